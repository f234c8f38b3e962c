package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.AddressPickerCallback;

/**
 * Receives the picker's three region parts and stores them on AddAddressActivity, marking a region
 * as chosen.
 */
class AddressSelectListener implements AddressPickerCallback {
    final AddAddressActivity addAddressActivity;

    AddressSelectListener(AddAddressActivity addAddressActivity) {
        this.addAddressActivity = addAddressActivity;
    }

    @Override
    public void onAddressSelected(String province, String neighborhoodNo, String village) {
        Logger.log(province + neighborhoodNo + village);
        addAddressActivity.province = province;
        // The second and third parts are stored as city and district, whatever the parameter names
        // say.
        addAddressActivity.city = neighborhoodNo;
        addAddressActivity.district = village;
        addAddressActivity.provinceSelected = true;
        addAddressActivity.regionText.setText(province + neighborhoodNo + village);
    }
}
