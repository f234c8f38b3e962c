package com.galrilin.flower.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press deletes the message at that position, by its notice Id.
 */
class MsgLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgActivity activity;

    MsgLongClickListener(MsgActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.deleteMessage(Integer.parseInt(activity.messages.get(position).getId()));
        // Returning true consumes the long press.
        return true;
    }
}
