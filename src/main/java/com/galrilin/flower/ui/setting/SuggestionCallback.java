/*
 * Shows the feedback-submission reply as a toast of the server's "message", whatever the status.
 */
package com.galrilin.flower.ui.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestionCallback extends RequestCallBack<String> {
    final SuggestionActivity activity;

    SuggestionCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request shows nothing, and the typed feedback stays in place.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("Suggestion",responseInfo.result+"");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // Both branches show the same message, so the status only needs to parse as an int.
            if (jsonObject.getInt("status") == 200) {
                ToastUtils.show(activity,jsonObject.optString("message"));
            }else {
                ToastUtils.show(activity,jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A reply without a numeric "status" is only printed, and no toast appears.
            e.printStackTrace();
        }
    }
}
