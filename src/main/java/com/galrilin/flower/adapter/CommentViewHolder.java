/*
 * Holds one comment row's views. photosLayout is emptied and refilled on every bind.
 */
package com.galrilin.flower.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter owner;

    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView vipNameView;
    LinearLayout photosLayout;

    CommentViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }
}
