/*
 * Handles the reply to a cart-item delete from ShoppingCartActivity. The loading dialog is
 * dismissed in both outcomes. On status 200 a centered message dialog is shown and the cart items
 * are requested again, so the list reflects the removal; other statuses show the server message.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import android.view.Gravity;

import com.galrilin.flower.R;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCartCallback extends RequestCallBack<String> {
    final ShoppingCartActivity activity;

    DeleteCartCallback(final ShoppingCartActivity shoppingCartActivity) {
        activity = shoppingCartActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure only closes the dialog and shows the user no message.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("pDeleteShoopingCartProduct", "" + response.result);
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                final MessageDialog dialog = MessageDialog.create(activity, "", MessageDialog.DEFAULT_STYLE, R.layout.message_dialog);
                dialog.setGravity(Gravity.CENTER);
                dialog.show();
                // Refetching, rather than editing the local list, keeps the cart in step with the
                // server after the delete.
                com.galrilin.flower.service.ApiRequests.requestCartItems(activity, activity);
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
