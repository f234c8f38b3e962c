package com.galrilin.flower.ui;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the registration check for a mobile number; a failure is only logged.
 */
class RegisterCheckHandler extends d_2<String> {

    final LoginActivity activity;

    final String mobile;

    RegisterCheckHandler(LoginActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void a(b_2 error, String msg) {
        Logger.info("REGISTER3", "onFailure" + msg);
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.info("REGISTER3", "" + responseInfo.a);
        try {
            JSONObject json = new JSONObject(responseInfo.a);
            // Only status "0" continues to the open-id login with the same mobile; other statuses
            // do nothing visible.
            if (json.optString("status").equals("0")) {
                activity.loginWithOpenId(mobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
