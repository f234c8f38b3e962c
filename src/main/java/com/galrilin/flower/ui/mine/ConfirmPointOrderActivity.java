/*
 * Lets a user confirm an order for a product paid with points. The product is either parsed from a
 * "goodsList" JSON extra or fetched by id and bound when the reply reaches onResult. The address
 * shown is the first locally stored one, or one returned from MineAddressActivity. Quantity, SKU
 * and receive time are tracked in views and fields. The plus and minus buttons rewrite the
 * quantity text and recompute the points total from productDetails, so the product must be bound
 * first. On submit, the skuId, the receive-time text and clientAddrId must all be set; it then
 * posts a one-element product array together with the cached client id and token.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.widget.ConfirmDialog;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.AddressList;
import com.galrilin.flower.viewbean.ProductDetailsModel;
import com.galrilin.greendao.Address;
import com.lidroid.xutils.http.RequestParams;

public class ConfirmPointOrderActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private RelativeLayout addressLayout;
    private LinearLayout addressEmptyLayout, submitLayout;
    private TextView receiverNameView, receiverTelView, receiverAddressView, pointsTotalView,quantityView;
    TextView receiveTimeView;
    private RadioGroup skuGroup;
    RadioButton sku1Button;
    private RadioButton sku2Button;
    private ImageView plusButton,minusButton;
    private AddressList selectedAddress;
    private int addressCount;
    private String clientAddrId;
    ProductDetailsModel productDetails;
    LoadingDialog loadingDialog;
    ConfirmDialog confirmDialog;
    /**
     * Starts empty; submitting is refused with a toast for as long as it stays empty.
     */
    String skuId = "";
    private OptionsPickerView timePicker;
    private RadioGroup.OnCheckedChangeListener skuCheckListener = new SkuCheckedChangeListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_point_order;
    }

    @Override
    protected void initViews() {
        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_back)
                .setLeftListener(this)
                .setTitle("积分订单");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside(false);
        timePicker = new OptionsPickerView<>(this);

        addressEmptyLayout = (LinearLayout) findViewById(R.id.layout_address_empty);
        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverTelView = (TextView) findViewById(R.id.tv_receiver_tel);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        submitLayout = (LinearLayout) findViewById(R.id.btn_submit);
        receiveTimeView = (TextView) findViewById(R.id.btn_select_time);
        pointsTotalView = (TextView) findViewById(R.id.tv_points_total);
        minusButton = (ImageView) findViewById(R.id.btn_quantity_minus);
        plusButton = (ImageView) findViewById(R.id.btn_quantity_plus);
        quantityView = (TextView) findViewById(R.id.tv_quantity);
        skuGroup = (RadioGroup) findViewById(R.id.checkbox_sku_group);
        sku1Button = (RadioButton) findViewById(R.id.checkbox_sku_1);
        sku2Button = (RadioButton) findViewById(R.id.checkbox_sku_2);
    }

    @Override
    protected void initData() {
        // Without "proId" the product arrives as JSON in "goodsList" and is bound at once; with it
        // the product is fetched and bound later in onResult.
        if (getIntent().getStringExtra("proId") == null) {
            String data = getIntent().getStringExtra("goodsList");
            productDetails = new Gson().fromJson(data, ProductDetailsModel.class);
            bindProductInfo();
        } else {
            loadingDialog.show();
            ApiRequests.requestProductDetail(this, getIntent().getStringExtra("proId"), this);
        }

        // The number of locally stored addresses decides which of the two address layouts is
        // visible; with none, clientAddrId stays unset until the user picks one.
        addressCount = AddressDbManager.getInstance(this).loadAllAddresses().size();
        if (addressCount == 0) {
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else { // 显示默认地址
            // The first stored row acts as the default, and its clientAddrId is what the order
            // sends unless the user picks another address.
            Address defaultAddress = AddressDbManager.getInstance(this).loadAllAddresses().get(0);  // 取第一条
            addressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText(defaultAddress.getAcceptName());
            receiverTelView.setText(defaultAddress.getTel());
            receiverAddressView.setText(defaultAddress.getClientAddr());
            clientAddrId = defaultAddress.getClientAddrId();
        }
        timePicker.setPicker(CommonUtils.createDefaultList());
        timePicker.setCyclic(false);
        // setSelectOptions(0, 1, 0) preselects the first, second and first entries of the picker's
        // three option levels from the list built by CommonUtils.createDefaultList.
        timePicker.setSelectOptions(0, 1, 0);
        timePicker.setOnoptionsSelectListener(new PointOrderOptionsListener(this));
    }

    /**
     * Writes the quantity and a total of unit points times quantity; for example, 50 points at
     * quantity 3 shows 150. productDetails must be non-null here.
     */
    private void updateQuantity(int quantity) {
        quantityView.setText(quantity + "");
        pointsTotalView.setText(productDetails.getPoints() * quantity + "");
    }

    @Override
    protected void initListeners() {
        addressEmptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        receiveTimeView.setOnClickListener(this);
        skuGroup.setOnCheckedChangeListener(skuCheckListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every OK result replaces the shown address and overrides clientAddrId with the
        // AddressList sent back; the request code is not checked, and this activity only starts
        // request 0.
        if (resultCode == RESULT_OK) {
            selectedAddress = (AddressList) data.getSerializableExtra("addressList");
            addressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText(selectedAddress.getAcceptName());
            receiverTelView.setText(selectedAddress.getTel());
            receiverAddressView.setText(selectedAddress.getClientAddr());
            clientAddrId = selectedAddress.getClientAddrId();
        }
    }

    /**
     * Sends invoice flag "0", an empty invoice title, empty guest words and the trimmed
     * receive-time text as RecvWords. The loading dialog is shown here and is not dismissed in
     * this method; the reply goes to AddOrderCallback.
     */
    private void submitOrder(JsonArray jsonArray) {
        Logger.debug("array",""+jsonArray.toString());
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("clientAddrId", clientAddrId);
        params.addBodyParameter("isReceipt", "0"); // 是否开发票
        params.addBodyParameter("jsonProductList", jsonArray.toString());
        params.addBodyParameter("invoiceTitle", ""); // 发票抬头
        params.addBodyParameter("guestWords", "");
        params.addBodyParameter("RecvWords", receiveTimeView.getText().toString().trim()); // 收花时间
        HttpUtil.post(ApiUrls.addOrderUrl, params, new AddOrderCallback(this));
    }

    /**
     * Handles the reply to requestProductDetail from initData by replacing productDetails with the
     * parsed JSON and binding it to the views.
     */
    @Override
    public void onResult(String response) {
        loadingDialog.dismiss();
        productDetails = new Gson().fromJson(response, ProductDetailsModel.class);
        bindProductInfo();
    }

    /**
     * With one SKU, the first button gets its name and the second is made INVISIBLE, which keeps
     * its space. With two or more, the first two are named and any others are ignored. An empty
     * list leaves both buttons as laid out. The total then shows the unit points.
     */
    private void bindProductInfo() {
        if (productDetails.getProductSKUList().size() == 1) {
            sku1Button.setText(productDetails.getProductSKUList().get(0).getSKUName());
            sku2Button.setVisibility(View.INVISIBLE);
        } else if (productDetails.getProductSKUList().size() > 1) {
            sku1Button.setText(productDetails.getProductSKUList().get(0).getSKUName());
            sku2Button.setText(productDetails.getProductSKUList().get(1).getSKUName());
        }
        pointsTotalView.setText(productDetails.getPoints() + "");
    }

    @Override
    public void onError(String errorMsg) {
        // Only closes the loading dialog; productDetails keeps its previous value, which is still
        // null if the detail request was the only source.
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address_empty:
            case R.id.layout_address:
                Intent intent = new Intent();
                intent.setClass(this, MineAddressActivity.class);
                intent.putExtra("style", "order");
                startActivityForResult(intent, 0);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.btn_select_time:
                timePicker.show();
                break;
            case R.id.btn_quantity_minus:
                // Parses the displayed quantity; it is never lowered below 1, so at 1 the click
                // does nothing.
                int quantity = Integer.valueOf(quantityView.getText().toString());
                if (quantity > 1) {
                    quantity = quantity - 1;
                    updateQuantity(quantity);
                }
                break;
            case R.id.btn_quantity_plus:
                // Ignored until productDetails is bound, because updateQuantity multiplies by its
                // points.
                if (productDetails == null) break;
                updateQuantity(Integer.valueOf(quantityView.getText().toString()) + 1);
                break;
            case R.id.btn_submit:

                // Checks run in the order SKU, receive time, address; the first one missing shows
                // a toast and returns without posting anything.
                if (skuId.isEmpty()) {
                    ToastUtils.show(this,"请选择规格！");
                    return;
                }

                if (TextUtils.isEmpty(receiveTimeView.getText().toString().trim())) {
                    ToastUtils.show(this,"请选择收花时间！");
                    return;
                }

                if (TextUtils.isEmpty(clientAddrId)) {
                    ToastUtils.show(this,"请选择地址！");
                    return;
                }
                // A single product entry is sent: count is the quantity text as a string,
                // alongside the product id and the selected skuId.
                JsonArray jsonArray = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("count", quantityView.getText().toString());
                object.addProperty("proId", productDetails.getProId());
                object.addProperty("skuId", skuId);
                jsonArray.add(object);
                submitOrder(jsonArray);
                break;
        }
    }
}
