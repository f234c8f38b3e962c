package com.galrilin.flower.ui;

/**
 * Callback for a request's result: the response text, or the failure message.
 */
public interface ResultCallback extends UiMarker {

    void onResult(String response);

    void onError(String error);
}
