package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.AddressPickerCallback;

/**
 * Records the picked street; the label shows street, sort and streetId joined with no separator.
 */
class AddressSelectListener2 implements AddressPickerCallback {
    final AddAddressActivity activity;

    AddressSelectListener2(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String street, String sort, String streetId) {
        Logger.log(street + sort + streetId);
        activity.street = street;
        // Marks that a street was picked through this picker.
        activity.streetSelected = true;
        activity.streetText.setText(street + sort + streetId);
    }
}
