/*
 * Stores the picked province, city and district on AddAddressActivity, marks provinceSelected, and
 * shows the three in regionText joined with no separator.
 */
package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.widget.AddressPickerCallback;

class RegionSelectListener implements AddressPickerCallback {
    final AddAddressActivity addAddressActivity;

    RegionSelectListener(AddAddressActivity addAddressActivity) {
        this.addAddressActivity = addAddressActivity;
    }

    @Override
    public void onAddressSelected(String province, String city, String district) {
        Logger.log(province + city + district);
        addAddressActivity.province = province;
        addAddressActivity.city = city;
        addAddressActivity.district = district;
        // Records that a region was picked; this listener only ever sets it to true.
        addAddressActivity.provinceSelected = true;
        addAddressActivity.regionText.setText(province + city + district);
    }
}
