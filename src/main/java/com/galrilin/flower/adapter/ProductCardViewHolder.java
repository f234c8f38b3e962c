/*
 * Caches one product card's name, description, price label and image views so recycled cards skip
 * repeated lookups.
 */
package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.labelview.LabelView;

/**
 * Product Card 列表项持有器
 */
class ProductCardViewHolder {

    public TextView nameView;
    public TextView descView;
    public LabelView labelView;
    public ImageView imageView;
    final ProductCardAdapter adapter;

    ProductCardViewHolder(ProductCardAdapter adapter) {
        this.adapter = adapter;
    }
}
