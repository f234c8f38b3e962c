/*
 * Resets the verification-code button text on RegisterActivity when the countdown started by its
 * startCountdown method reports completion.
 */
package com.galrilin.flower.ui;

import com.galrilin.flower.update.CountdownCallback;

class CountdownFinishCallback implements CountdownCallback {

     final RegisterActivity activity;

     CountdownFinishCallback(RegisterActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onCountdownFinished() {
        activity.codeButton.setText("获取验证码");
    }
}
