package com.galrilin.flower.ui;

/**
 * UI标识
 */
public interface UiMarker {
}
