package com.galrilin.flower.update;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Reply to the version check; a failed check just leaves the app as it is.
 */
class UpdateCheckCallback extends RequestCallBack<String> {
    final UpdateManager manager;

    UpdateCheckCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only logged; the user sees no dialog or message.
        Logger.log("UpdateManager", "check version failed: " + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("UpdateManager", responseInfo.result);
        // handleVersionResult parses the body and shows the dialog only for a newer version.
        manager.handleVersionResult(responseInfo.result);
    }
}
