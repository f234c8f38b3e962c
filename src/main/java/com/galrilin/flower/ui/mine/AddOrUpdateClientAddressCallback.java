/*
 * Handles the server reply to saving the address form, whether the form adds an address or edits
 * one. Both failure and success dismiss the activity's loading dialog first. A JSON reply with
 * status 200 broadcasts the change and hands control back to the activity. Any other status, or a
 * body that is not JSON, shows a failure toast whose wording depends on whether addressId is set.
 */
package com.galrilin.flower.ui.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.service.AddressChangedEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class AddOrUpdateClientAddressCallback extends RequestCallBack<String> {
    final AddAddressActivity activity;

    AddOrUpdateClientAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The body is logged before parsing, so an unparsable reply still appears in the log.
        Logger.log("AddOrUpdateClientAddress", responseInfo.result + "");
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            //成功
            if (jsonObject.getInt("status") == 200) {
                // Success posts AddressChangedEvent(true) so other screens reload, then shows the server message
                // and schedules the refresh.
                EventBus.getDefault().post(new AddressChangedEvent(true));
                ToastUtils.show(activity, jsonObject.optString("message"));
                activity.finishDelayed();
            } else {
                // An empty addressId picks the save-failed text and a set one picks the
                // update-failed text; the catch block below makes the same choice in one
                // expression.
                if (TextUtils.isEmpty(activity.addressId)) {
                    ToastUtils.show(activity, "保存失败！");
                } else {
                    ToastUtils.show(activity, "修改失败！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity, TextUtils.isEmpty(activity.addressId) ? "保存失败！" : "修改失败！");
        }
    }
}
