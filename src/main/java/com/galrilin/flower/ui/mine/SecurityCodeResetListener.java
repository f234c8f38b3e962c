/*
 * Countdown callback that sets the send-code button's label back to "获取验证码" (get code) once
 * CheckMobileCallback's countdown ends.
 */
package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.CountdownCallback;

class SecurityCodeResetListener implements CountdownCallback {
    final CheckMobileCallback parent;

    SecurityCodeResetListener(CheckMobileCallback callback) {
        parent = callback;
    }

    @Override
    public void onCountdownFinished() {
        parent.activity.sendCodeButton.setText("获取验证码");
    }
}
