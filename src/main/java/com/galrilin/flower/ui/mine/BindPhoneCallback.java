/*
 * Processes the reply to the phone-binding request from AddPhoneActivity and changes nothing in
 * the activity beyond showing a toast. A transport failure does nothing at all, and a body that is
 * not JSON only has its stack trace printed.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the bind-phone reply by showing the server message, whatever the status.
 */
class BindPhoneCallback extends RequestCallBack<String> {
    final AddPhoneActivity activity;

    BindPhoneCallback(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("REGISTER", responseInfo.result + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // No status check is made, so a rejected bind shows the same kind of toast as a
            // successful one.
            ToastUtils.show(activity, jsonObject.optString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
