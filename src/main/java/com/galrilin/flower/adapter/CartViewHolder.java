/*
 * Keeps one cart row's views for reuse. CartItemClickListener reads checkBox to decide which way
 * to toggle.
 */
package com.galrilin.flower.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder {
    final CartAdapter owner;

    public TextView nameView;
    public TextView priceView;
    public TextView descView;
    public TextView countView;
    public CheckedTextView checkBox;

    public ImageView imageView;

    CartViewHolder(CartAdapter owner) {
        this.owner = owner;
    }
}
