/*
 * Copies the fixed official-account name to the system clipboard as plain text and closes
 * CustomerActivity's dialog.
 */
package com.galrilin.flower.ui.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

class CopyWechatClickListener implements View.OnClickListener {
    final CustomerActivity activity;

    CopyWechatClickListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The copied text matches the account name highlighted in the dialog message set by
        // CustomerActivity.
        ClipData clipData = ClipData.newPlainText("text", "exampleapp");
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        // Dismisses the dialog owned by the activity once the copy is done.
        activity.dialog.dismiss();
    }
}
