/*
 * Serves a fixed array of area names to a WheelView by position, with the count taken from the
 * array length.
 */
package com.galrilin.flower.widget;

import android.content.Context;

import com.galrilin.flower.widget.wheel.WheelAdapter;

/**
 * Region names for one wheel of AddressPicker.
 */
class AreaWheelAdapter implements WheelAdapter {
    final AddressPicker<?> picker;
    final Context context;
    private final String[] names;

    AreaWheelAdapter(AddressPicker<?> picker, Context context, String[] names) {
        this.picker = picker;
        this.context = context;
        this.names = names;
    }

    @Override
    public int getItemsCount() {
        return names.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // index must lie between 0 and getItemsCount() - 1, which WheelView checks before asking.
        return names[index];
    }
}
