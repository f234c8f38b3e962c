package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the third-party registration for an open id; a failure is only logged.
 */
class RegisterCheckHandler extends RequestCallBack<String> {

    final LoginActivity activity;

    final String openId;

    RegisterCheckHandler(LoginActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.info("REGISTER3", "onFailure" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("REGISTER3", "" + responseInfo.result);
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // Only status "0" continues to the open-id login with the same open id; other statuses
            // do nothing visible.
            if (json.optString("status").equals("0")) {
                activity.loginWithOpenId(openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
