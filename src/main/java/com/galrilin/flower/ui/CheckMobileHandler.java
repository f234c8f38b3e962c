/*
 * Handles the reply to a phone-number check. The exact body "True" requests a verification code
 * and then starts the countdown; anything else shows an already-registered message in the tip
 * text.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;

class CheckMobileHandler extends RequestCallBack<String> {

    final RegisterActivity activity;

    CheckMobileHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Logs the comparison result joined to the body, e.g. "trueTrue" for a body of "True".
        Logger.info("CheckMobile", responseInfo.result.equals("True") + "" + responseInfo.result);

        if (responseInfo.result.equals("True")) {
            activity.requestVerifyCode();
            activity.startCountdown();
        } else {
            SignUtil.showMessage(activity.tipText, "该手机号已经被注册!");
        }
    }
}
