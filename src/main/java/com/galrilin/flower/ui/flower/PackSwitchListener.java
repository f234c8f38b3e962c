/*
 * Adds the packing charge to ConfirmOrderActivity's running total when packing is selected and
 * removes it when deselected, recording the choice in packFlag as "1" or "0".
 */
package com.galrilin.flower.ui.flower;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.HelperChoiceListener;

class PackSwitchListener implements HelperChoiceListener {
    final ConfirmOrderActivity activity;

    PackSwitchListener(ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void onSelected() {
        Logger.log("moveToDest", "" + activity.totalPrice);
        activity.calculatePackCount();
        // The charge is packCount times packFee, e.g. 3 packs at 5 adds 15; onDeselected recounts
        // first and then subtracts the same product.
        activity.totalPrice += activity.packCount * activity.packFee;
        activity.refreshPrice(activity.totalPrice);
        activity.packFlag = "1";
    }

    @Override
    public void onDeselected() {
        activity.calculatePackCount();
        activity.totalPrice -= activity.packCount * activity.packFee;
        activity.refreshPrice(activity.totalPrice);
        activity.packFlag = "0";
    }
}
