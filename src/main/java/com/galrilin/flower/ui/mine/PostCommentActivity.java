/*
 * Lets the user rate and comment on each product of one order, optionally with photos, then posts
 * it all as one JSON comment. initData reads the order from the intent and builds one row per
 * product, and the arrays productRates and commentContents are indexed by that row position. Each
 * row's photo strip opens the picker. onActivityResult files the chosen paths in selectedPhotosMap
 * under selectedGoodsIndex and redraws that strip. On submit, onClick reads each row's text and
 * rating from its views, then either calls submitComment directly or starts one upload per photo;
 * uploadedPhotosMap supplies the picture IDs that submitComment attaches per product.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.service.OrderChangedEvent;
import com.galrilin.flower.ui.RequestListener;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.PathUtil;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.galrilin.flower.viewbean.OrderProductInfoList;
import com.galrilin.flower.widget.AutoLineLayout;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评价
 */
public class PostCommentActivity extends BaseActivity implements View.OnClickListener, RequestListener {
    private LinearLayout goodsContainer;
    /**
     * Cannot be dismissed by touching outside it, so it blocks input while the submission is in
     * flight.
     */
    LoadingDialog loadingDialog;
    private RatingBar sendRatingBar, serviceRatingBar;
    /**
     * Screen width minus eight margins; a quarter of it is the side of each square photo tile,
     * which leaves room for four tiles per line.
     */
    private int contentWidth;
    private int pictureMargin;
    private OrderModel order;
    /**
     * Read in onActivityResult to choose which product's list and strip receive the picker result;
     * it must hold the row position of the strip that opened the picker.
     */
    int selectedGoodsIndex;
    /**
     * Both arrays have one slot per product, in the order of the order's product list, and
     * buildGoodsList fills them with defaults.
     */
    private String[] productRates;
    private String[] commentContents;
    private TextView submitButton;
    CheckedTextView hideCommentCheckBox;
    /**
     * Total of photos across products; onClick counts it afresh on every submit tap.
     */
    int totalPhotoCount = 0;
    int uploadedPhotoCount = 0;
    //用于打开相册，影像
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Maps a product position to the resolved paths picked for it; a product with no photos has no
     * key, and both onClick loops rely on containsKey for that.
     */
    private Map<Integer, ArrayList<String>> selectedPhotosMap = new HashMap<>();
    private List<OrderProductInfoList> productInfoList;
    //上传成功后保存图片ID，提交发表时用
    Map<Integer, ArrayList<String>> uploadedPhotosMap = new HashMap<>();
    /**
     * These two overall ratings start at "5.0" and are sent exactly as held here; the rating bar
     * listeners set in initViews are given this activity.
     */
    String sendRate = "5.0";
    String serviceRate = "5.0";
    /**
     * Set on each submit from the anonymity checkbox: checked gives "0", unchecked gives "1".
     */
    private String commentHidden = "1";

    @Override
    protected void initViews() {
        // The title bar reports clicks to this activity, and its left arrow is handled by the
        // back_button case in onClick.
        new TitleBar(this).setLeftImage(R.drawable.left_arrow).setTitle("发表评价").setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_product_container);
        submitButton = (TextView) findViewById(R.id.submit_button);

