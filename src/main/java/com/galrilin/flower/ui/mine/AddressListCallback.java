/*
 * Loads the user's address list for MineAddressActivity and mirrors it into local storage. onStart
 * shows a loading view and empties the in-memory list. A failure shows a retry button that
 * re-posts the same request. A status 200 reply replaces every stored address with the server's
 * entries, fills the list in the same order and refreshes the adapter.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.AddressList;
import com.galrilin.greendao.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallback extends RequestCallBack<String> {
    final MineAddressActivity activity;


    AddressListCallback(MineAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingHelper.showLoading("加载中...");
        // Emptying the list at request start means a reload or retry never appends to the entries
        // of an earlier load.
        activity.addressList.clear();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log("onFailure", msg);
        activity.loadingHelper.showActionButton(new RetryAddressLoadListener(this));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loadingHelper.hide();
        Logger.log("PROFILE", responseInfo.result + "");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.getInt("status") == 200) {
                // Stored addresses are deleted before any insert, so the local table ends up
                // holding only this reply's entries; an empty "data" array leaves it empty.
                activity.addressManager.deleteAllAddresses();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each entry is parsed by Gson into an AddressList for the adapter's list,
                    // then copied field by field into an Address that is stored.
                    AddressList list = new Gson().fromJson(object.toString(), AddressList.class);
                    Address address = new Address();
                    address.setAcceptName(list.getAcceptName());
                    address.setClientAddr(list.getClientAddr());
                    address.setClientAddrId(list.getClientAddrId());
                    address.setClientId(list.getClientId());
                    address.setFlag(list.getFlag());
                    address.setTel(list.getTel());
                    activity.addressManager.insertAddress(address);
                    activity.addressList.add(list);
                }
                activity.addressAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
