package com.galrilin.flower.ui;

/**
 * Listener told which item of a list was picked, by its index as a decimal string.
 */
public interface ItemPickListener extends UiMarker {

    /**
     * The index arrives as text, so parse it to use it as a number.
     */
    void onItemPicked(String index);
}
