/*
 * Click handler for the order reply dialog's button; it only dismisses the dialog and leaves
 * ConfirmPointOrderActivity open.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AddOrderCallback parent;

    DismissDialogClickListener(AddOrderCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(View view) {
        parent.activity.confirmDialog.dismiss();
    }
}
