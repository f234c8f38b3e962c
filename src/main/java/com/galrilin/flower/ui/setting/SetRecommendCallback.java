package com.galrilin.flower.ui.setting;

import android.view.View;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.R;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Locks in the referrer after a successful submit.
 */
class SetRecommendCallback extends d_2<String> {

    final RecommendActivity activity;

    SetRecommendCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 request, String totalSize) {

    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("setRecommend", responseInfo.a + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a);
            if (jsonObject.getInt("status") == 200) {
                // The field shows the number the server returns, which may differ from what was
                // typed.
                activity.etMobile.setText(jsonObject.getString("data"));
                activity.etMobile.setEnabled(false);
                // Hiding the right button stops a second submit.
                activity.findViewById(R.id.right_label).setVisibility(View.GONE);
            } else {
                // Any non-200 status is shown as an unknown referrer, whatever the server message
                // says.
                SignUtil.showError(activity.tvError, "推荐人不存在！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
