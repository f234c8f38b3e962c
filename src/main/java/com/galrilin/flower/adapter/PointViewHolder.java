/*
 * Holds the time, consume and point text views of one PointAdapter row for reuse.
 */
package com.galrilin.flower.adapter;

import android.widget.TextView;

class PointViewHolder {
    final PointAdapter owner;

    TextView timeView;
    TextView consumeView;
    TextView pointView;

    PointViewHolder(PointAdapter owner) {
        this.owner = owner;
    }
}
