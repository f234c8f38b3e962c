/*
 * When the city wheel moves, looks up that city's districts through AreaDao and installs them on
 * the picker's district wheel. It writes the picker's districts list and district adapter
 * directly. ProvinceChangeListener reuses loadDistricts after it reloads the cities.
 */
package com.galrilin.flower.widget;

import com.galrilin.flower.data.AreaDao;
import com.galrilin.flower.viewbean.District;
import com.galrilin.flower.widget.wheel.OnWheelChangedListener;
import com.galrilin.flower.widget.wheel.WheelView;

import java.util.ArrayList;

/**
 * A new city reloads the district wheel.
 */
class CityChangeListener implements OnWheelChangedListener {
    final AddressPicker<?> picker;

    CityChangeListener(AddressPicker<?> picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        loadDistricts(picker, newValue);
    }

    /**
     * A province without cities leaves the district wheel empty.
     */
    static void loadDistricts(AddressPicker<?> picker, int cityIndex) {
        // When cities is not empty, cityIndex must be a valid position in it.
        picker.districts = picker.cities.isEmpty() ? new ArrayList<District>()
                : AreaDao.getInstance(picker.context).queryChildren(picker.cities.get(cityIndex).getId());
        String[] districts = new String[picker.districts.size()];
        for (int i = 0; i < districts.length; i++) {
            districts[i] = picker.districts.get(i).getName();
        }
        // setViewAdapter puts the district wheel back at its first item without notifying
        // listeners.
        picker.districtAdapter = new AreaWheelAdapter(picker, picker.context, districts);
        picker.districtWheel.setViewAdapter(picker.districtAdapter);
    }
}
