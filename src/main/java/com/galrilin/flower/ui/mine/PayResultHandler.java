/*
 * Handles payment outcomes posted as messages to the order detail activity. Message code 1 carries
 * a raw result string, which is parsed into PayResult. Status "9000" shows the confirm dialog with
 * a button that reloads the order. Status "8000" only shows a toast. Any other status shows a
 * failure message with a button that just closes the dialog. Message code 2 toasts its object as a
 * check result.
 */
package com.galrilin.flower.ui.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galrilin.flower.pay.PayResult;

class PayResultHandler extends Handler {
    final OrderDetailsActivity activity;

    PayResultHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.resultStatus;

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.confirmDialog.show();
                    activity.confirmDialog.setMessage("支付成功").setButton(new PaySuccessClickListener(this));
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        activity.confirmDialog.show();
                        activity.confirmDialog.setMessage("支付失败!\n请到个人用户中心支付").setButton(new PayDismissClickListener(this));

                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
