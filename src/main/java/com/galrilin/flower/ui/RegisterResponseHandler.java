package com.galrilin.flower.ui;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends com.a.a.c.a.d_2<String> {

     final RegisterActivity activity;

     RegisterResponseHandler(RegisterActivity activity) {
         this.activity = activity;
     }

    @Override
    public void a(com.a.a.b.b_2 error, String message) {
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        Logger.d("REGISTER", "" + response.a);
        try {
            JSONObject registryJson = new JSONObject(response.a);
                ToastUtils.show(activity, registryJson.optString("message"));
            if (registryJson.optString("status").equals("0")) {
                activity.loginWithPassword();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
