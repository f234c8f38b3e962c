/*
 * Handles the order list request of one OrderListFragment. onStart shows the loading helper, and
 * both outcomes hide it and clear the fragment's requesting flag so that later loads are allowed.
 * On status 200 the orders list is cleared and refilled from the data array, then the adapter is
 * given the list and refreshed; other statuses toast the server message.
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

class OrderListFragmentCallback extends RequestCallBack<String> {
    final OrderListFragment fragment;

    OrderListFragmentCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingHelper.showLoading("加载中...");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.loadingHelper.hideLoading();
        fragment.requesting = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("OrderFragment", responseInfo.result);
        fragment.loadingHelper.hideLoading();
        // Cleared before parsing, so loadIfReady can request again even when the body turns out to
        // be malformed.
        fragment.requesting = false;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                Type listType = new OrderListTypeToken(this).getType();
                // Clearing before adding replaces the page's contents instead of appending them to
                // the previous answer.
                fragment.orders.clear();
                ArrayList<OrderModel> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), listType);
                fragment.orders.addAll(list);
                fragment.adapter.setOrders(fragment.orders);
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.getActivity(), jsonObject.optString("message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
