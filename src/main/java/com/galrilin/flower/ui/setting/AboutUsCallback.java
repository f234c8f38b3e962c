package com.galrilin.flower.ui.setting;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the server's about-us text into the activity's content view.
 */
class AboutUsCallback extends d_2<String> {
    final AboutUsActivity activity;

    AboutUsCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 request, String totalSize) {

    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("AboutUs", responseInfo.a + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            if (jsonObject.getInt("status") == 200) {
                // Status 200 means data holds plain display text; other statuses show the server
                // message.
                activity.tvContent.setText(jsonObject.getString("data"));
            }else {
                ToastUtils.show(activity,jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Bad JSON is only printed, so the content stays empty with no message.
            e.printStackTrace();
        }
    }
}
