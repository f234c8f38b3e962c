package com.galrilin.flower.ui.setting;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server message after a judgement submit, whatever the status.
 */
class JudgementCallback extends d_2<String> {
    final JudgementActivity activity;

    JudgementCallback(JudgementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 request, String totalSize) {

    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("Judgement", responseInfo.a + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            // Both branches show the same message; status changes nothing here.
            if (jsonObject.getInt("status") == 200) {
                ToastUtils.show(activity,jsonObject.optString("message"));
            }else {
                ToastUtils.show(activity,jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Bad JSON is only printed and the user sees no message.
            e.printStackTrace();
        }
    }
}
