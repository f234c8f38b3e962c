package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.AddressPickerCallback;

/**
 * Records the picked street; the label shows the three parts joined with no separator (the street
 * picker fills only the first).
 */
class StreetSelectListener implements AddressPickerCallback {
    final AddAddressActivity activity;

    StreetSelectListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String street, String city, String district) {
        Logger.log(street + city + district);
        // Only street is kept; city and district are shown in the label but not stored.
        activity.street = street;
        // Marks that a street was picked through this picker.
        activity.streetSelected = true;
        activity.streetText.setText(street + city + district);
    }
}
