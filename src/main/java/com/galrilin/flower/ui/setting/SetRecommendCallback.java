/*
 * Handles the reply after a referrer number is submitted. Status 200 shows the returned number,
 * locks the field and hides the submit button. Any other status shows a fixed "referrer not found"
 * error under the field.
 */
package com.galrilin.flower.ui.setting;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.R;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SetRecommendCallback extends RequestCallBack<String> {

    final RecommendActivity activity;

    SetRecommendCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves the field editable and the button visible, so the user can retry.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("setRecommend", responseInfo.result + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.getInt("status") == 200) {
                // The field shows the server's "data" rather than the typed text.
                activity.etMobile.setText(jsonObject.getString("data"));
                activity.etMobile.setEnabled(false);
                // Hiding right_label removes the only way to submit again.
                activity.findViewById(R.id.right_label).setVisibility(View.GONE);
            } else {
                // The error text is fixed, and the server's message is not shown.
                SignUtil.showError(activity.tvError, "推荐人不存在！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
