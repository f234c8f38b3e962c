/*
 * Click listener that dismisses the UpdateDialog it was built with; UpdateDialog uses it for the
 * negative button when no listener is given.
 */
package com.galrilin.flower.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
