/*
 * Shows payment outcomes in PayActivity on the thread that owns this Handler. PayTaskRunnable
 * sends what=1 with the raw Alipay result string, which PayResult parses. Its resultStatus picks
 * the reply: 9000 opens the success dialog, 8000 shows a pending toast, and any other value opens
 * the failure dialog. what=2 toasts msg.obj as a check result, and other message codes are
 * ignored.
 */
package com.galrilin.flower.ui.flower;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galrilin.flower.pay.PayResult;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The dialog is shown before its message and button are set. Each branch
                    // installs its own listener, so the button either closes only the dialog
                    // (failure) or also finishes the activity (success).
                    activity.payDialog.show();
                    activity.payDialog.setMessage("支付成功")
                            .setButton(new PaySuccessClickListener(PayResultHandler.this));
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        activity.payDialog.show();
                        activity.payDialog.setMessage("支付失败!\n请到个人用户中心支付")
                                .setButton(new PayFailureClickListener(PayResultHandler.this));
                    }
                }
                break;
            }
            case 2: {
                // String concatenation turns a null msg.obj into the text "null" rather than
                // throwing.
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
