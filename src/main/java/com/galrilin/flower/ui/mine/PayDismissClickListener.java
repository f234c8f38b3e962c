/*
 * Button handler for the payment-failed dialog; it only closes the order detail activity's confirm
 * dialog and reloads nothing.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class PayDismissClickListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayDismissClickListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.confirmDialog.dismiss();
    }
}
