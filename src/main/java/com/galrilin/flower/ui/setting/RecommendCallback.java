/*
 * Decides the referrer screen's state from the lookup reply. With status 200, an empty "data"
 * string means no referrer, so the submit button is added; otherwise the number is shown and the
 * field is locked.
 */
package com.galrilin.flower.ui.setting;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendCallback extends RequestCallBack<String> {

    final RecommendActivity activity;

    RecommendCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed lookup leaves the field editable but adds no submit button, so nothing can be sent.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("GetRecommend", responseInfo.result + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.getInt("status") == 200) {
                // An empty data string is the only case that offers the submit button.
                if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                    activity.titleBar.setRightText("提交").setRightListener(activity);
                } else {
                    activity.etMobile.setText(jsonObject.getString("data"));
                    // Disabling the field stops edits, since a referrer is already set.
                    activity.etMobile.setEnabled(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
