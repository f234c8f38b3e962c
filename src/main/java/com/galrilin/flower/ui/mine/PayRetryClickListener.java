package com.galrilin.flower.ui.mine;

import android.view.View;

/**
 * Confirm action after a successful payment: closes the dialog, then reloads the order details.
 */
class PayRetryClickListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayRetryClickListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.loadingDialog.dismiss();
        handler.activity.loadOrderDetails();
    }
}
