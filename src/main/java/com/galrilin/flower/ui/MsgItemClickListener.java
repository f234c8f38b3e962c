/*
 * Opens MsgDetailActivity for the tapped row, passing that message's id as the "id" extra.
 */
package com.galrilin.flower.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap opens the detail of the message at that position.
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final MsgActivity activity;

    MsgItemClickListener(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        // position indexes activity.messages directly, so that list must be in the same order as
        // the rows shown.
        intent.putExtra("id", activity.messages.get(position).getId());
        activity.startActivity(intent);
    }
}
