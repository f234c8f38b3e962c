package com.galrilin.flower.widget.wheel;

/**
 * Called when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

    /**
     * Fires only on a real change, after currentItem is updated; setViewAdapter never fires it.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
