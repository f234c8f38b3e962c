package com.galrilin.flower.ui.mine;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the register reply by showing the server message, whatever the status.
 */
class RegisterCallback extends d_2<String> {
    final AddPhoneActivity activity;

    RegisterCallback(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {

    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("REGISTER", responseInfo.a + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            // optString gives an empty string when "message" is missing, so the toast can be
            // blank.
            ToastUtils.show(activity, jsonObject.optString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
