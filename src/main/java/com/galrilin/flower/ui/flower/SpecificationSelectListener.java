/*
 * Applies a SKU choice from the specification widget to GoodsSpecificationsActivity. For a
 * non-negative position it records the SKU id and stock, shows that SKU's price and stock, limits
 * the entered count to the stock, and hides the buy button when stock is below 1. A negative
 * position clears the SKU id and stock and shows the buy button again.
 */
package com.galrilin.flower.ui.flower;

import android.view.View;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.SpecificationListener;

class SpecificationSelectListener implements SpecificationListener {
    final GoodsSpecificationsActivity activity;

    SpecificationSelectListener(GoodsSpecificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpecificationSelected(int position) {
        Logger.debug(position + "");
        // position must be a valid index into the product's SKU list; each lookup below reads the
        // same element again.
        if (position >= 0) {
            activity.selectedIndex = position;
            activity.skuId = activity.product.getProductSKUList().get(position).getSKUId();
            activity.stock = String.valueOf(activity.product.getProductSKUList().get(position).getQuentity());
            activity.priceView.setText(activity.product.getProductSKUList().get(position).getProPriceShop() + "RMB");
            activity.stockView.setText("库存" + activity.product.getProductSKUList().get(position).getQuentity() + "件");
            // countView must hold an integer, or Integer.valueOf throws. With a count of 5 and a
            // stock of 3, the count text is reset to 3.
            if (Integer.valueOf(activity.countView.getText().toString()) > Integer.valueOf(activity.stock)) {
                activity.countView.setText(String.valueOf(activity.product.getProductSKUList().get(position).getQuentity()));
            }
            if (Integer.valueOf(activity.stock) < 1) {
                activity.buyButton.setVisibility(View.INVISIBLE);
            } else {
                activity.buyButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With no SKU selected, stock becomes the empty string, so code parsing stock must
            // first check that a SKU is selected.
            activity.skuId = "";
            activity.stock = "";
            activity.buyButton.setVisibility(View.VISIBLE);
        }
    }
}
