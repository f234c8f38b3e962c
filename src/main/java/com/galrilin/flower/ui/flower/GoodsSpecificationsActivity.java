/*
 * Lets the user pick one specification and a quantity for a product passed in as JSON, then either
 * adds it to the cart through the server or goes straight to order confirmation. initData decodes
 * the product, fills the selector with the SKU names and shows the first SKU's price and stock.
 * The buy button needs skuId to be set. The style extra decides the path: 0 sends the cart
 * request, whose reply comes to onResult, and any other value calls buyNow. progressDialog is
 * created in onCreate and is shown and dismissed around the cart request.
 */
package com.galrilin.flower.ui.flower;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.flower.viewbean.ProductSKUList;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.MessageDialog;
import com.galrilin.flower.widget.SingleSelectCheckBoxs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSpecificationsActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private SingleSelectCheckBoxs specSelector;
    private ImageView productImage;
    private ImageView backButton;
    TextView priceView;
    TextView stockView;
    TextView countView;
    Button buyButton;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private String imageUrl;
    private String productId;
    private LoadingDialog progressDialog;
    /**
     * Stock of the chosen SKU, held as text. While it is empty, the plus button has no upper
     * limit.
     */
    String stock;
    /*规格名集合*/
    private Map<Integer, String> skuNames = new HashMap<>();
    /**
     * Read from the style extra with a default of 0. A value of 0 adds to the cart; any other
     * value buys at once.
     */
    private int buyMode;
    ProductDetailsModel product;
    /**
     * Items handed to the order screen; buyNow adds one entry just before leaving.
     */
    private List<ShopingCartProductInfoList> cartItems = new ArrayList<>();
    String skuId;
    int selectedIndex;//选择的哪个规格的index

    @Override
    protected void initViews() {
        specSelector = (SingleSelectCheckBoxs) findViewById(R.id.spec_selector);
        productImage = (ImageView) findViewById(R.id.spec_product_image);
        backButton = (ImageView) findViewById(R.id.spec_back);
        priceView = (TextView) findViewById(R.id.spec_price);
        stockView = (TextView) findViewById(R.id.spec_stock);
        buyButton = (Button) findViewById(R.id.spec_buy);
        countView = (TextView) findViewById(R.id.spec_count);
        decreaseButton = (ImageView) findViewById(R.id.spec_minus);
        increaseButton = (ImageView) findViewById(R.id.spec_add);
    }

    @Override
    public void onResult(String result) {
        // The dialog is dismissed before parsing, so it closes even when the JSON is bad.
        progressDialog.dismiss();
        Logger.log("GoodsSpecificationsActivity", result);
        try {
            JSONObject response = new JSONObject(result);
            String message = "";
            // A 200 status refreshes the cart count and, once the tip dialog is shown, closes the
            // sheet 500 ms later so the dialog is seen first. Any other status leaves the sheet
            // open.
            if (response.getInt("status") == 200) {
                ApiRequests.requestCartCount(this);
            }
            MessageDialog dialog = MessageDialog.create(this, message, MessageDialog.STYLE_DEFAULT, R.layout.dialog_warm_tip);
            dialog.setGravity(Gravity.CENTER);
            dialog.show();
            if (response.getInt("status") == 200) {
                new Handler().postDelayed(new GoBackRunnable(this), 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        product = new Gson().fromJson(getIntent().getStringExtra("productList"), ProductDetailsModel.class);
        imageUrl = product.getProImgMain();
        productId = product.getProId();
        buyMode = getIntent().getIntExtra("style", 0);
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.color.bg_default)
                .error(R.color.bg_default)
                .thumbnail(0.3f)
                .into(productImage);
        // Each SKU name is stored under its list position.
        for (int i = 0; i < product.getProductSKUList().size(); i++) {
            ProductSKUList productSKUList = product.getProductSKUList().get(i);
            skuNames.put(i, productSKUList.getSKUName());
        }
        // With no SKUs, the price and stock views keep their layout text.
        if (product.getProductSKUList().size() > 0) {
            priceView.setText(product.getProductSKUList().get(0).getProPriceShop() + "");
            stockView.setText(product.getProductSKUList().get(0).getQuentity() + "");
        }
        specSelector.setData(skuNames);
        specSelector.setOnSelectListener(new SpecificationSelectListener(this));
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_specifications;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spec_back:
                goBack();
                break;
            case R.id.spec_add:
                /*执行添加操作*/
                int count = Integer.valueOf(countView.getText().toString());
                count++;
                if (!TextUtils.isEmpty(stock) && count > Integer.valueOf(stock)) {
                    ToastUtils.show(this, "超过库存数！");
                    countView.setText(stock);
                } else {
                    countView.setText(String.valueOf(count));
                }
                break;
            case R.id.spec_minus:
                /*执行减少操作*/
                int countValue = Integer.valueOf(countView.getText().toString());
                // The count never drops below 1: at 1 a tap does nothing, and at 3 it becomes 2.
                if (countValue > 1) {
                    countValue--;
                    countView.setText(String.valueOf(countValue));
                }
                break;
            case R.id.spec_buy:
                // No order or cart request is made until skuId holds a value.
                if (TextUtils.isEmpty(skuId)) {
                    ToastUtils.show(this, "");
                } else {
                    if (buyMode == 0) {
                        addToCart();
                    } else {
                        buyNow();
                    }
                }
                break;
        }
    }

    private void buyNow() {
        // Builds a single cart entry from the product and the SKU at selectedIndex. The quantity
        // is taken as the text currently shown.
        ShopingCartProductInfoList shopingCartProductInfoList = new ShopingCartProductInfoList();
        shopingCartProductInfoList.setProId(product.getProId());
        shopingCartProductInfoList.setProDescShort(product.getDescription());
        shopingCartProductInfoList.setProName(product.getProName());
        shopingCartProductInfoList.setProImgMain(product.getProImgMain());
        shopingCartProductInfoList.setPrice(product.getProductSKUList().get(selectedIndex).getProPriceShop());
        shopingCartProductInfoList.setCanSelectPack(product.getCanSelectPack());
        ProductSKUList productSKUModel = new ProductSKUList();
        productSKUModel.setSKUId(product.getProductSKUList().get(selectedIndex).getSKUId());
        productSKUModel.setSKUName(product.getProductSKUList().get(selectedIndex).getSKUName());
        shopingCartProductInfoList.setProductSKUModel(productSKUModel);
        shopingCartProductInfoList.setCount(countView.getText().toString());
        cartItems.add(shopingCartProductInfoList);
        Intent intent = new Intent(GoodsSpecificationsActivity.this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // The list is passed as a Serializable under goodsList. cartItems is an ArrayList, which
        // meets that need.
        bundle.putSerializable("goodsList", (Serializable) cartItems);
        intent.putExtra("", skuId);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here means that going back from the order screen does not return to this
        // sheet.
        finish();
    }

    private void addToCart() {
        // The reply reaches onResult or onError, which dismiss this dialog, because this activity
        // is passed as the callback.
        progressDialog.show();
        Logger.log("", skuId + "");
        // Client id and token come from stored preferences; when they are absent, the empty
        // default is sent.
        ApiRequests.addToCartWithCount((String) SpUtils.get(GoodsSpecificationsActivity.this, "clientId", ""),
                (String) SpUtils.get(GoodsSpecificationsActivity.this, "token", ""),
                countView.getText().toString(),
                productId, skuId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Created here rather than in initViews; onResult, onError and addToCart all use it.
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // goBack runs before the key event is passed to the superclass, so the slide-out
            // animation is set on every back press.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void goBack() {
        finish();
        // The exit plays slide_bottom_out, and 0 gives no enter animation for the screen shown
        // next.
        overridePendingTransition(R.anim.slide_bottom_out, 0);
    }

}
