/*
 * Shows the protocol text from a server reply in ProtocolActivity's contentText when status is
 * 200, and otherwise toasts the server message. loadingHelper is hidden in both callbacks.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProtocolHandler extends RequestCallBack<String> {

    final ProtocolActivity activity;

    ProtocolHandler(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingHelper.hide();
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("ProtocolActivity", responseInfo.result);
        // Hiding before parsing means the indicator goes away even when the reply is not valid
        // JSON.
        activity.loadingHelper.hide();
        try {
            JSONObject jo = new JSONObject(responseInfo.result);
            if (jo.getInt("status") == 200) {
                // getString throws when data is absent, which leaves the previous text in place.
                activity.contentText.setText(jo.getString("data"));
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
