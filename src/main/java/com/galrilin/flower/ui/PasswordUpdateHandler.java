package com.galrilin.flower.ui;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the password update result; failures are silent.
 */
class PasswordUpdateHandler extends d_2<String> {

    final RegisterActivity activity;

    PasswordUpdateHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.info("UPDPWD", "" + responseInfo.a);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);

            // On status "0" the message is shown and delayed navigation starts.
            if (jsonObject.optString("status").equals("0")) {

                ToastUtils.show(activity, jsonObject.optString("message"));

                activity.navigateAfterDelay();

            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
