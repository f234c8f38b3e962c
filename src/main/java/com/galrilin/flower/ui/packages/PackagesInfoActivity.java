/*
 * Shows one product's details, chosen by the id in the launching intent, and lets the user add it
 * to the cart, buy it, share it, read its comments or contact customer service. initData fetches
 * the details through ProductDetailsCallback. bindProductInfo fills the name, description, price,
 * first SKU id and image gallery once productDetails is set. Actions that need the details do
 * nothing while productDetails is null. Add-to-cart and buy open GoodsSpecificationsActivity when
 * the product has more than one SKU. Add-to-cart results come back to onResult, and the cart badge
 * follows the stored count and each CartCountEvent.
 */
package com.galrilin.flower.ui.packages;

import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.CommentAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.ui.flower.CommentListActivity;
import com.galrilin.flower.ui.flower.ConfirmOrderActivity;
import com.galrilin.flower.ui.flower.GoodsSpecificationsActivity;
import com.galrilin.flower.ui.flower.ShareActivity;
import com.galrilin.flower.ui.flower.ShoppingCartActivity;
import com.galrilin.flower.ui.setting.CustomerActivity;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.CommentList;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;
import com.galrilin.flower.widget.LinearLayoutForListView;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.MessageDialog;
import com.galrilin.flower.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesInfoActivity extends BaseActivity implements View.OnClickListener,
    ResultCallback {

  private RelativeLayout contentLayout;
  private TextView productName;
  private TextView productDescription;
  private TextView productPrice;
  private ImageView productImage;

  private TextView shareText;
  private TextView customerServiceText;
  private Button addToCartButton;
  private Button buyNowButton;
  private LinearLayout imageContainer;
  private Button commentButton;
  LinearLayoutForListView commentListView;

  /**
   * Read from the launching intent in initData and sent with the add-to-cart request.
   */
  private String productId;
  /**
   * SKU used when the product is added or bought directly. bindProductInfo sets it to the first
   * SKU, and it stays null if the SKU list is empty.
   */
  private String skuId;
  private LoadingDialog progressDialog;
  private BGABadgeImageView cartBadge;
  CommentAdapter commentAdapter;
  List<ShopingCartProductInfoList> cartProducts = new ArrayList<>();
  List<CommentList> comments = new ArrayList<>();
  /**
   * Screen width in pixels, set in initData and used to size the gallery images.
   */
  private int imageWidth;
  /**
   * Package-visible and null until the details response sets it, so every click branch that uses
   * it checks for null first.
   */
  ProductDetailsModel productDetails;
  ListLoadHelper progressHelper;

  @Override
  protected void initViews() {
    progressDialog = new LoadingDialog(this);
    // Touches outside the dialog cannot cancel it, so it stays up until onResult or onError
    // dismisses it.
    progressDialog.setCanceledOnTouchOutside(false);
    TitleBar titleBarHelper = new TitleBar(this);
    titleBarHelper.setLeftIcon(R.mipmap.ic_back)
        .setTitle("")
        .setLeftClickListener(this)
        .setRightIcon(R.mipmap.ic_cart_2)
        .setRightClickListener(this)
        .setBottomClickListener(this);
    contentLayout = (RelativeLayout) findViewById(R.id.iv_back_2);
    progressHelper = new ListLoadHelper(contentLayout);
    progressHelper.setMessage("");
    cartBadge = (BGABadgeImageView) findViewById(R.id.iv_cart_2);
    productName = (TextView) findViewById(R.id.id_product_name);
    productDescription = (TextView) findViewById(R.id.id_product_description);
    productPrice = (TextView) findViewById(R.id.id_product_price);
    productImage = (ImageView) findViewById(R.id.id_product_image);
    imageContainer = (LinearLayout) findViewById(R.id.id_image_container);
    addToCartButton = (Button) findViewById(R.id.id_add_to_cart);
    buyNowButton = (Button) findViewById(R.id.id_buy_now);
    shareText = (TextView) findViewById(R.id.id_share_product);
    customerServiceText = (TextView) findViewById(R.id.id_customer_service);
    commentListView = (LinearLayoutForListView) findViewById(R.id.id_list_comment);
    commentAdapter = new CommentAdapter(this, comments);
    commentButton = (Button) findViewById(R.id.id_bottom_comment);
  }

  @Override
  public void onResult(String response) {
    // Response to addToCart, which passes this activity as the callback. The dialog shown there is
    // closed first, and a status of 200 asks for a new cart count.
    progressDialog.dismiss();

    // A malformed body is only logged, and the progress dialog is already gone by then.
    try {
      JSONObject result = new JSONObject(response);
      int status = result.getInt("status");
      String message = "";
      if (status == 200) {
        ApiRequests.requestCartCount(this);
      }

      MessageDialog alertDialog = MessageDialog.create(this, message, MessageDialog.TYPE_DEFAULT,
          R.layout.message_dialog_view);
      alertDialog.setGravity(Gravity.CENTER);
      alertDialog.show();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initData() {
    // Read before the details load so that bindProductInfo can size the gallery images.
    imageWidth = ScreenUtil.getScreenSize(this).x;
    productId = getIntent().getStringExtra("");
    updateCartBadge((String) SpUtils.get(this, "productCount", "0"));
    // The details arrive asynchronously, and until then productDetails stays null.
    loadProductDetails();
  }

  @Override
  public void onError(String msg) {
    // A failure just closes the progress dialog and shows no message.
    progressDialog.dismiss();
  }

  @Override
  protected void initListeners() {
    addToCartButton.setOnClickListener(this);
    buyNowButton.setOnClickListener(this);
    shareText.setOnClickListener(this);
    customerServiceText.setOnClickListener(this);
    commentButton.setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_packages_info;
  }

  @Override
  protected boolean useEventBus() {
    // This class never calls EventBus register itself. This override is its only EventBus setting,
    // and onEventMainThread receives events only while the activity is registered.
    return true;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.bottom_icon:
        openActivity(MsgActivity.class);
        break;
      case R.id.right_icon:
        openActivity(ShoppingCartActivity.class);
        break;
      case R.id.id_bottom_comment:
        // Taps made before the details arrive do nothing.
        if (productDetails == null) break;
        Intent commentIntent = new Intent(PackagesInfoActivity.this, CommentListActivity.class);
        commentIntent.putExtra("", productDetails.getProId());
        startActivity(commentIntent);
        break;
      case R.id.id_add_to_cart:
        if (productDetails == null) break;
        // With 3 SKUs, for example, the spec screen opens with style 0 (add to cart). With 1 SKU,
        // the product is added directly using the skuId set in bindProductInfo.
        if (productDetails.getProductSKUList().size() > 1) {
          //多规格，显示规格
          openSpecifications(0);
        } else {
          //只有一个规格
          addToCart();
        }
        break;
      case R.id.id_buy_now:
        //尝试购买
        if (productDetails == null) break;
        // Buying splits the same way: style 1 opens the spec screen, and otherwise the user goes
        // straight to order confirmation.
        if (productDetails.getProductSKUList().size() > 1) {
          //多规格，显示规格
          openSpecifications(1);
        } else {
          openConfirmOrder();
        }
        break;
      case R.id.id_customer_service:
        openActivity(CustomerActivity.class);
        break;
      case R.id.id_share_product:
        //对于不同的product需要不同的shareurl
        if (productDetails == null) break;
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("shareTitle", productDetails.getProName());
        intent.putExtra("shareText", productDetails.getProDescShort());
        intent.putExtra("shareImage", productDetails.getProImgMain());
        intent.putExtra("shareUrl",
            "http://www.shop.example:9977/home/pro/" + productDetails.getProId());
        startActivity(intent);
        break;
    }
  }

  /**
   * Sends all of productDetails as JSON so the spec screen needs no second request. style tells it
   * which action follows: onClick uses 0 for add to cart and 1 for buy.
   */
  private void openSpecifications(int style) {
    Intent intent = new Intent(this, GoodsSpecificationsActivity.class);
    intent.putExtra("productList", new Gson().toJson(productDetails));
    intent.putExtra("style", style);
    startActivity(intent);
  }

  /**
   * EventBus delivers this on the main thread for each CartCountEvent, so the badge view can be
   * changed directly.
   */
  public void onEventMainThread(CartCountEvent event) {
    Logger.log("PackagesInfoActivity", "onEventAsync收到了消息：" + event.getCount());
    updateCartBadge(event.getCount());
  }

  private void updateCartBadge(String productCount) {
    // Integer.parseInt throws on text that is not an integer. Zero hides the badge, and any other
    // count is shown as text.
    if (Integer.parseInt(productCount) == 0) {
      cartBadge.hiddenBadge();
    } else {
      cartBadge.showTextBadge(productCount);
    }
  }

  /**
   * Must run on the main thread after productDetails is set and after initData has set imageWidth.
   * Gallery views are added without clearing imageContainer, so it expects one call per screen.
   */
  final void bindProductInfo() {
    productName.setText(productDetails.getProName());
    productDescription.setText(productDetails.getDescription());
    productPrice.setText(productDetails.getPrice());

    // Defaults skuId to the first SKU, which is the one used when only one SKU exists.
    if (productDetails.getProductSKUList().size() > 0) {
      skuId = productDetails.getProductSKUList().get(0).getSKUId();
    }
    LinearLayout.LayoutParams params;
    //图片是正方形
    params = new LinearLayout.LayoutParams(ScreenUtil.getScreenSize(this).x,
        ScreenUtil.getScreenSize(this).x);
    productImage.setLayoutParams(params);
    // ProImgUrl is a comma-separated list. The first entry goes to the main image and each later
    // one becomes a gallery view, so "a,b,c" gives main image a and two gallery images.
    if (!productDetails.getProImgUrl().isEmpty()) {
      String[] imageUrl = productDetails.getProImgUrl().split(",");
      Glide.with(getApplicationContext())
          .load(imageUrl.length > 0 ? imageUrl[0] : "")
          .placeholder(R.mipmap.placeholder)
          .error(R.mipmap.placeholder)
          .into(productImage);
      for (int i = 1; i < imageUrl.length; i++) {
        ImageView imageView = new ImageView(this);

        // Gallery images are square, with sides of the screen width minus 20dp. For example, 1080
        // px wide at 3x density gives 1080 - 60 = 1020 px per side.
        LinearLayout.LayoutParams imageParams =
            new LinearLayout.LayoutParams((imageWidth - ScreenUtil.dpToPx(this, 20)),
                (imageWidth - ScreenUtil.dpToPx(this, 20)));
        imageView.setLayoutParams(imageParams);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getApplicationContext())
            .load(imageUrl[i])
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .into(imageView);
        imageContainer.addView(imageView);
      }
    }
  }

  private void openConfirmOrder() {
    Intent intent = new Intent(this, ConfirmOrderActivity.class);
    Bundle bundle = new Bundle();
    // ArrayList is Serializable, so the cast holds for the list created at the field.
    bundle.putSerializable("goodsList", (Serializable) cartProducts);
    // skuId is null here when the product has no SKUs.
    intent.putExtra("", skuId);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void addToCart() {
    progressDialog.show();
    Logger.log("", skuId + "");
    // Adds a quantity of "1" of productId and skuId using the stored client id and token. The
    // result comes back to onResult, which closes the dialog shown above.
    ApiRequests.addToCartWithCount((String) SpUtils.get(this, "clientId", ""),
        (String) SpUtils.get(this, "token", ""), "1", productId, skuId, this);
  }

  private void loadProductDetails() {
    RequestParams params = new RequestParams();
    params.addBodyParameter("", productId);
    HttpUtil.get(ApiUrls.productDetailsUrl, params, new ProductDetailsCallback(this));
  }

  @Override
  protected void onPause() {
    super.onPause();

    // MessageDialog dialogs are dismissed on pause only on devices older than Ice Cream Sandwich.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      MessageDialog.dismissAll(this);
    }
  }
}
