package com.galrilin.flower.ui;

/**
 * Listener told that the selection of the cart rows has changed, so the total is worked out again.
 */
public interface SelectionChangeListener extends UiMarker {

    /**
     * Also called after the cart reloads. Implementations recompute from the current rows.
     */
    void onSelectionChanged();
}
