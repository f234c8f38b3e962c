/*
 * Handles the profile request that MineFragment sends. It shows loading text at start and a retry
 * button on failure. On a reply with status 200 it stores some profile fields through SpUtils and
 * writes the rest into the fragment's text views.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fragment and reaches its package-private views, loading helper and host activity
 * directly.
 */
class ProfileCallback extends RequestCallBack<String> {

    final MineFragment fragment;

    ProfileCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onStart() {
        fragment.loadingHelper.showLoading("加载中...");
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("onFailure", msg);
        // The retry listener holds this callback, so a retry reports back into the same fragment.
        fragment.loadingHelper.showActionButton(new RetryRequestClickListener(this));
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.loadingHelper.hide();
        Logger.debug("PROFILE", "" + responseInfo.result);
        try {
            JSONObject response = new JSONObject(responseInfo.result);
            // Any status other than 200 shows the reply's "message" text; optString gives an empty
            // string for missing keys in both branches.
            if (response.getInt("status") == 200) {
                JSONObject data = response.getJSONObject("data");
                // Only nickname, phone, sex, birthday and point are written to storage here; card,
                // discount and tip are shown but not stored.
                SpUtils.put(fragment.hostActivity, "nickname", data.optString("NickName"));
                SpUtils.put(fragment.hostActivity, "tel", data.optString("Tel"));
                SpUtils.put(fragment.hostActivity, "sex", data.optString("sex"));
                SpUtils.put(fragment.hostActivity, "birthday", data.optString("birthday"));
                SpUtils.put(fragment.hostActivity, "point", data.optString("point"));
                fragment.telTextView.setText(data.optString("Tel"));
                fragment.nicknameTextView.setText(data.optString("NickName"));
                fragment.cardTextView.setText(data.optString("card"));
                fragment.discountTextView.setText(data.optString("discount"));
                fragment.pointTextView.setText(data.optString("point"));
                fragment.tipTextView.setText(data.optString("tip"));
            } else {
                ToastUtils.show(fragment.hostActivity, response.optString("message"));
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is only printed, and the loading view has already been
            // hidden above.
            e.printStackTrace();
        }
    }
}
