/*
 * Handles the reply to the SMS verification code request from AddPhoneActivity. A transport
 * failure toasts a retry prompt. A JSON reply shows its message only when status is "0", so other
 * statuses pass without any notice. A body that is not JSON only has its stack trace printed.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SecurityCodeCallback extends RequestCallBack<String> {
    final AddPhoneActivity activity;

    SecurityCodeCallback(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(activity, "验证码获取失败，请重试！");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("AddPhoneActivity", "getSecurityCode= " + responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // optString reads the status as text, so both a numeric 0 and a string "0" match.
            String status = jsonObject.optString("status");
            if (status.equals("0")) {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
