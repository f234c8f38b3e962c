/*
 * Handles the order list request for the order list activity. On status 200 the data array is
 * converted to OrderModel objects through OrderModelListTypeToken and appended to allOrders. Every
 * order in allOrders is then sorted into the unpaid, undelivered, shipped or completed lists, and
 * the adapter is pointed at allOrders. Failure and other statuses only hide the loading view or
 * toast the server message.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListActivityCallback extends RequestCallBack<String> {
    final OrderListActivity activity;

    OrderListActivityCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure only hides the loading view and leaves all five lists as they were.
        activity.loading.hideLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("OrderListActivity", responseInfo.result);
        activity.loading.hideLoading();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                // The TypeToken subclass keeps the generic ArrayList<OrderModel> type, which Gson
                // needs to build OrderModel elements rather than untyped maps.
                Type listType = new OrderModelListTypeToken(this).getType();
                ArrayList<OrderModel> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), listType);
                activity.allOrders.addAll(list);
                for (int i = 0; i < activity.allOrders.size(); i++) {
                    OrderModel order = activity.allOrders.get(i);
                    // A pay flag of 0 sends the order to unpaidOrders whatever its goods status.
                    // For other flags, goods status 1, 2 and 3 select undeliveredOrders,
                    // shippedOrders and completedOrders, and any other status puts the order in
                    // none of these lists.
                    if (order.getOrderPayFlag() == 0) {
                        activity.unpaidOrders.add(order);
                    } else {
                        if (order.getOrderGoodsStatus() == 1) {
                            activity.undeliveredOrders.add(order);
                        } else if (order.getOrderGoodsStatus() == 2) {
                            activity.shippedOrders.add(order);
                        } else if (order.getOrderGoodsStatus() == 3) {
                            activity.completedOrders.add(order);
                        }
                    }
                }

                // The adapter shows allOrders; the status lists are filled here and shown when
                // onItemPicked picks a filter.
                activity.orderAdapter.setOrders(activity.allOrders);
                activity.orderAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
