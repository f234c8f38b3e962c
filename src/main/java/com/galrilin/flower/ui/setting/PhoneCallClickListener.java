package com.galrilin.flower.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the service number shown in CustomerActivity's dialog and closes the dialog.
 */
class PhoneCallClickListener implements View.OnClickListener {
    final CustomerActivity activity;

    PhoneCallClickListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The number must match the one shown in CustomerActivity's dialog.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"));
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        activity.startActivity(intent);
        activity.dialog.dismiss();
    }
}
