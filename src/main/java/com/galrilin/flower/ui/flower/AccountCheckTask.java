package com.galrilin.flower.ui.flower;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Checks off the main thread whether an Alipay account is present on the device; the result is
 * posted back through the handler.
 */
class AccountCheckTask implements Runnable {
    final PayActivity activity;

    AccountCheckTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // PayTask is built with the activity and may block, so this only runs on a worker thread.
        PayTask payTask = new PayTask(activity);
        // 查询终端设备是否存在支付宝认证账户
        boolean isExist = payTask.checkAccountIfExist();

        Message msg = new Message();
        // what 2 routes the result to the check-result branch of PayResultHandler.
        msg.what = 2;
        // obj holds a boxed Boolean, which the handler must cast back.
        msg.obj = isExist;
        activity.handler.sendMessage(msg);
    }
}
