/*
 * Button handler for the payment-success dialog: it closes the confirm dialog, then calls
 * loadOrderDetails on the order detail activity to fetch the order again.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class PaySuccessClickListener implements View.OnClickListener {
    final PayResultHandler handler;

    PaySuccessClickListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.confirmDialog.dismiss();
        handler.activity.loadOrderDetails();
    }
}
