/*
 * Runs the Alipay PayTask for one order string and forwards the returned result string to the
 * activity's handler as a what=1 message, which PayResultHandler parses.
 */
package com.galrilin.flower.ui.flower;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {
    final PayActivity activity;
    final String orderInfo;

    PayTaskRunnable(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {

        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Sending through the handler delivers the result on the handler's own looper thread,
        // where the UI can be touched.
        activity.handler.sendMessage(msg);

    }
}
