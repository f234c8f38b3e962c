/*
 * Wraps a CountDownTimer that calls back into onTick and onFinish; start disables the button
 * before the timer runs.
 */
package com.galrilin.flower.update;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可点，显示剩余秒数加上给定文字，结束时恢复并回调。
 */
public class CountdownHelper {

    private final Button button;
    private final String text;
    private final CountDownTimer timer;
    private CountdownCallback callback;

    /**
     * @param total 总秒数
     * @param step  间隔秒数
     */
    public CountdownHelper(Button button, String text, int total, int step) {
        this.button = button;
        this.text = text;
        // Seconds become milliseconds in long arithmetic, so large totals do not overflow int.
        this.timer = new CountdownTimerTask(this, total * 1000L, step * 1000L);
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds; for example, 59400 ms left shows 60 followed by text.
        button.setText((millisUntilFinished + 999) / 1000 + text);
    }

    void onFinish() {
        button.setEnabled(true);
        // The callback is optional; without one, the button is just enabled again.
        if (callback != null) {
            callback.onCountdownFinished();
        }
    }
}
