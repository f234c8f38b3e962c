/*
 * Handles a password-update reply for RegisterActivity. Every parsed reply shows the server
 * message as a toast, and only status "0" also calls finishAfterDelay. A transport failure does
 * nothing.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateHandler extends RequestCallBack<String> {

    final RegisterActivity activity;

    PasswordUpdateHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("UPDPWD", "" + responseInfo.result);
        try {
            // A body that is not a JSON object throws here and is only printed, so no toast
            // appears.
            JSONObject jsonObject = new JSONObject(responseInfo.result);

            // On status "0" the message is shown and the screen closes after a delay.
            if (jsonObject.optString("status").equals("0")) {

                ToastUtils.show(activity, jsonObject.optString("message"));

                activity.finishAfterDelay();

            } else {
                // A missing status reads as "" through optString and lands here.
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
