package com.galrilin.flower.ui.mine;

import com.galrilin.flower.util.ResetCallback;

/**
 * Restores the send-code button label when the countdown finishes.
 */
class SecurityCodeResetListener implements ResetCallback {
    final CheckMobileCallback parent;

    SecurityCodeResetListener(CheckMobileCallback checkmobilecallback) {
        parent = checkmobilecallback;
    }

    @Override
    public void onReset() {
        parent.activity.sendCodeButton.setText("获取验证码");
    }
}
