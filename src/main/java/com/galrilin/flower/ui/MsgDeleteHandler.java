package com.galrilin.flower.ui;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a delete confirmation on status 200, otherwise the server message; failures are silent.
 */
class MsgDeleteHandler extends d_2<String> {

    final MsgActivity activity;

    MsgDeleteHandler(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
    }

    public void a(h<String> responseInfo) {
        Logger.info("MsgActivity", responseInfo.a);
        try {
            JSONObject jo = new JSONObject(responseInfo.a);

            if (jo.getInt("status") == 200) {
                ToastUtils.show(activity, "删除成功");
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
