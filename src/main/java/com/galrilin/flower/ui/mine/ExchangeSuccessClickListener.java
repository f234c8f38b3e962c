/*
 * Button handler for the successful exchange dialog. It dismisses the dialog first, then finishes
 * ConfirmPointOrderActivity, reaching both through the owning AddOrderCallback.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class ExchangeSuccessClickListener implements View.OnClickListener {
    final AddOrderCallback parent;

    ExchangeSuccessClickListener(AddOrderCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(View view) {
        parent.activity.confirmDialog.dismiss();
        parent.activity.finish();
    }
}
