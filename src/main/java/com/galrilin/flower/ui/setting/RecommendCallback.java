package com.galrilin.flower.ui.setting;

import android.text.TextUtils;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides whether a referrer can still be entered.
 */
class RecommendCallback extends d_2<String> {

    final RecommendActivity activity;

    RecommendCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 request, String totalSize) {

    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("GetRecommend", responseInfo.a + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            if (jsonObject.getInt("status") == 200) {
                // Empty data means no referrer yet, so the submit button is added; otherwise the
                // number is shown read-only.
                if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                    activity.titleBar.setRightText("提交").setRightListener(activity);
                } else {
                    activity.etMobile.setText(jsonObject.getString("data"));
                    activity.etMobile.setEnabled(false);
                }
            }
        } catch (JSONException e) {
            // On bad JSON or a non-200 status nothing changes, so no submit button appears.
            e.printStackTrace();
        }

    }
}
