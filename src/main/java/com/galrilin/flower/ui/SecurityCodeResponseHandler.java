/*
 * Handles the reply to the verification-code request for RegisterActivity. The server message is
 * toasted only when status is "0". Other statuses, bodies that fail to parse and network failures
 * show nothing, and any countdown the activity already started is left running.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SecurityCodeResponseHandler extends RequestCallBack<String> {

    final RegisterActivity activity;

    SecurityCodeResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.d("getSecurityCode", "" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            // optString gives "" for a missing status, which does not match "0", so no toast
            // appears.
            if (json.optString("status").equals("0")) {
                ToastUtils.show(activity, json.optString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
