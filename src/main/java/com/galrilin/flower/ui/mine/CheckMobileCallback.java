/*
 * Handles the check of whether a phone number is still free before a code is sent. A plain "True"
 * body triggers the SMS code request, grays the send button and starts a CountdownHelper on it
 * whose callback resets the label. Any other body shows an already-registered notice in the hint
 * view.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.R;
import com.galrilin.flower.update.CountdownHelper;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;

class CheckMobileCallback extends RequestCallBack<String> {
    final AddPhoneActivity activity;

    CheckMobileCallback(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("CheckMobile", responseInfo.result.equals("True") + responseInfo.result + "");
        // The comparison is exact and case-sensitive, so "true" or a JSON body is treated as an
        // already registered number.
        if (responseInfo.result.equals("True")) {
            //返回true
            activity.sendVerifySmsCode();
            activity.sendCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
            CountdownHelper countDownHelper = new CountdownHelper(activity.sendCodeButton, "", 60, 1);
            countDownHelper.setCallback(new SecurityCodeResetListener(this));
            countDownHelper.start();
        } else {
            //返回false,该手机号已被注册
            SignUtil.showMessage(activity.hintView, "该手机号已经被注册!");
        }
    }
}
