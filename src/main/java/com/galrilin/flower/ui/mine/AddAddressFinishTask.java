/*
 * Closes the held AddAddressActivity by calling its finish() each time the task runs.
 */
package com.galrilin.flower.ui.mine;

class AddAddressFinishTask implements Runnable {
    final AddAddressActivity activity;

    AddAddressFinishTask(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
