/*
 * Holds the views of one confirm-order row (name, description, count, price and quantity texts,
 * the image and the minus and plus icons) with its owning adapter.
 */
package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ConfirmOrderViewHolder {
    final ConfirmOrderAdapter owner;

    public TextView nameView;
    public TextView descView;
    public TextView countView;
    public TextView priceView;
    public TextView quantityView;

    public ImageView imageView;
    public ImageView minusView;
    public ImageView plusView;

    ConfirmOrderViewHolder(ConfirmOrderAdapter owner) {
        this.owner = owner;
    }
}
