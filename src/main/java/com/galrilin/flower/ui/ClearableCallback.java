package com.galrilin.flower.ui;

/**
 * Callback with a single clear action and no arguments.
 */
public interface ClearableCallback extends UiMarker {

    void clear();
}
