/*
 * Handles the product-details reply for FlowerInfoActivity. On status 200 it decodes data into
 * activity.product with Gson and copies the fields a cart line needs into a new
 * ShopingCartProductInfoList with count 1 and the first SKU, if any. It appends that line to
 * cartProducts and binds the product to the screen. Then it turns the CommentList array into
 * CommentList objects appended to activity.comments and sets the comment adapter. The loading
 * state is restored in both outcomes.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.CommentList;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.flower.viewbean.ProductSKUList;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailsCallback extends RequestCallBack<String> {
    final FlowerInfoActivity activity;

    ProductDetailsCallback(final FlowerInfoActivity flowerInfoActivity) {
        activity = flowerInfoActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure only restores the page state and shows no message.
        activity.stateHelper.restore();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("GetProductDetails", "" + response.result);
        activity.stateHelper.restore();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                Gson gson = new Gson();
                activity.product = gson.fromJson(jsonObject.getJSONObject("data").toString(), ProductDetailsModel.class);
                // 解析出商品放入购物车
                ShopingCartProductInfoList info = new ShopingCartProductInfoList();
                info.setProId(activity.product.getProId());
                info.setProDescShort(activity.product.getDescription());
                info.setProName(activity.product.getProName());
                info.setProImgMain(activity.product.getProImgMain());
                info.setPrice(activity.product.getPrice());
                info.setCanSelectPack(activity.product.getCanSelectPack());
                // Only the first SKU is preselected; with none, the cart line has no SKU model.
                if (activity.product.getProductSKUList().size() > 0) {
                    ProductSKUList sku = new ProductSKUList();
                    sku.setSKUId(activity.product.getProductSKUList().get(0).getSKUId());
                    sku.setSKUName(activity.product.getProductSKUList().get(0).getSKUName());
                    info.setProductSKUModel(sku);
                }
                info.setCount("1");
                activity.cartProducts.add(info);
                // The product is bound before comments are parsed, so a JSONException in the
                // comment step still leaves the details on screen.
                activity.bindProduct();
                JsonParser jsonParser = new JsonParser();

                // "CommentList" null or not an array gives no comments.
                JsonElement commentListJson = jsonParser
                        .parse(jsonObject.getJSONObject("data").getString("CommentList"));
                // The org.json string is parsed again with Gson's JsonParser so that toComment can
                // read each element as a JsonObject.
                JsonArray commentListArray = commentListJson.isJsonArray() ? commentListJson.getAsJsonArray() : new JsonArray();
                Logger.log("CommentList", "" + commentListArray.size());
                for (int i = 0; i < commentListArray.size(); i++) {
                    CommentList comment = toComment(commentListArray.get(i).getAsJsonObject());
                    Logger.print("" + comment.getSelectedPhotos().size());
                    activity.comments.add(comment);
                }

                // The adapter is set after the list is filled, so it starts with every parsed
                // comment.
                activity.commentsListView.setAdapter(activity.commentAdapter);

            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One comment of the server's CommentList, with its photo URLs.
     */
    static CommentList toComment(JsonObject model) {
        CommentList comment = new CommentList();
        comment.setClientName(CommonUtils.jsonText(model, "ClientName"));
        comment.setClientVipName(CommonUtils.jsonText(model, "ClientVipName"));
        comment.setCommentContent(CommonUtils.jsonText(model, "CommentContent"));
        comment.setCommentTime(CommonUtils.jsonText(model, "CommentTime"));
        // Rate defaults to 0 when jsonText gives null; otherwise the raw field is read as an int.
        comment.setRate(CommonUtils.jsonText(model, "Rate") == null ? 0 : model.get("Rate").getAsInt());
        comment.setCommentId(CommonUtils.jsonText(model, "CommentId"));
        JsonElement commentPics = model.get("CommentOrderProPicList");
        // The photo list is flattened from its JSON text by stripping brackets and quotes, then
        // split on commas: ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and then two entries. A missing,
        // JSON-null or empty array gives an empty string.
        String commentPicStrs = commentPics == null || commentPics.isJsonNull() ? "" : commentPics.toString()
                .replace("[", "").replace("]", "").replace("\"", "");
        ArrayList<String> commentStrList = new ArrayList<>();
        // Splitting an empty string would give one empty entry, so it is skipped to leave the
        // photo list empty.
        if (!TextUtils.isEmpty(commentPicStrs)) {
            String[] strCommentPics = commentPicStrs.split(",");
            for (int j = 0; j < strCommentPics.length; j++) {
                commentStrList.add(strCommentPics[j]);
            }
        }
        comment.setSelectedPhotos(commentStrList);
        return comment;
    }
}
