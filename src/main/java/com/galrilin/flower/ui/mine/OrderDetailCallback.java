/*
 * Handles the order detail request. Either outcome hides the loading view. A status 200 answer has
 * its data object converted to an OrderModel with Gson, stored as the activity's order and then
 * passed to the screen through bindOrder, while other statuses toast the server message.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends RequestCallBack<String> {
    final OrderDetailsActivity activity;

    OrderDetailCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure only hides the loading view; no message or retry is offered.
        activity.loading.hideLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("OrderDetailsActivity", responseInfo.result);
        activity.loading.hideLoading();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                activity.order = new Gson().fromJson(data.toString(), OrderModel.class);
                activity.bindOrder();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace, and the order is neither replaced nor
            // rebound.
            e.printStackTrace();
        }
    }
}
