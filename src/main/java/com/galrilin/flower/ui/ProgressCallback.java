package com.galrilin.flower.ui;

/**
 * Callback for progress reporting: a status with a code, a detail with a step, and a progress
 * value.
 */
public interface ProgressCallback extends UiMarker {

    void onStatus(String status, int code);

    void onDetail(String detail, int step);

    void onProgress(int progress);
}
