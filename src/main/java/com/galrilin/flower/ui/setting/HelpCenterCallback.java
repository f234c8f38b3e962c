/*
 * Turns the help-center reply into screen text. Status 200 puts the "data" string into
 * HelpCenterActivity.tvContent; any other status shows the server message as a toast.
 */
package com.galrilin.flower.ui.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HelpCenterCallback extends RequestCallBack<String> {
    final HelpCenterActivity activity;

    HelpCenterCallback(HelpCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request does nothing, so the content view keeps its layout text and no toast
     * appears.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("HelpCenter", responseInfo.result + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // A missing "status" or "data" throws JSONException, which is caught below and leaves
            // the view unchanged.
            if (jsonObject.getInt("status") == 200) {
                activity.tvContent.setText(jsonObject.getString("data"));
            }else {
                // optString gives an empty string when "message" is absent.
                ToastUtils.show(activity,jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
