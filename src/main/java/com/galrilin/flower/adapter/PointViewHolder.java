package com.galrilin.flower.adapter;

import android.widget.TextView;

class PointViewHolder {
    final PointAdapter owner;

    TextView titleView;
    TextView subtitleView;
    TextView priceView;

    PointViewHolder(PointAdapter owner) {
        this.owner = owner;
    }
}
