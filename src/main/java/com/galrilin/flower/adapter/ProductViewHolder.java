/*
 * Caches one points-product row's views. buyButton carries the row position in its tag.
 */
package com.galrilin.flower.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    final ProductAdapter owner;

    public TextView nameView;
    public TextView pointView;
    public Button buyButton;
    public ImageView imageView;

    ProductViewHolder(ProductAdapter owner) {
        this.owner = owner;
    }
}
