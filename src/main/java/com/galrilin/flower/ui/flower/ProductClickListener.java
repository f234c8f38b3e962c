/*
 * Click handler for one recommend tile: it keeps the product it was built with and opens
 * FlowerInfoActivity with that product's id, started from the fragment.
 */
package com.galrilin.flower.ui.flower;

import android.content.Intent;
import android.view.View;

import com.galrilin.flower.viewbean.ProductList;

class ProductClickListener implements View.OnClickListener {
    final FlowerFragment fragment;
    final ProductList product;

    ProductClickListener(final FlowerFragment fragment, final ProductList product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, FlowerInfoActivity.class);
        intent.putExtra("", product.getProId());
        fragment.startActivity(intent);
    }
}
