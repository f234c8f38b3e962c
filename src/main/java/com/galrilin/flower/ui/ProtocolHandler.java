package com.galrilin.flower.ui;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the protocol text from the response; the loading indicator is hidden before parsing.
 */
class ProtocolHandler extends d_2<String> {

    final ProtocolActivity activity;

    ProtocolHandler(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
        activity.loadingHelper.hide();
    }

    public void a(h<String> responseInfo) {
        Logger.info("ProtocolActivity", responseInfo.a);
        activity.loadingHelper.hide();
        try {
            JSONObject jo = new JSONObject(responseInfo.a);
            if (jo.getInt("status") == 200) {
                // getString throws if "data" is missing; the catch only logs, leaving the text
                // unchanged.
                activity.contentText.setText(jo.getString("data"));
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
