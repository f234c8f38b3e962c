package com.galrilin.flower.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press requests the detail of the item at that position.
 */
class MsgLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgActivity activity;

    MsgLongClickListener(MsgActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.requestMessageDetail(position);
        // Returning true consumes the long press.
        return true;
    }
}
