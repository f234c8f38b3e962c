/*
 * Reacts to the remark toggle on ConfirmOrderActivity by recoloring the pack price and setting
 * invoiceTitle: selecting darkens the price and clears the title, while deselecting applies the
 * fontColorDark shade and a fixed text.
 */
package com.galrilin.flower.ui.flower;

import com.galrilin.flower.R;
import com.galrilin.flower.widget.HelperChoiceListener;

class RemarkChoiceListener implements HelperChoiceListener {
    final ConfirmOrderActivity activity;

    RemarkChoiceListener(ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void onSelected() {
        activity.setPackPriceColor(activity.getResources().getColor(R.color.black));
        activity.invoiceTitle = "";

    }

    @Override
    public void onDeselected() {
        activity.setPackPriceColor(activity.getResources().getColor(R.color.fontColorDark));
        activity.invoiceTitle = "不需要帮助玫瑰剃齿";
    }
}
