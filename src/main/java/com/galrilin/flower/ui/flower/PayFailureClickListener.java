/*
 * Listener for the failed-payment dialog button set by PayResultHandler; it only dismisses the
 * activity's pay dialog and leaves PayActivity open.
 */
package com.galrilin.flower.ui.flower;

import android.view.View;

class PayFailureClickListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayFailureClickListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.payDialog.dismiss();
    }
}
