package com.galrilin.flower.ui;

/**
 * Listener for a request sent with a request code: its start, its failure message and its
 * response text, each with the code it was sent with.
 */
public interface RequestListener extends UiMarker {

    /**
     * The requestCode lets one listener tell several requests apart.
     */
    void onRequestSuccess(String response, int requestCode);

    void onRequestFailure(String message, int requestCode);

    void onRequestStart(int requestCode);
}
