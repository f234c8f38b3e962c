package com.galrilin.flower.update;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;

/**
 * Reply to the version check; a failed check just leaves the app as it is.
 */
class UpdateCheckCallback extends d_2<String> {
    final UpdateManager manager;

    UpdateCheckCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(b_2 error, String msg) {
        Logger.log("UpdateManager", "check version failed: " + msg);
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("UpdateManager", responseInfo.a);
        manager.showMessage(responseInfo.a);
    }
}
