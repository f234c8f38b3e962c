package com.galrilin.flower.adapter;

import android.widget.TextView;

class TextHolder {
    final PointAdapter owner;

    TextView titleView;
    TextView subtitleView;
    TextView priceView;

    TextHolder(PointAdapter owner) {
        this.owner = owner;
    }
}
