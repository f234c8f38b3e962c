/*
 * Handles the product-detail reply for PackagesInfoActivity. When the status is 200, Gson maps the
 * "data" object to ProductDetailsModel, which is stored on the activity. A one-item cart entry is
 * then built from that model and appended to cartProducts, and bindProductInfo is called. Next,
 * the "CommentList" array is read with Gson's tree parser into CommentList beans, which are
 * appended to the activity's comments before the comment adapter is attached. Any other status
 * shows the server message as a toast, and a failed request only hides the progress indicator.
 */
package com.galrilin.flower.ui.packages;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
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

/**
 * Holds the activity so it can write the parsed results straight into its fields, then call back
 * into it.
 */
class ProductDetailsCallback extends RequestCallBack<String> {
    final PackagesInfoActivity activity;

    ProductDetailsCallback(PackagesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed request only restores the progress view; no message is shown and no fields are
        // changed.
        activity.progressHelper.restore();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("GetProductDetails", responseInfo.result + "");
        // The progress indicator is restored before parsing, so it is hidden even if the JSON
        // below throws.
        activity.progressHelper.restore();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // A missing or non-numeric "status" throws JSONException, which skips every step below
            // and ends in the catch.
            if (jsonObject.getInt("status") == 200) {
                ProductDetailsModel productDetailsModel = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ProductDetailsModel.class);
                // The model is stored before bindProductInfo runs further down, because that
                // method reads it from the activity.
                activity.productDetails = productDetailsModel;
                // The cart entry copies only the display fields and the pack flag from the model,
                // not the whole model.
                ShopingCartProductInfoList productInfo = new ShopingCartProductInfoList();
                productInfo.setProId(activity.productDetails.getProId());
                productInfo.setProDescShort(activity.productDetails.getDescription());
                productInfo.setProName(activity.productDetails.getProName());
                productInfo.setProImgMain(activity.productDetails.getProImgMain());
                productInfo.setPrice(activity.productDetails.getPrice());
                productInfo.setCanSelectPack(activity.productDetails.getCanSelectPack());
                // Only the first SKU (index 0) is copied into the cart entry; an empty list leaves
                // its SKU model unset.
                if (productDetailsModel.getProductSKUList().size() > 0) {
                    ProductSKUList productSKUList = new ProductSKUList();
                    productSKUList.setSKUId(productDetailsModel.getProductSKUList().get(0).getSKUId());
                    productSKUList.setSKUName(productDetailsModel.getProductSKUList().get(0).getSKUName());
                    productInfo.setProductSKUModel(productSKUList);
                }
                // The count is a string, and "1" starts the entry at one unit.
                productInfo.setCount("1");

                // Each successful reply appends one entry; nothing here clears the list first.
                activity.cartProducts.add(productInfo);
                Logger.log("cartlList", activity.cartProducts.size() + "");
                // Product views are bound before comments are parsed, so product details still
                // show even if comment parsing stops early.
                activity.bindProductInfo();
//         解析评论列表
                JsonParser parser = new JsonParser();
                // "CommentList" null or not an array gives no comments.
                JsonElement comments = parser.parse(jsonObject.getJSONObject("data").getString("CommentList"));
                JsonArray array = comments.isJsonArray() ? comments.getAsJsonArray() : new JsonArray();
                Logger.log("CommentList", array.size() + "");
                for (int i = 0; i < array.size(); i++) {
                    CommentList commentList = new CommentList();
                    JsonObject object = array.get(i).getAsJsonObject();
                    commentList.setClientName(CommonUtils.jsonText(object, "ClientName"));
                    commentList.setClientVipName(CommonUtils.jsonText(object, "ClientVipName"));
                    commentList.setCommentContent(CommonUtils.jsonText(object, "CommentContent"));
                    commentList.setCommentTime(CommonUtils.jsonText(object, "CommentTime"));
                    // When CommonUtils.jsonText returns null the rate is 0; otherwise the raw
                    // "Rate" element is read as an int.
                    commentList.setRate(CommonUtils.jsonText(object, "Rate") == null ? 0 : object.get("Rate").getAsInt());
                    commentList.setCommentId(CommonUtils.jsonText(object, "CommentId"));
                    // Picture URLs are taken by stripping brackets and quotes from the array text,
                    // so ["a","b"] becomes a,b and an empty array (or none) becomes an empty string.
                    JsonElement pictures = object.get("CommentOrderProPicList");
                    String urlList = pictures == null || pictures.isJsonNull() ? "" : pictures.toString().replace("[", "").replace("]", "").replace("\"", "");
                    ArrayList<String> photos = new ArrayList<>();
                    if (!TextUtils.isEmpty(urlList)) {
                        String[] split = urlList.split(",");
                        for (int j = 0; j < split.length; j++) {
                            photos.add(split[j]);
                        }
                    }
                    // A comment with no pictures still gets an empty list rather than null.
                    commentList.setSelectedPhotos(photos);
                    Logger.print(commentList.getSelectedPhotos().size()+"");
                    // Comments are appended in server order, and the adapter is attached only
                    // after the loop fills the list.
                    activity.comments.add(commentList);
                }
//                绑定评论适配器
                activity.commentListView.setAdapter(activity.commentAdapter);
            } else {
                // optString yields an empty string when "message" is absent, so the toast never
                // receives null.
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the progress view was already restored above.
            e.printStackTrace();
        }
    }
}
