/*
 * Shows one order, whose id arrives as the orderId extra, and lets the user pay for it or cancel
 * it. initData stores the id, and every onResume posts it with the stored credentials to the
 * detail endpoint. OrderDetailCallback handles that reply, and bindOrder fills the receiver,
 * product rows, totals and buttons from order, which must be set first. Pay hands a JSON summary
 * to PayActivity, and cancel posts the order number with CancelOrderCallback handling the reply.
 * finishDelayed closes the screen one second after it is called.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.flower.PayActivity;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.galrilin.flower.viewbean.OrderProductInfoList;
import com.galrilin.flower.widget.ConfirmDialog;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView orderNoText, statusText, pointText, totalPriceText,
			guestWordsText;
	private ScrollView scrollView;
	private Button payButton, cancelButton;
	private LinearLayout productContainer;
	private TextView receiverName, receiverPhone, receiverAddress;

	/**
	 * Read once in initData and sent unchanged on every detail load.
	 */
	private String orderId;
	OrderModel order;
	ConfirmDialog confirmDialog;
	LoadingDialog loadingDialog;
	ListLoadHelper loading;
	private Handler handler = new PayResultHandler(this);

	@Override
	protected void initViews() {

		TitleBar titleBar = new TitleBar(this);
		titleBar.setLeftIcon(R.drawable.icon_back).setLeftClickListener(this).setTitle("订单详情");
		// The ScrollView carrying the loading_container id is the view ListLoadHelper covers while
		// loading.
		scrollView = (ScrollView) findViewById(R.id.loading_container);
		loading = new ListLoadHelper(scrollView);
		loading.showLoading("加载中...");
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setCanceledOnTouchOutside(false);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		receiverName = (TextView) findViewById(R.id.username);
		receiverPhone = (TextView) findViewById(R.id.phone_number);
		receiverAddress = (TextView) findViewById(R.id.address);
		findViewById(R.id.auth_check).setVisibility(View.GONE);
		productContainer = (LinearLayout) findViewById(R.id.product_container);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		orderNoText = (TextView) findViewById(R.id.order_no);
		statusText = (TextView) findViewById(R.id.order_status);
		pointText = (TextView) findViewById(R.id.point);
		guestWordsText = (TextView) findViewById(R.id.guest_words);
		payButton = (Button) findViewById(R.id.pay);
		cancelButton = (Button) findViewById(R.id.cancel);

	}

	@Override
	protected void initData() {

		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void initListeners() {
		payButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_order_details;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.cancel:
			if (order == null) break;
			// The null guard is needed because cancelOrder reads the order number. The dialog is
			// shown before the request goes out.
			loadingDialog.show();
			cancelOrder();
			break;
		// The payment payload is built from the loaded order. order is set only by the detail
		// response, so the tap does nothing until that response has arrived.
		case R.id.pay:
			if (order == null) break;
			// Keys are put one by one. If a put throws, the stack trace is printed and PayActivity
			// still starts with whatever keys were put so far.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("OrderTitle", "花径商品订单");
				jsonObject.put("OrderNo", order.getOrderNo());
				jsonObject.put("OrderDetails", "花径商品订单");
				jsonObject.put("OrderId", order.getOrderId());
				jsonObject.put("TotalPrice", order.getOrderProductTotalPrice());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("data", jsonObject.toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the stored client id under the key Clientid, together with the token and the order
	 * number, to the cancel endpoint.
	 */
	private void cancelOrder() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Clientid", (String) SpUtils.get(OrderDetailsActivity.this,
				"clientId", ""));
		params.addBodyParameter(
				"token",
				(String) SpUtils.get(OrderDetailsActivity.this, "token", ""));
		params.addBodyParameter("OrderNo", order.getOrderNo());
		HttpUtil.post(ApiUrls.cancelOrderUrl, params,
				new CancelOrderCallback(this));

	}

	/**
	 * A new Handler on the calling thread's looper posts FinishActivityRunnable after 1000 ms.
	 */
	final void finishDelayed() {
		new Handler().postDelayed(new FinishActivityRunnable(this), 1000);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloading here, and not only on first start, refetches the order each time the screen
		// comes back to the front, for example when returning from PayActivity.
		loadOrderDetails();
	}

	/**
	 * 加载订单详情
	 */
	final void loadOrderDetails() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("clientId", (String) SpUtils.get(this, "clientId", ""));
		params.addBodyParameter("token", (String) SpUtils.get(this, "token", ""));
		params.addBodyParameter("OrderId", orderId);
		HttpUtil.post(ApiUrls.orderDetailsUrl, params,
				new OrderDetailCallback(this));
	}

	/**
	 * Needs order with a non-null address model and product list. It builds one row per product.
	 */
	final void bindOrder() {
		receiverName.setText(order.getClientAddressModel().getAcceptName());
		receiverPhone.setText(order.getClientAddressModel().getTel());
		receiverAddress.setText(order.getClientAddressModel().getClientAddr());
		// Clearing first stops rows from piling up, because each onResume reload binds the order
		// again.
		productContainer.removeAllViews();
		List<OrderProductInfoList> productInfoList = order
				.getOrderProductInfoList();
		for (int i = 0; i < productInfoList.size(); i++) {
			LinearLayout itemLayout = (LinearLayout) LinearLayout
					.inflate(this, R.layout.item_order_product, null);
			ImageView imageView = (ImageView) itemLayout
					.findViewById(R.id.image_view);
			TextView nameText = (TextView) itemLayout
					.findViewById(R.id.title_view);
			TextView priceText = (TextView) itemLayout
					.findViewById(R.id.price_view);
			TextView countText = (TextView) itemLayout
					.findViewById(R.id.count_view);
			TextView skuText = (TextView) itemLayout
					.findViewById(R.id.spec_view);
			View dividerView = itemLayout
					.findViewById(R.id.view_divider);
			OrderProductInfoList product = productInfoList.get(i);
			Glide.with(this).load(product.getProImgMain())
					.placeholder(R.drawable.flower_default)
					.error(R.drawable.flower_default).into(imageView);
			nameText.setText(product.getProName());
			priceText.setText(product.getPrice());
			countText.setText("x" + product.getCount());
			// Hides the divider on the last row only: with 3 products, i = 2 gives i + 1 == 3.
			if (productInfoList.size() == i + 1) {
				dividerView.setVisibility(View.GONE);
			}

			productContainer.addView(itemLayout);
		}
		totalPriceText.setText(order.getOrderProductTotalPrice());
		orderNoText.setText(order.getOrderNo());
		// The pay flag is turned into text, so 1 becomes the string 1, and is passed together with
		// the goods status.
		statusText.setText(CommonUtils.getStatusText(order.getOrderPayFlag()
				+ "", order.getOrderGoodsStatus()));
		pointText.setText(order.getPoint() == 0 ? "0" : (order.getPoint() + ""));
		guestWordsText
				.setText(order.getGuestWords() == null ? "" : order
						.getGuestWords());
		// A null guest-words value hides the line; any non-null value shows it.
		guestWordsText
				.setVisibility(order.getGuestWords() == null ? View.GONE : View.VISIBLE);
		// 根据支付状态隐藏按钮
		if (order.getOrderPayFlag() == 1) {
			payButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		} else if (order.getOrderPayFlag() == 2) {
			payButton.setVisibility(View.GONE);
		}
	}
}
