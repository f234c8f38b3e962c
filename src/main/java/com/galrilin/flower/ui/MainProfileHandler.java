/*
 * Stores profile fields from a server reply through SpUtils. On status 200 nine values from the
 * data object are written under lowercase keys; otherwise the server message is shown as a toast.
 * A transport failure does nothing.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MainProfileHandler extends RequestCallBack<String> {

    final MainActivity activity;

    MainProfileHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("MainActivity", "" + responseInfo.result);
        try {
            JSONObject jo = new JSONObject(responseInfo.result);
            if (jo.getInt("status") == 200) {
                // getJSONObject throws when data is missing or not an object, and the catch then
                // leaves every stored value as it was.
                JSONObject json = jo.getJSONObject("data");
                // optString gives "" for an absent key, so a missing field overwrites the stored
                // value with an empty string. The reply's keys NickName and Tel are stored as
                // nickname and tel.
                SpUtils.put(activity, "nickname", json.optString("NickName"));
                SpUtils.put(activity, "tel", json.optString("Tel"));
                SpUtils.put(activity, "sex", json.optString("sex"));
                SpUtils.put(activity, "birthday", json.optString("birthday"));
                SpUtils.put(activity, "point", json.optString("point"));
                SpUtils.put(activity, "card", json.optString("card"));
                SpUtils.put(activity, "discount", json.optString("discount"));
                SpUtils.put(activity, "tip", json.optString("tip"));
                SpUtils.put(activity, "rate", json.optString("rate"));
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
