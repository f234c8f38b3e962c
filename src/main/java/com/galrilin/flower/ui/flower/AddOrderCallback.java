/*
 * Handles the reply to the order-creation request from ConfirmOrderActivity. Both outcomes dismiss
 * the activity's loading dialog. On status 200 it opens PayActivity with the raw data string and
 * finishes the confirm screen; any other status shows the server message as a toast.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

import android.content.Intent;

import com.galrilin.flower.service.LoginFlagEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddOrderCallback extends RequestCallBack<String> {
    final ConfirmOrderActivity activity;

    AddOrderCallback(final ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
        Logger.log("onFailure", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Posted on every successful HTTP reply, before the status is checked, so LoginFlagEvent
        // listeners hear of it even when the server rejects the order.
        de.greenrobot.event.EventBus.getDefault().post(new LoginFlagEvent(true));
        Logger.log("AddOrder", "" + response.result);
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("data", jsonObject.getString("data"));
                activity.startActivity(intent);
                // Finishing takes the confirm screen off the back stack, so going back from
                // payment does not return to it.
                activity.finish();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
