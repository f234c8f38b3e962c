/*
 * When the province wheel moves, queries that province's cities through AreaDao, installs them on
 * the city wheel and then reloads the districts for the first city.
 */
package com.galrilin.flower.widget;

import com.galrilin.flower.data.AreaDao;
import com.galrilin.flower.widget.wheel.OnWheelChangedListener;
import com.galrilin.flower.widget.wheel.WheelView;

/**
 * A new province reloads the city wheel (back to its first city) and then the district wheel.
 */
class ProvinceChangeListener implements OnWheelChangedListener {
    final AddressPicker<?> picker;

    ProvinceChangeListener(AddressPicker<?> picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // WheelView clamps newValue to its adapter's range, so the index fits provinces as long as
        // that list backs the wheel.
        picker.cities = AreaDao.getInstance(picker.context).queryChildren(picker.provinces.get(newValue).getId());
        String[] cities = new String[picker.cities.size()];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = picker.cities.get(i).getName();
        }
        picker.cityAdapter = new AreaWheelAdapter(picker, picker.context, cities);
        // setViewAdapter resets the city wheel to item 0 without notifying its listeners, so
        // CityChangeListener does not run; the next line reloads the districts for index 0
        // instead.
        picker.cityWheel.setViewAdapter(picker.cityAdapter);
        CityChangeListener.loadDistricts(picker, 0);
    }
}
