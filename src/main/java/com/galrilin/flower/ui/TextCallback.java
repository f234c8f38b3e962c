package com.galrilin.flower.ui;

/**
 * Callback that shows one string.
 */
public interface TextCallback extends UiMarker {

    void showText(String str);
}