        sendRatingBar = (RatingBar) findViewById(R.id.rb_send_rate);
        sendRatingBar.setOnRatingBarChangeListener(new SendRatingListener(this));
        serviceRatingBar = (RatingBar) findViewById(R.id.rb_service_rate);
        serviceRatingBar.setOnRatingBarChangeListener(new ServiceRatingListener(this));
        hideCommentCheckBox = (CheckedTextView) findViewById(R.id.cb_hide_comment);
        hideCommentCheckBox.setOnClickListener(new AnonymousToggleListener(this));
    }

    @Override
    protected void initData() {
        // Worked example: if dpToPx gives 15 px on a 1080 px wide screen, contentWidth = 1080 − 15
        // × 8 = 960, so each tile is 960 / 4 = 240 px square with 15 px margins.
        pictureMargin = ScreenUtil.dpToPx(this, 5.0F);
        contentWidth = ScreenUtil.getScreenSize(this).x - pictureMargin * 8;
        // The intent must carry a bundle under "product" holding the serializable OrderModel under
        // "orderList"; without it the next lines throw NullPointerException.
        Bundle ext = getIntent().getBundleExtra("product");
        order = (OrderModel) ext.getSerializable("orderList");
        // Kept in a field because submitComment reads each product's id and SKU from it.
        productInfoList = order.getOrderProductInfoList();
        Logger.debug("orderList", "" + new Gson().toJson(order));
        buildGoodsList();
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_comment;
    }

    private void buildGoodsList() {
        // Clearing the rows and reallocating both arrays means a rebuild never leaves rows or
        // values from a previous build.
        goodsContainer.removeAllViews();
        List<OrderProductInfoList> productInfoList = order.getOrderProductInfoList();
        productRates = new String[productInfoList.size()];
        commentContents = new String[productInfoList.size()];
        for (int i = 0; i < productInfoList.size(); i++) {
            OrderProductInfoList model = productInfoList.get(i);
            LinearLayout goodsLayout = (LinearLayout) View.inflate(this, R.layout.comment_goods_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth / 4, contentWidth / 4);
            params.setMargins(pictureMargin, pictureMargin, pictureMargin, pictureMargin);
            ImageView productImage = (ImageView) goodsLayout.findViewById(R.id.iv_goods_pic);
            productImage.setLayoutParams(params);
            AutoLineLayout autoLineLayout = (AutoLineLayout) goodsLayout.findViewById(R.id.auto_view_layout);
            // The strip and the row both carry the product position; onActivityResult checks the
            // strip's tag against selectedGoodsIndex, and row i is child i of goodsContainer
            // because rows are added in list order.
            autoLineLayout.setTag(i);
            goodsLayout.setTag(i);
            addPhotoAddButton(i, params, autoLineLayout);
            Glide.with(this)
                    .load(model.getProImgMain())
                    .placeholder(R.drawable.placeholder_ratio_3x4)
                    .error(R.drawable.placeholder_ratio_3x4)
                    .into(productImage);
            // A product starts with an empty comment and a "5.0" rating until submit reads the
            // row's views.
            commentContents[i] = "";
            productRates[i] = "5.0";
            goodsContainer.addView(goodsLayout);
        }
    }

    /**
     * Adds the tappable tile that opens the picker for product goodsIndex; it is always the last
     * child of the strip.
     */
    private void addPhotoAddButton(int goodsIndex, LinearLayout.LayoutParams params, AutoLineLayout autoLineLayout) {
        final ImageView arrowButton = new ImageView(this);
        autoLineLayout.addView(arrowButton);
        arrowButton.setLayoutParams(params);
        arrowButton.setBackgroundResource(R.drawable.icon_arrow);
        // The listener is given goodsIndex so a tap on this tile can be tied back to its product.
        arrowButton.setOnClickListener(new AddPhotoClickListener(this, goodsIndex));
    }

    /**
     * Sends one photo as a multipart upload with the client id, token and product id; the callback
     * is given index, the product position, along with this activity.
     */
    private void uploadPhoto(int index, String proId, String path) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Clientid", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("ProId", proId);
        params.addBodyParameter("file", new File(path));
        HttpUtil.uploadFile(ApiUrls.uploadCommentPicUrl, params, new PhotoUploadCallback(this, index));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.submit_button:
                List<OrderProductInfoList> productInfoList = order.getOrderProductInfoList();
                // Counted afresh on each tap from selectedPhotosMap; for example two photos for
                // product 0 and three for product 2 give 5.
                totalPhotoCount = 0;
                for (int i = 0; i < productInfoList.size(); i++) {
                    if (selectedPhotosMap.containsKey(i)) {
                        totalPhotoCount += selectedPhotosMap.get(i).size();
                    }
                }

                // The checkbox state is read only at submit time, so toggling it before submitting
                // is all that counts.
                if (hideCommentCheckBox.isChecked()) {
                    commentHidden = "0";
                } else {
                    commentHidden = "1";
                }

                // Only the direct children of each row are searched. An EditText inside a
                // LinearLayout whose content description is "CommemtContent" supplies the comment,
                // and a RatingBar inside a RelativeLayout described as "Rate" supplies the product
                // rating. Every EditText or RatingBar at that level needs a content description,
                // because equals is called on it.
                for (int i = 0; i < goodsContainer.getChildCount(); i++) {
                    ViewGroup goodsItem = (ViewGroup) goodsContainer.getChildAt(i);
                    Logger.debug("goodsItem", goodsItem.getTag() + "  " + goodsContainer.getChildCount());
                    for (int j = 0; j < goodsItem.getChildCount(); j++) {
                        View autoViewLinearLayout = goodsItem.getChildAt(j);
                        if (autoViewLinearLayout instanceof LinearLayout) {
                            Logger.debug("autoViewLinearLayout", "" + ((LinearLayout) autoViewLinearLayout).getChildCount());
                            for (int k = 0; k < ((LinearLayout) autoViewLinearLayout).getChildCount(); k++) {
                                if (((LinearLayout) autoViewLinearLayout).getChildAt(k) instanceof EditText) {
                                    if (((LinearLayout) autoViewLinearLayout).getChildAt(k).getContentDescription().equals("CommemtContent")) {
                                        Logger.log(((EditText) ((LinearLayout) autoViewLinearLayout).getChildAt(k)).getText().toString());
                                        // One empty comment shows a toast and returns before the
                                        // dialog and any upload; slots filled for earlier rows
                                        // keep their new values.
                                        if (TextUtils.isEmpty(((EditText) ((LinearLayout) autoViewLinearLayout).getChildAt(k)).getText().toString())) {
                                            ToastUtils.show(this, "请填写评价！");
                                            return;
                                        }
                                        commentContents[i] = ((EditText) ((LinearLayout) autoViewLinearLayout).getChildAt(k)).getText().toString();
                                    }
                                }
                            }
                        } else if (autoViewLinearLayout instanceof RelativeLayout) {
                            Logger.debug("autoViewRelativeLayout", "" + ((RelativeLayout) autoViewLinearLayout).getChildCount());
                            for (int k = 0; k < ((RelativeLayout) autoViewLinearLayout).getChildCount(); k++) {
                                if (((RelativeLayout) autoViewLinearLayout).getChildAt(k) instanceof RatingBar) {
                                    if (((RelativeLayout) autoViewLinearLayout).getChildAt(k).getContentDescription().equals("Rate")) {
                                        Logger.log("" + ((RatingBar) ((RelativeLayout) autoViewLinearLayout).getChildAt(k)).getRating());
                                        // The float rating is stored as text; for example 4.5f
                                        // becomes "4.5".
                                        productRates[i] = "" + ((RatingBar) ((RelativeLayout) autoViewLinearLayout).getChildAt(k)).getRating();
                                    }
                                }
                            }
                        }
                    }
                }

                // The dialog stays up until onRequestSuccess or onRequestFailure dismisses it.
                loadingDialog.show();
                // With no photos the comment is posted at once. Otherwise every photo of every
                // product is handed to uploadPhoto here, all in this same pass, and submitComment
                // is not called from this branch.
                if (totalPhotoCount == 0) {
                    submitComment();
                } else {
                    for (int i = 0; i < productInfoList.size(); i++) {
                        if (selectedPhotosMap.containsKey(i)) {
                            ArrayList<String> photos = selectedPhotosMap.get(i);
                            for (int j = 0; j < photos.size(); j++) {
                                uploadPhoto(i, productInfoList.get(i).getProId(), photos.get(j));
                            }
                        }
                    }
                }
                break;
        }
    }

    final void openPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // The picker allows up to five photos and offers the camera; request code 1 is the only
        // code onActivityResult acts on.
        intent.setPhotoCount(5);
        intent.setShowCamera(true);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the order-level object and one entry per product position. The top-level ProductRate
     * is the constant "5.0", while each entry's Rate comes from productRates. SKUId is an empty
     * string when a product has no SKU model. Each entry lists its uploaded picture IDs under
     * ProPicId, and the list is empty when the map has no key for that position.
     */
    final void submitComment() {
        JsonObject commentObject = new JsonObject();
        commentObject.addProperty("ClientId", (String) SpUtils.get(this, "clientId", ""));
        commentObject.addProperty("OrderId", order.getOrderId());
        commentObject.addProperty("CommemtHidden", commentHidden);
        commentObject.addProperty("ProductRate", "5.0");
        commentObject.addProperty("SendRate", sendRate);
        commentObject.addProperty("ServiceRate", serviceRate);
        JsonArray commentList = new JsonArray();
        //将评论内容放入commentList
        for (int i = 0; i < order.getOrderProductInfoList().size(); i++) {
            JsonObject productComment = new JsonObject();
            productComment.addProperty("CommemtContent", commentContents[i]);
            productComment.addProperty("ProId", productInfoList.get(i).getProId());
            productComment.addProperty("SKUId", productInfoList.get(i).getProductSKUModel() == null ? "" : productInfoList.get(i).getProductSKUModel().getSKUId());
            productComment.addProperty("Rate", productRates[i]);
            JsonArray photoIdArray = new JsonArray();
            if (uploadedPhotosMap.containsKey(i)) {
                for (int j = 0; j < uploadedPhotosMap.get(i).size(); j++) {
                    JsonObject photoIdObject = new JsonObject();
                    photoIdObject.addProperty("ProPicId", uploadedPhotosMap.get(i).get(j));
                    photoIdArray.add(photoIdObject);
                }
            }
            productComment.add("CommentOrderProPicList", photoIdArray);
            commentList.add(productComment);
        }
        commentObject.add("CommemtList", commentList);
        RequestParams params = new RequestParams();
        params.addBodyParameter("Clientid", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        // The whole comment object travels as the single form field "jsonComment", next to the
        // client id and token.
        params.addBodyParameter("jsonComment", new Gson().toJson(commentObject));
        Logger.debug("params", "" + new Gson().toJson(commentObject));
        // The reply comes back through onRequestSuccess or onRequestFailure, tagged with
        // CommonUtils.postCommentCode.
        ApiRequests.post(ApiUrls.postCommentUrl, params, CommonUtils.postCommentCode, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; a cancelled picker changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
                        Logger.log(PathUtil.resolve(photos.get(0)));
                    }
                    // each goods item keeps its own list in the map
                    selectedPhotos = new ArrayList<>();
                    if (selectedPhotosMap.containsKey(selectedGoodsIndex)) {
                        selectedPhotosMap.remove(selectedGoodsIndex);
                    }
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            selectedPhotos.add(PathUtil.resolve(photos.get(i)));
                        }
                        selectedPhotosMap.put(selectedGoodsIndex, selectedPhotos);
                    }
                    Logger.debug("map", selectedPhotosMap.containsKey(selectedGoodsIndex) + "  " + selectedPhotosMap.isEmpty());
                    Logger.debug("goodsItem", goodsContainer.getChildCount() + "  ");
                    // Row position equals product position, so the picked row is child
                    // selectedGoodsIndex of goodsContainer.
                    ViewGroup goodsItemView = (ViewGroup) goodsContainer.getChildAt(selectedGoodsIndex);

                    for (int j = 0; j < goodsItemView.getChildCount(); j++) {
                        View autoViewLinearLayout = goodsItemView.getChildAt(j);
                        //动态创建图片
                        if (autoViewLinearLayout instanceof AutoLineLayout) {
                            if (Integer.parseInt(autoViewLinearLayout.getTag().toString()) == selectedGoodsIndex) {
                                ((AutoLineLayout) autoViewLinearLayout).removeAllViews();
                                for (int k = 0; k < selectedPhotos.size(); k++) {
                                    ImageView image = new ImageView(this);
                                    ((AutoLineLayout) autoViewLinearLayout).addView(image);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth / 4, contentWidth / 4);
                                    params.setMargins(pictureMargin, pictureMargin, pictureMargin, pictureMargin);
                                    image.setLayoutParams(params);
                                    final Uri uri = Uri.fromFile(new File(selectedPhotos.get(k)));
                                    Glide.with(this)
                                            .load(uri)
                                            .centerCrop()
                                            .thumbnail(0.1f)
                                            .placeholder(R.drawable.defalt_image)
                                            .error(R.drawable.error_image)
                                            .into(image);
                                    // Each thumbnail's listener is given its position k in
                                    // selectedPhotos.
                                    image.setOnClickListener(new PhotoPreviewClickListener(this, k));

                                }
                                // For example three photos give three thumbnails followed by an
                                // add tile, while five photos, the picker's limit, leave no add
                                // tile.
                                if (selectedPhotos.size() < 5) {
                                    LinearLayout.LayoutParams paramsAddButton = new LinearLayout.LayoutParams(contentWidth / 4, contentWidth / 4);
                                    paramsAddButton.setMargins(pictureMargin, pictureMargin, pictureMargin, pictureMargin);
                                    addPhotoAddButton(Integer.parseInt(autoViewLinearLayout.getTag().toString()), paramsAddButton, (AutoLineLayout) autoViewLinearLayout);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, int code) {
        Logger.debug("resultSuccess", "" + result);
        Logger.debug("PostCommentActivity", result);
        loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(result);
            // Only status 200 counts as success; on success an OrderChangedEvent(true) event is posted and the
            // screen closes after one second so the toast can be seen.
            if (object.getInt("status") == 200) {
                ToastUtils.show(this, "评论成功");
                de.greenrobot.event.EventBus.getDefault().post(new OrderChangedEvent(true));
                finishAfterDelay();
            } else {
                ToastUtils.show(this, "评论失败");
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed only prints the stack trace; the dialog is already
            // dismissed, so the user can submit again.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(String errorMsg, int code) {
        Logger.debug("resultFailure", "" + errorMsg);
        // A failed request only closes the dialog and shows no message, so the screen stays as
        // filled in.
        loadingDialog.dismiss();
    }

    private void finishAfterDelay() {
        // PostCommentFinishTask receives this activity and is run after 1000 ms on the Handler
        // created here.
        new Handler().postDelayed(new PostCommentFinishTask(this), 1000);
    }
}
