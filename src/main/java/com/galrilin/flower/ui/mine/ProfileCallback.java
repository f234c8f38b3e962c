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
 * Loads the profile into the fragment: it shows a loader while loading, a retry button on failure,
 * and on success caches fields and fills the views.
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
    public void onFailure(HttpException exception, String strMsg) {
        Logger.debug("onFailure", strMsg);
        fragment.loadingHelper.showActionButton(new RetryRequestClickListener(this));
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.loadingHelper.hide();
        Logger.debug("PROFILE", "" + responseInfo.result);
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            if (object.getInt("status") == 200) {
                JSONObject jsonObject = object.getJSONObject("data");
                // These values are cached so loadUserInfo can show them on the next launch before
                // the request finishes.
                SpUtils.put(fragment.hostActivity, "nickname", jsonObject.optString("NickName"));
                SpUtils.put(fragment.hostActivity, "tel", jsonObject.optString("Tel"));
                SpUtils.put(fragment.hostActivity, "sex", jsonObject.optString("sex"));
                SpUtils.put(fragment.hostActivity, "birthday", jsonObject.optString("birthday"));
                SpUtils.put(fragment.hostActivity, "point", jsonObject.optString("point"));
                fragment.telTextView.setText(jsonObject.optString("Tel"));
                fragment.nicknameTextView.setText(jsonObject.optString("NickName"));
                fragment.cardTextView.setText(jsonObject.optString("card"));
                fragment.discountTextView.setText(jsonObject.optString("discount"));
                fragment.pointTextView.setText(jsonObject.optString("point"));
                fragment.tipTextView.setText(jsonObject.optString("tip"));
            } else {
                ToastUtils.show(fragment.hostActivity, object.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
