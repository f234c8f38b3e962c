package com.galrilin.flower.ui.flower;

import android.view.Gravity;

import com.galrilin.flower.R;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCartCallback extends com.a.a.c.a.d_2<String> {
    final ShoppingCartActivity activity;

    DeleteCartCallback(final ShoppingCartActivity shoppingCartActivity) {
        activity = shoppingCartActivity;
    }

    @Override
    public void a(com.a.a.b.b_2 exception, String s) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        Logger.log("pDeleteShoopingCartProduct", "" + response.a);
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 200) {
                final MessageDialog dialog = MessageDialog.create(activity, "", MessageDialog.DEFAULT_STYLE, R.layout.message_dialog);
                dialog.setGravity(Gravity.CENTER);
                dialog.show();
                com.galrilin.flower.service.ApiRequests.requestCartItems(activity, activity);
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
