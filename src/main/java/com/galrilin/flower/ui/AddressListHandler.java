/*
 * Turns a server reply into Address records for MainActivity's addressDbManager. On status 200 it
 * calls deleteAllAddresses, then maps each element of the data array through Gson into an
 * AddressList and copies its six fields into a new Address, which it passes to insertAddress. Any
 * other status shows the reply's message as a toast, and a transport failure is only logged.
 */
package com.galrilin.flower.ui;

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

class AddressListHandler extends RequestCallBack<String> {

    final MainActivity activity;

    AddressListHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.info("onFailure", msg);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("PROFILE", "" + responseInfo.result);
        try {
            JSONObject jo = new JSONObject(responseInfo.result);
            // getInt throws when status is missing or not numeric, so such a reply lands in the
            // catch below and nothing is deleted.
            if (jo.getInt("status") == 200) {
                // The delete runs before the array is parsed, so a JSONException partway through
                // the loop leaves only the elements inserted up to that point.
                activity.addressDbManager.deleteAllAddresses();
                JSONArray array = jo.getJSONArray("data");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = array.getJSONObject(i);
                    Gson gson = new Gson();
                    AddressList addressList = gson.fromJson(json.toString(), AddressList.class);
                    Address address = new Address();

                    address.setAcceptName(addressList.getAcceptName());
                    address.setClientAddr(addressList.getClientAddr());
                    address.setClientAddrId(addressList.getClientAddrId());
                    address.setClientId(addressList.getClientId());
                    address.setFlag(addressList.getFlag());
                    address.setTel(addressList.getTel());
                    activity.addressDbManager.insertAddress(address);
                }
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
