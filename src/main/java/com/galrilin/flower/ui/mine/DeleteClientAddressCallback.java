package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.service.AddressChangedEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Response handler for deleting a client address; both outcomes dismiss the loading dialog first.
 */
class DeleteClientAddressCallback extends RequestCallBack<String> {
    final AddAddressActivity activity;

    DeleteClientAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The raw body is logged before parsing, so a reply that is not JSON still shows up in the
        // log.
        Logger.log("DelClientAddress", responseInfo.result + "");
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            //成功
            if (jsonObject.getInt("status") == 200) {
                // The AddressChangedEvent(true) event is posted on the event bus before the toast, so subscribers
                // can reload their address data.
                EventBus.getDefault().post(new AddressChangedEvent(true));
                ToastUtils.show(activity, jsonObject.optString("message"));
                activity.finishDelayed();
            } else {
                ToastUtils.show(activity, "删除失败！");
            }
        } catch (JSONException e) {
            // A reply that is not JSON prints the stack trace and counts as a failed delete.
            e.printStackTrace();
            ToastUtils.show(activity, "删除失败！");
        }

    }
}
