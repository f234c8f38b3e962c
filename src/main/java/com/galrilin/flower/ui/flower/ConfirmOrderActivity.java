/*
 * Confirms an order built from cart items passed in the intent, shows a delivery address, keeps
 * item counts, pack option and coupon in fields, and submits the order. initViews attaches an
 * address header and a price/pack/coupon/remarks footer to the goods list. initData fills goods,
 * takes the first stored address, flags packable and fixed-rate items, then calls refreshTotal.
 * refreshTotal sums goods plus any pack fee into totalPrice and hands it to refreshPrice, which
 * applies the rate and coupon and shows the amount to pay. The address and coupon pickers report
 * back through onActivityResult with request codes 0 and 1.
 */
package com.galrilin.flower.ui.flower;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.ConfirmOrderAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.mine.MineAddressActivity;
import com.galrilin.flower.ui.mine.MineCouponActivity;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.AddressList;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.SlideSwitch;
import com.galrilin.flower.widget.TitleBar;
import com.galrilin.greendao.Address;
import com.lidroid.xutils.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.labelview.LabelView;

/**
 * 确认并下单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView goodsListView;
    private RelativeLayout addressLayout;
    private LinearLayout addressEmptyLayout;
    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;
    private TextView submitButton;

    private RelativeLayout packLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout invoiceRowLayout;
    private View headerView;
    private View footerView;

    private TextView cardText;
    private TextView discountText;
    private LabelView totalLabel;
    private LabelView payLabel;
    LabelView packLabel;
    private SlideSwitch packSwitch;
    private SlideSwitch invoiceSwitch;
    private EditText guestWordsInput;

    private ConfirmOrderAdapter orderAdapter;

    private TextView couponText;
    LoadingDialog loadingDialog;

    //需要支付的额度
    double payAmount = 0;

    //商品总价
    double totalPrice;
    //包装费单价
    int   packFee=0;


    /**
     * Stays empty until a stored or picked address supplies it; submit refuses to send the order
     * while it is empty, and the value goes out as clientAddrId.
     */
    private String addressId = "";
    private AddressList selectedAddress;
    String invoiceTitle = "";
    /**
     * The user coupon id returned by the coupon picker, sent with the order as UserCouponsId;
     * empty means no coupon.
     */
    private String couponId = "";
    // 用户选的优惠券金额
    private String couponFaceValue;
    // 用户是否选了包装
    String packFlag = "0";
    //包装的商品数量
    int packCount = 0;
    private AddressDbManager addressDao;
    private int addressCount;

    /**
     * This one list is owned by the screen and handed to the adapter, so count changes made here
     * show after notifyDataSetChanged.
     */
    private List<ShopingCartProductInfoList> goods = new ArrayList<>();

    /**
     * Set in initData when any item has state 6; refreshPrice then keeps the rate at 1.00 instead
     * of the stored rate.
     */
    private boolean useFixedRate;
    //如果传过来一个skuid,就说明是马上购买
    private String specifiedSkuId;


    /**
     * 重新计算总价（要扣除优惠金额）
     *
     * @param price
     *            商品总额
     */
    void refreshPrice(double price) {
        //商品状态为6时使用固定费率
        String rate = "1.00";
        // Example: a stored rate of "0.90", price 100 and coupon "10" give 0.90 × 100 − 10 = 80,
        // shown as "80.00". The stored rate defaults to "1.00" when none is saved.
        if(useFixedRate) {
             rate = "1.00";
        }else{
            rate = (String) SpUtils.get(this, "rate", "1.00");
        }
        payAmount = Double.parseDouble(rate) * price ;

        // The coupon value is parsed as a whole number, and an empty value subtracts nothing.
        payAmount -=   (TextUtils.isEmpty(couponFaceValue)) ? 0: Integer.parseInt(couponFaceValue);

        // Rounding half up to two places is applied only to the displayed text; payAmount keeps
        // the unrounded double.
        BigDecimal b = new BigDecimal(payAmount);

        payLabel.setText("" + b.setScale(2,BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 设置包装费文本框的颜色
     *
     * @param color
     */
    void setPackPriceColor(int color) {
        // packPriceText is assigned in createFooterView, so this only works after initViews has
        // built the footer.
        packPriceText.setTextColor(color);
    }



    /**
     * 提交订单
     *
     * @param productArray
     */

    private void submitOrder(JsonArray productArray) {

        // Outside taps cannot close the dialog while the order request is running.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        RequestParams params=new RequestParams();
        // Client id and token come from stored preferences and fall back to empty when not saved.
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token",(String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("clientAddrId",addressId);
        // isReceipt and invoiceTitle are fixed here and do not follow the invoice switch.
        params.addBodyParameter("isReceipt","0");
        params.addBodyParameter("jsonProductList", productArray.toString());
        params.addBodyParameter("invoiceTitle","");
        params.addBodyParameter("guestWords", guestWordsInput.getText().toString().trim());
        // This is the same flag refreshTotal checks for "1" when adding the pack fee, so the sent
        // value matches the shown price.
        params.addBodyParameter("isPack",packFlag);
        params.addBodyParameter("UserCouponsId", couponId);

        Logger.log("ClientID:" + SpUtils.get(this, "clientId", ""));
        Logger.log("clientAddrId:" + addressId);
        Logger.log("isReceipt:" + "0");
        Logger.log("jsonProductList:" + productArray.toString());
        Logger.log("invoiceTitle:" +"");
        Logger.log("isPack:" + packFlag);

        HttpUtil.post(ApiUrls.addOrderUrl,params,new AddOrderCallback(this));
    }

    private void loadPackConfig(){
        HttpUtil.get(ApiUrls.orderPackPriceUrl,new OrderPriceCallback(ConfirmOrderActivity.this));
    }

    /**
     * 统计可选包装的商品数量
     */

     final void calculatePackCount() {

        // Reset first so repeated calls don't accumulate. Only items with canSelectPack 1 count,
        // each adding its quantity: packable quantities 2 and 3 give 5.
        packCount=0;
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getCanSelectPack() == 1) {
                packCount += Integer.valueOf(goods.get(i).getCount());
            }
        }

    }

    private View createFooterView() {
        // Inflated with no parent. Every footer view later used by refreshTotal, refreshPrice and
        // bindListeners is looked up here, so this must run before them.
        footerView = View.inflate(this, R.layout.order_list_footer, null);

        cardText = (TextView) footerView.findViewById(R.id.card_text);
        discountText = (TextView) footerView.findViewById(R.id.discount_text);
        packPriceText = (TextView) footerView.findViewById(R.id.pack_text);
        packSwitch = (SlideSwitch) footerView.findViewById(R.id.pack_switch);
        totalLabel = (LabelView) footerView.findViewById(R.id.pay_amount_label);
        packLabel = (LabelView) footerView.findViewById(R.id.pack_label);
        couponLayout = (RelativeLayout) footerView.findViewById(R.id.coupon_layout);
        invoiceRowLayout = (RelativeLayout) footerView
                .findViewById(R.id.invoice_row_layout);
        packLayout = (RelativeLayout) footerView.findViewById(R.id.pack_layout);
        packDivider = footerView.findViewById(R.id.pack_divider);
        guestWordsInput = (EditText) footerView.findViewById(R.id.guest_words_text);
        invoiceSwitch = (SlideSwitch) footerView.findViewById(R.id.invoice_switch);
        couponText = (TextView) footerView.findViewById(R.id.coupon_text);

        return footerView;
    }

    private View createHeaderView() {
        // The header holds two alternative address views, the empty prompt and the filled address;
        // initData and onActivityResult switch them so that one is visible and the other gone.
        headerView = View.inflate(this, R.layout.address_order, null);

        addressEmptyLayout = (LinearLayout) headerView
                .findViewById(R.id.order_address_layout_empty);
        addressLayout = (RelativeLayout) headerView
                .findViewById(R.id.order_address_layout);

        receiverName = (TextView) headerView.findViewById(R.id.addressee_name);
        receiverPhone = (TextView) headerView.findViewById(R.id.phone_num);
        receiverAddress = (TextView) headerView.findViewById(R.id.order_address);

        return headerView;
    }

    /**
     *把购物车上载的商品转化成json数组
     *
     * @return
     */
    private JsonArray buildProductJson() {
        // Builds one object per cart item carrying its count, a SKU id and its product id. The
        // resulting string goes both to the coupon picker and with the submitted order.
        JsonArray productArray = new JsonArray();
        for (int i = 0; i < goods.size(); i++) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("count", goods.get(i).getCount());

            // 如果传过来一个skuid了就用这个
            if(specifiedSkuId!=null){
                jsonObj.addProperty("" , specifiedSkuId);
            }else{
                jsonObj.addProperty("" , goods.get(i).getSKUId());
            }

            jsonObj.addProperty("" , goods.get(i).getProId());
            productArray.add(jsonObj);

        }
        return productArray;
    }

    private TextView packPriceText;


    private View packDivider;

    /**
     * 重新计算商品总额
     */
    private void refreshTotal() {
        // Both sums are rebuilt from scratch on each call, using the absolute price. Example: 2 ×
        // 12.50 plus 1 × 30 gives 55.00 on the total label.
        totalPrice = 0;
        packCount = 0;
        for (int i = 0; i < goods.size(); i++) {
            ShopingCartProductInfoList bean = goods.get(i);
            totalPrice += Double.valueOf(bean.getCount())
                    * Math.abs(Double.parseDouble(bean.getPrice()));
                 if (goods.get(i).getCanSelectPack()==1){
                     packCount+=Integer.valueOf(goods.get(i).getCount());
                 }

        }

        BigDecimal b = new BigDecimal(totalPrice);

        // The label shows the goods total before the pack fee; the fee is added only to the amount
        // passed on to refreshPrice.
        totalLabel.setText("" + b.setScale(2,BigDecimal.ROUND_HALF_UP));

        if (packFlag.equals("1")) {
            // Example: packFee 5 with 3 packable units adds 15. packFee starts at 0, so the fee
            // adds nothing until it is assigned. totalPrice keeps this sum, which onActivityResult
            // later reuses.
            totalPrice=totalPrice+packFee*packCount;

        }
        refreshPrice(totalPrice);

    }

    @Override
    protected void initViews() {

        //标题
        new TitleBar(this).setLeftImage(R.drawable.ic_back).setLeftListener(this).setTitle("");

        loadingDialog=new LoadingDialog(this);

        goodsListView = (ListView) findViewById(R.id.order_listview);
        submitButton = (TextView) findViewById(R.id.submit_button);
        payLabel = (LabelView) findViewById(R.id.pay_label);

        // Footer and header are added before setAdapter, which older ListView versions require;
        // both creation methods also fill the view fields that initData relies on.
        goodsListView.addFooterView(createFooterView(), null, true);
        goodsListView.addHeaderView(createHeaderView(), null, true);

        orderAdapter = new ConfirmOrderAdapter(this, this, goods);
        goodsListView.setAdapter(orderAdapter);

    }

    @Override
    protected void initData() {

        //检测地址数量，没有就为空
        addressCount = AddressDbManager.getInstance(this).loadAllAddresses().size();
        // With no stored address the prompt is shown and addressId stays empty, so submit is
        // blocked until one is picked.
        if (addressCount == 0) {
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);

        } else {
            // The first stored address becomes the default delivery address, and its id becomes
            // addressId.
            Address address = AddressDbManager.getInstance(this).loadAllAddresses().get(0);
            addressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            receiverName.setText(address.getAcceptName());
            receiverPhone.setText(address.getTel());
            receiverAddress.setText(address.getClientAddr());
            addressId = address.getClientAddrId();
        }

        //获取 前个页面发过来的购物车产品
        List<ShopingCartProductInfoList> beans = (List<ShopingCartProductInfoList>) getIntent()
                .getSerializableExtra("goodsList");
        // The intent must carry the list under "goodsList". Items are copied into goods so that
        // the adapter's list object stays the same.
        goods.addAll(beans);

        //选择包装
        for(int i=0;i<goods.size();i++) {
            // The pack row appears if at least one item can be packed, and a single item with
            // state 6 switches the whole order to the fixed rate.
            if (goods.get(i).getCanSelectPack() == 1) {
                packLayout.setVisibility(View.VISIBLE);
                packDivider.setVisibility(View.VISIBLE);
            }
            if(goods.get(i).getProState() == 6){
                useFixedRate = true;
            }
        }

        //如果传过来一个skuid
         specifiedSkuId=getIntent().getStringExtra("");


        cardText.setText((String) SpUtils.get(this, "card", ""));

        discountText.setText((String) SpUtils.get(this, "discount", ""));

        // Runs after goods, useFixedRate and the footer views are ready, because refreshTotal
        // reads all of them.
        refreshTotal();

        loadPackConfig();

        orderAdapter.notifyDataSetChanged();



    }

    @Override
    protected void bindListeners() {
        addressEmptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        couponLayout.setOnClickListener(this);
        // The slide switches report through their own listener objects bound to this activity, not
        // through onClick.
        packSwitch.setSlideListener(new PackSwitchListener(this));
        invoiceSwitch.setSlideListener(new RemarkChoiceListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_confirm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the address picker started from either address row; the returned address
        // replaces the default one and supplies addressId.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            selectedAddress = (AddressList) data
                    .getSerializableExtra("addressList");
            addressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            receiverName.setText(selectedAddress.getAcceptName());
            receiverPhone.setText(selectedAddress.getTel());
            receiverAddress.setText(selectedAddress.getClientAddr());
            addressId = selectedAddress.getClientAddrId();

        } else if (requestCode == 1 && resultCode == RESULT_OK) {

            Logger.info("userCouponsId",data.getExtras().getString("userCouponsId")+"");

            // Code 1 is the coupon picker. An empty coupon id means no coupon, so the face value
            // and label are cleared before the price is recomputed.
            couponId = data.getExtras().getString("userCouponsId");
            couponFaceValue = data.getExtras().getString("faceValue");

            if(TextUtils.isEmpty(couponId)){   //如果选了无优惠券
                couponFaceValue="";
                couponText.setText("");
                refreshPrice(totalPrice);
            }else{
                couponText.setText(couponFaceValue+"");
            }

            // Recomputes from totalPrice, which already includes any pack fee added by the last
            // refreshTotal.
            refreshPrice(totalPrice);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.coupon_layout:
                Intent couponIntent = new Intent();
                couponIntent.setClass(ConfirmOrderActivity.this,
                        MineCouponActivity.class);
                // The picker receives the current items as JSON and the coupon already chosen.
                couponIntent.putExtra("jsonProductList", buildProductJson()
                        .toString());
                couponIntent.putExtra("userCouponsId", couponId);
                startActivityForResult(couponIntent, 1);

                break;
            case R.id.order_address_layout_empty:
            case R.id.order_address_layout:
                Intent addressIntent = new Intent();
                addressIntent.setClass(ConfirmOrderActivity.this,
                        MineAddressActivity.class);
                addressIntent.putExtra("style", "order");
                startActivityForResult(addressIntent, 0);

                break;
            case R.id.plus_view:
                // The tag holds the item's position in goods as text. The count is stored as a
                // string, so it is parsed, increased and written back before the totals and the
                // list are refreshed.
                int addPosition = Integer.valueOf(v.getTag().toString());

                int addCount = Integer.valueOf(goods.get(addPosition).getCount());
                addCount += 1;
                goods.get(addPosition).setCount("" + addCount);
                refreshTotal();


                orderAdapter.notifyDataSetChanged();

                break;
            case R.id.minus_view:
                int cutPosition = Integer.valueOf(v.getTag().toString());
                int cutCount = Integer.valueOf(goods.get(cutPosition).getCount());
                // A count of 1 is the floor, so tapping minus at 1 changes nothing.
                if (cutCount > 1) {
                    cutCount -= 1;
                    goods.get(cutPosition).setCount("" + cutCount);
                    refreshTotal();
                    orderAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.submit_button:
                if (addressId.isEmpty()) {
                    ToastUtils.show(this, "请选择地址！");
                } else {
                    // The JSON is rebuilt from the current goods, so count changes made on this
                    // screen are included.
                    submitOrder(buildProductJson());
                }
                break;

            default:
                break;
        }
    }
}
