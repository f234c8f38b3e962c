package com.galrilin.flower.widget.wheel;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * index runs from 0 to count minus 1; the text must not be null, because the wheel calls
     * toString on it.
     */
    CharSequence getItemText(int index);
}
