/*
 * Called when a CountdownHelper countdown ends and its button is enabled again.
 */
package com.galrilin.flower.update;

/**
 * 倒计时结束的回调
 */
public interface CountdownCallback {

    void onCountdownFinished();
}
