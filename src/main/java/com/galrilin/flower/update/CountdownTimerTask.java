package com.galrilin.flower.update;

import android.os.CountDownTimer;

/**
 * The CountDownTimer behind CountdownHelper; it hands each tick and the end back to the helper.
 */
class CountdownTimerTask extends CountDownTimer {
    final CountdownHelper helper;

    CountdownTimerTask(CountdownHelper helper, long millisInFuture, long countDownInterval) {
        // Callbacks run on the thread that created the timer, so CountdownHelper must be built on
        // the UI thread to update the button.
        super(millisInFuture, countDownInterval);
        this.helper = helper;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        helper.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        helper.onFinish();
    }
}
