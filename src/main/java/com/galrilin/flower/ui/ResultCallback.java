package com.galrilin.flower.ui;

/**
 * Callback for showing either a plain message or an error text.
 */
public interface ResultCallback extends UiMarker {

    void showMessage(String msg);

    void showError(String error);
}
