/*
 * Pays for an order described by a JSON string in the data intent extra. initData reads the title,
 * number, details, price and id. Tapping a payment option stores its pay type id, and
 * requestPayment posts it with the order id, handing the reply to PayOrderCallback. pay builds a
 * quoted key=value order string, signs it and runs PayTaskRunnable on a new thread; check runs
 * AccountCheckTask the same way. payHelper is created in onCreate and is used to test the WeChat
 * app before that option is accepted.
 */
package com.galrilin.flower.ui.flower;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.security.SignUtils;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.ConfirmDialog;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 *
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout wechatPayLayout;
    private RelativeLayout alipayLayout;
    private String orderId;
    /**
     * Set by onClick just before requestPayment sends it.
     */
    String payTypeId;//支付方式id
    private String orderNo;
    private String orderTitle;
    private String orderDetails;
    private String totalPrice;
    ConfirmDialog payDialog;
    LoadingDialog progressDialog;
    com.tencent.mm.opensdk.openapi.IWXAPI payHelper;
    private String rawData;
    /**
     * Parsed from TotalPrice. buildOrderInfo needs it set, because unboxing a null value throws.
     */
    private Double totalAmount;

    @Override
    protected void initViews() {
        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_arrow_back_white_24dp)
                .setLeftClickListener(this)
                .setTitle("");
        progressDialog = new LoadingDialog(this);
        payDialog = new ConfirmDialog(this);
        payDialog.setCanceledOnTouchOutside(false);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.wechat_pay);
        alipayLayout = (RelativeLayout) findViewById(R.id.al_pay);
    }

    @Override
    protected void initData() {
        rawData = getIntent().getStringExtra("data");
        Logger.log("data", rawData + "");
        // A JSONException is only printed, and the fields after the failing key stay null. A
        // TotalPrice that is not a number makes Double.valueOf throw, which is not caught here.
        try {
            JSONObject orderMessage = new JSONObject(rawData);
            orderTitle = orderMessage.getString("OrderTitle");
            orderNo = orderMessage.getString("OrderNo");
            orderDetails = orderMessage.getString("OrderDetails");
            totalPrice = orderMessage.getString("TotalPrice");
            orderId = orderMessage.getString("OrderId");
            totalAmount = Double.valueOf(totalPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
    }

    public void check(View v) {
        // AccountCheckTask runs on its own new thread, away from the main thread.
        Runnable checkRunnable = new AccountCheckTask(this);
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    public void pay() {
        String orderInfo = buildOrderInfo();
        // The signature covers only the order string. The sign and sign_type fields appended below
        // are not part of the signed text.
        String sign = signContent(orderInfo);
        try {
            // The signature is URL-encoded as UTF-8 before being quoted into the payment string.
            // If encoding fails, the unencoded signature is used.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result has the shape orderInfo&sign="…"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        PayTaskRunnable payRunnable = new PayTaskRunnable(PayActivity.this, payInfo);
        Thread payThread = new Thread(payRunnable);
        // The payment task runs on a separate thread rather than on the main one.
        payThread.start();
    }

    public String signContent(String content) {
        return SignUtils.sign(content, "");
    }

    /**
     * create the order info. 创建订单信息
     */
    public String buildOrderInfo() {
        // Each field is written as key="value" and joined with &, in the fixed order below.
        StringBuilder stringBuilder = new StringBuilder();
        //签约合作者身份ID
        stringBuilder.append("partner=" + "\"" + "YOUR_PARTNER_ID" + "\"");
        stringBuilder.append("");
        stringBuilder.append("&out_trade_no=").append("\"" + orderNo + "\"");
        stringBuilder.append("&subject=").append("\"" + orderTitle + "\"");
        stringBuilder.append("&body=").append("\"" + orderDetails + "\"");
        // new BigDecimal(double) keeps the exact binary value, and rounding half-up to two places
        // gives the fee text. For example, 12.5 becomes 12.50, and 0.1, held as
        // 0.1000000000000000055…, becomes 0.10.
        BigDecimal bigDecimal = new BigDecimal(totalAmount);
        stringBuilder.append("&total_fee=" + "\"" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "\"");
        stringBuilder.append("&notify_url=").append("\"" + ApiUrls.alipayNotifyUrl + "\"");
        stringBuilder.append("&service=\"mobile.securitypay.pay\"");
        stringBuilder.append("&payment_type=\"1\"");
        stringBuilder.append("&_input_charset=\"utf-8\"");
        stringBuilder.append("&it_b_pay=\"30m\"");
        stringBuilder.append("&return_url=\"m.alipay.com\"");
        return stringBuilder.toString();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.wechat_pay:
                // The pay type id is set before the availability check, so it changes even when no
                // request is sent.
                payTypeId = "6";
                if (isPayAvailable(this, payHelper)) {
                    requestPayment();
                }
                break;
            case R.id.al_pay:
                payTypeId = "4";
                // This option is sent without any client-side check.
                requestPayment();
                break;
        }
    }

    /**
     * 付款
     */
    private void requestPayment() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        // Client id and token come from stored preferences, with empty defaults.
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("OrderId", orderId);
        params.addBodyParameter("PayTypeId", payTypeId);
        HttpUtil.post(ApiUrls.confirmOrderPayTypeUrl, params, new PayOrderCallback(this));
    }

    private static boolean isPayAvailable(Context context, com.tencent.mm.opensdk.openapi.IWXAPI payHelper) {
        boolean result;
        // Both conditions must hold: the app is installed, and its supported API level reaches
        // PAY_SUPPORTED_SDK_INT. Otherwise a toast is shown and false is returned.
        result = payHelper.isWXAppInstalled() && payHelper.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        if (!result) {
            ToastUtils.show(context, "");
        }
        return result;
    }

    /**
     * Built as a field initializer while the activity is constructed, so it belongs to the thread
     * that creates the activity.
     */
    Handler handler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and before any click can reach isPayAvailable, which calls
        // methods on it.
        payHelper = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null);
        payHelper.registerApp("");
    }
}
