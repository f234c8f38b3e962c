package com.galrilin.flower.ui;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;

/**
 * Requests a verification code only when the server body is exactly "True".
 */
class CheckMobileHandler extends d_2<String> {

    final RegisterActivity activity;

    CheckMobileHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.info("CheckMobile", responseInfo.a.equals("True") + "" + responseInfo.a);

        // The match is exact and case-sensitive; any other body, including "true", is treated as
        // already registered.
        if (responseInfo.a.equals("True")) {
            activity.requestVerifyCode();
            // The code is requested before the countdown starts.
            activity.startCountdown();
        } else {
            SignUtil.showMessage(activity.tipText, "该手机号已经被注册!");
        }
    }
}
