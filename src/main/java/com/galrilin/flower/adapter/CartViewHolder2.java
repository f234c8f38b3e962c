package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder2 {
    final CartAdapter2 owner;

    public TextView nameView;
    public TextView descView;
    public TextView countView;
    public TextView priceView;
    public TextView quantityView;

    public ImageView imageView;
    public ImageView minusView;
    public ImageView plusView;

    CartViewHolder2(CartAdapter2 owner) {
        this.owner = owner;
    }
}
