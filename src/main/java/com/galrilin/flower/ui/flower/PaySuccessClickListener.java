/*
 * Listener for the payment-success dialog button: it dismisses the dialog first, then finishes
 * PayActivity, closing the payment screen.
 */
package com.galrilin.flower.ui.flower;

import android.view.View;

class PaySuccessClickListener implements View.OnClickListener {
    final PayResultHandler handler;

    PaySuccessClickListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.payDialog.dismiss();
        handler.activity.finish();
    }
}
