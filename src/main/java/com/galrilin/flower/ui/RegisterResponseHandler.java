/*
 * Handles the reply to the registration POST for RegisterActivity. It shows the server's message
 * whatever the status, and on status "0" asks the activity to log in with the credentials just
 * entered; onFailure does nothing.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends RequestCallBack<String> {

     final RegisterActivity activity;

     RegisterResponseHandler(RegisterActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onFailure(HttpException error, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.d("REGISTER", "" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
                // Shown before the status check, so the user also sees the server's message when
                // the status is not "0".
                ToastUtils.show(activity, json.optString("message"));
            // loginWithPassword reads the phone and password fields again, so they must still hold
            // the registered values at this point.
            if (json.optString("status").equals("0")) {
                activity.loginWithPassword();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
