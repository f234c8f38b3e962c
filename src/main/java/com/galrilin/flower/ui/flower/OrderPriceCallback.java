/*
 * Handles the reply to the pack-price request from ConfirmOrderActivity. On status 200 the integer
 * data becomes packFee, which PackSwitchListener multiplies by the pack count, and is shown in
 * packLabel. Other statuses show the server message.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPriceCallback extends RequestCallBack<String> {
    final ConfirmOrderActivity activity;

    OrderPriceCallback(final ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure is only logged and leaves packFee at its earlier value.
        Logger.log("onFailure", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("GetOrderPackPrice", "" + response.result);
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                // data must be an integer; a non-numeric value throws JSONException and leaves
                // packFee unchanged.
                activity.packFee = jsonObject.getInt("data");
                activity.packLabel.setText("" + jsonObject.getInt("data"));
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
