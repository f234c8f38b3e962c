/*
 * Records which SKU the user picked in ConfirmPointOrderActivity by setting skuId from the
 * product's SKU list.
 */
package com.galrilin.flower.ui.mine;

import android.widget.RadioGroup;

import com.galrilin.flower.viewbean.ProductSKUList;

class SkuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ConfirmPointOrderActivity activity;

    SkuCheckedChangeListener(ConfirmPointOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Nothing happens until productDetails is set. sku1Button maps to index 0 and any other
        // checked id maps to index 1, so that branch needs at least two SKUs.
        if (activity.productDetails == null) return;
        if (checkedId == activity.sku1Button.getId()) {
            ProductSKUList sku = activity.productDetails.getProductSKUList().get(0);
            activity.skuId = sku.getSKUId();
        } else {
            ProductSKUList sku = activity.productDetails.getProductSKUList().get(1);
            activity.skuId = sku.getSKUId();
        }
    }
}
