package com.galrilin.flower.ui.mine;

import android.widget.RadioGroup;

import com.galrilin.flower.viewbean.ProductSKUList;

/**
 * Maps the two SKU radio buttons to SKU ids: the first button takes index 0, anything else takes
 * index 1.
 */
class SkuCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final ConfirmPointOrderActivity activity;

    SkuCheckedChangeListener(ConfirmPointOrderActivity confirmpointorderactivity) {
        activity = confirmpointorderactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        if (activity.productDetails == null) return;
        if (i == activity.sku1Button.getId()) {
            ProductSKUList sku = (ProductSKUList) activity.productDetails.getProductSKUList().get(0);
            activity.skuId = sku.getSKUId();
        } else {
            // Any id other than sku1Button selects index 1, so the product needs at least two SKUs
            // when that branch runs.
            ProductSKUList sku = (ProductSKUList) activity.productDetails.getProductSKUList().get(1);
            activity.skuId = sku.getSKUId();
        }
    }
}
