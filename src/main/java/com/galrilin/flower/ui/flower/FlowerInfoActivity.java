/*
 * Shows one product's details and lets the user buy it, add it to the cart, read its comments,
 * share it or reach customer service. initData reads the product id, sets the cart badge from the
 * stored count and requests the details, which go to a ProductDetailsCallback built on this
 * activity; bindProduct then fills the views from the product field. Buy and add-to-cart both go
 * through chooseSpecOrBuy, which sends products with several SKUs to the specification screen and
 * handles single-SKU products here. Add-to-cart replies come back through onResult and onError,
 * and cart count changes arrive as CartCountEvent in onEventMainThread.
 */
package com.galrilin.flower.ui.flower;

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
import com.galrilin.flower.ui.setting.CustomerActivity;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.CommentList;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.flower.viewbean.ProductSKUList;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LinearLayoutForListView;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.MessageDialog;
import com.galrilin.flower.widget.TitleBar;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class FlowerInfoActivity extends BaseActivity implements View.OnClickListener,ResultCallback {

    ListLoadHelper stateHelper;
    private RelativeLayout rootLayout;
    private TextView nameText;
    private TextView descShortText;
    private TextView priceText;
    private ImageView mainImage;

    private LinearLayout imageContainer;


    private TextView shareView;
    private TextView customerServiceText;
    private TextView descriptionText;
    private Button buyButton;
    private Button addCartButton;

    private Button commentButton;
    private BGABadgeImageView cartBadge;
    LinearLayoutForListView commentsListView;
    CommentAdapter commentAdapter;

    /**
     * Handed to ConfirmOrderActivity under "goodsList" by buyNow.
     */
    List<ShopingCartProductInfoList> cartProducts = new ArrayList<>();
    List<CommentList> comments = new ArrayList<>();

    private String productId;
    /**
     * Set to the first SKU by bindProduct and sent by addToCart and buyNow; it stays null until
     * the details are bound.
     */
    private String skuId;

    /**
     * Null until the details are loaded; chooseSpecOrBuy and the comment and share taps check it
     * first.
     */
    ProductDetailsModel product;


    /**
     * Read in initData; bindProduct sizes every image from it.
     */
    private int screenWidth;

    private LoadingDialog loadingDialog;
    private int entryStyle;


    /**
     * 选择规格/立即购买、加入购物车
     * @param style 1：马上购买   0：加入购物车
     */
    private void chooseSpecOrBuy(int style) {

        if (product == null) { // 详情未加载
            return;
        }
        // Example: a product with two SKUs opens the specification screen with the whole product
        // as JSON plus the style; a product with one SKU uses the default skuId here.
        if (product.getProductSKUList().size()>1){
            Intent intent = new Intent(this,GoodsSpecificationsActivity.class);
            intent.putExtra("productList",new Gson().toJson(product));
            intent.putExtra("style",style);
            startActivity(intent);

        }else{
            if (style==1){
                buyNow();
            }else{
                addToCart();
            }
        }

    }


    /**
     * count must parse as a whole number: "0" hides the badge, and any other value, such as "2",
     * is shown as text.
     */
    private void   updateCartBadge(String count){
        if (Integer.parseInt(count)==0) {
            cartBadge.hiddenBadge();
        } else {
            cartBadge.showTextBadge(count);
        }
    }

    /**
     * 产品绑定
     */


    final void bindProduct(){

        nameText.setText(product.getProName());

        // With no SKUs, the short description, price, description and skuId are left as they were.
        if (product.getProductSKUList().size() > 0) {
            //默认显示第一个规格
           ProductSKUList firstSku = product.getProductSKUList().get(0);

            descShortText.setText(product.getProDescShort());
            priceText.setText(firstSku.getProPriceShop() );


            descriptionText.setText(product.getDescription());
            skuId=firstSku.getSKUId();
        }



        // Width × width makes the main image a square spanning the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, screenWidth);
        mainImage.setLayoutParams(params);
        Glide.with(getApplicationContext())
                .load(product.getProImgMain()).placeholder(R.mipmap.nav_loading)
                .error(R.mipmap.nav_loading).into(mainImage);

        // The URLs are comma separated. Example: "a,b,main,c" adds a and b, then stops at the main
        // image, so c is never shown. Each extra image is a square 20 dp narrower than the screen.
        if (!product.getProImgUrl().isEmpty()) {
            String[] images = product.getProImgUrl().split(",");

            // 依次加入图片，遇到主图时停止
            for (int i = 0; i < images.length && !images[i].equals(product.getProImgMain()); i++) {
                ImageView imageView = new ImageView(
                        this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        screenWidth - ScreenUtil.dpToPx(this, 20.0F),
                        screenWidth - ScreenUtil.dpToPx(this, 20.0F)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getApplicationContext())
                        .load(images[i]).placeholder(R.mipmap.nav_loading)
                        .error(R.mipmap.nav_loading).into(imageView);
                imageContainer.addView(imageView);
            }

        }


    }

    private void addToCart(){
        // The dialog shown here is dismissed by onResult or onError, since this activity is passed
        // as the callback.
        loadingDialog.show();
        ApiRequests.addToCart((String) SpUtils.get(this,
                "clientId", ""), (String) SpUtils.get(this, "token", ""), productId, skuId, this);

    }


    /**
     * 马上购买
     */
    private void buyNow(){
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsList", (Serializable) cartProducts);

        // This extra is the one ConfirmOrderActivity reads into specifiedSkuId, so that order uses
        // this SKU for every item.
        intent.putExtra("",skuId);

        intent.putExtras(bundle);

        startActivity(intent);
    }


    private void loadDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", productId);

        HttpUtil.get(ApiUrls.productDetailsUrl, params,
                new ProductDetailsCallback(this));
    }


    @Override
    protected void initViews() {

        //参数设置
        loadingDialog=new LoadingDialog(this);
        // Outside taps cannot close the dialog while add-to-cart is running.
        loadingDialog.setCanceledOnTouchOutside(false);

        //标题
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftImage(R.drawable.ic_back).setTitle("").setLeftListener(this).setRightIcon(R.drawable.lmsg).setRightListener(this).setActionClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.flowerinfo_rootlayout);
        //加载状态
        stateHelper=new ListLoadHelper(rootLayout);
        stateHelper.setMessage("");

        //购物车数量
        cartBadge = (BGABadgeImageView) findViewById(R.id.carbadge);

        nameText = (TextView) findViewById(R.id.nametxt);
        descShortText = (TextView) findViewById(R.id.describetxt);
        priceText = (TextView) findViewById(R.id.pricetxt);

        mainImage = (ImageView) findViewById(R.id.productimage);
        imageContainer = (LinearLayout) findViewById(R.id.layoutimgs);

        buyButton = (Button) findViewById(R.id.btnbuy);
        addCartButton = (Button) findViewById(R.id.addcart);

        commentButton = (Button) findViewById(R.id.btncomment);
        shareView = (TextView) findViewById(R.id.shareview);
        customerServiceText = (TextView) findViewById(R.id.customservice);
        descriptionText = (TextView) findViewById(R.id.descriptiontxt);


        commentsListView = (LinearLayoutForListView) findViewById(R.id.commentlist);

        commentAdapter = new CommentAdapter(this, comments);

    }

    @Override
    public void onResult(String response) {

        // Dismissed before parsing, so a malformed reply cannot leave the dialog up; a
        // JSONException is only printed and no message dialog appears.
        loadingDialog.dismiss();

        try {
            String tip = "";
            JSONObject object = new JSONObject(response);
            int status = object.getInt("status");
            // Status 200 also requests a fresh cart count. Every parsed reply, whatever its
            // status, shows the centred message dialog.
            if (status == 200) {
                tip = "";
                ApiRequests.requestCartCount(this);

            } else {
                tip = "";
            }

            MessageDialog messageDialog = MessageDialog.create(this, tip,
                    MessageDialog.STYLE_NORMAL,
                    R.layout.view_card_animation);
            messageDialog.setGravity(Gravity.CENTER);
            messageDialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

        //得到屏幕宽度
        screenWidth = ScreenUtil.getScreenSize(this).x;

        // loadDetail sends this id, so it must be read first.
        productId=getIntent().getStringExtra("");


        //得到入口参数

        entryStyle=getIntent().getIntExtra("style",2);


        // The stored count defaults to "0", so with nothing saved the badge starts hidden.
        updateCartBadge((String)SpUtils.get(this,"productCount","0"));

        //加载数据
        loadDetail();

    }

    @Override
    public void onError(String error) {
        // Only closes the dialog; no message is shown.
        loadingDialog.dismiss();
    }

    @Override
    protected void bindListeners() {
        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        customerServiceText.setOnClickListener(this);
        commentButton.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.flower_info;
    }

    /**
     * 设置是否注册EventBus（接收购物车数量）
     *
     * @return
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;

            case R.id.action_button:
                openActivity(ShoppingCartActivity.class);
                break;

            case R.id.right_icon:
                openActivity(MsgActivity.class);
                break;

            case R.id.btncomment:
                // Ignored until the details have loaded, since the comment list needs the product
                // id.
                if (product == null) {
                    break;
                }
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("", product.getProId());
                startActivity(intent);

                break;

            case R.id.btnbuy:
                chooseSpecOrBuy(1);
                break;

            case R.id.addcart:
                chooseSpecOrBuy(0);
                break;

            case R.id.customservice:
                openActivity(CustomerActivity.class);
                break;

            case R.id.shareview:
                if (product == null) {
                    break;
                }
                Intent share = new Intent(this, ShareActivity.class);
                share.putExtra("shareTitle", product.getProName());
                share.putExtra("shareText", product.getProDescShort());
                share.putExtra("shareImage", product.getProImgMain());
                share.putExtra("shareUrl", "http://www.shop.example:9977/home/pro/"
                        + product.getProId());
                startActivity(share);


                break;


        }

    }


    /**
     * Runs on the main thread for each CartCountEvent, so the badge can be changed directly; the
     * count must be a whole-number string for updateCartBadge.
     */
    public  void  onEventMainThread(CartCountEvent event){
        Logger.info("FlowerInfoActivity","onEventAsync收到了消息："+event.getCount());

        updateCartBadge(event.getCount());
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Below Ice Cream Sandwich, every open MessageDialog for this activity is dismissed when
        // it pauses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MessageDialog.dismissAll(this);
        }

    }

}
