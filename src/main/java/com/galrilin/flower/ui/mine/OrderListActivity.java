/*
 * Lists the client's orders and offers a filter drop-down. initData posts the stored clientId and
 * token to the order list endpoint, and OrderListActivityCallback, given this activity, handles
 * the reply. Picking a filter entry makes onItemPicked point the adapter at one of five lists.
 * Tapping a row opens OrderDetailsActivity with that order's id.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.OrderListAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.ItemPickListener;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.galrilin.flower.widget.DropDownPopup;
import com.galrilin.flower.widget.ListLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemPickListener {
	private ImageView backButton;
	private TextView filterText;
	private ListView orderListView;
	OrderListAdapter orderAdapter;
	ListLoadHelper loading;
	/**
	 * There is one list per filter choice. onItemPicked swaps which list the adapter shows, so the
	 * lists must stay aligned with the positions in filterNames.
	 */
	List<OrderModel> allOrders = new ArrayList<OrderModel>(), undeliveredOrders = new ArrayList<OrderModel>();
	List<OrderModel> unpaidOrders = new ArrayList<OrderModel>();
	List<OrderModel> shippedOrders = new ArrayList<OrderModel>();
	List<OrderModel> completedOrders = new ArrayList<OrderModel>();
	/**
	 * Posts clientId and token read from SpUtils, each defaulting to the empty string when unset.
	 */
	private void loadOrders() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("clientId", (String) SpUtils.get(this, "clientId", ""));
		params.addBodyParameter("token", (String) SpUtils.get(this, "token", ""));
		HttpUtil.post(ApiUrls.orderListUrl, params,
				new OrderListActivityCallback(this));
	}

	@Override
	protected void initViews() {

		backButton = (ImageView) findViewById(R.id.back);
		filterText = (TextView) findViewById(R.id.filter);
		orderAdapter = new OrderListAdapter(this, this);
		orderListView = (ListView) findViewById(R.id.order_list);
		orderListView.setAdapter(orderAdapter);
		// The loading state is placed over the list view itself.
		loading = new ListLoadHelper(orderListView);
		loading.showLoading("加载中...");
	}

	/**
	 * 全部/未付款/未发货/已发货/已完成
	 */
	private String[] filterNames = { "全部", "未付款", "未发货", "已发货", "已完成" };

	@Override
	protected void initData() {
		loadOrders();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		filterText.setOnClickListener(this);
		orderListView.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_order_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			this.finish();
			break;

		case R.id.filter:
			// setCompoundDrawables draws a drawable only within its bounds. The bounds are
			// therefore set to the drawable's minimum size first; without that the arrow would not
			// appear.
			Drawable arrow = getResources().getDrawable(
					R.drawable.down_arrow_gray_background);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
			filterText.setCompoundDrawables(null, null, arrow, null);
			// A new popup over filterNames is built on each tap and toggled against the filter
			// text. This activity, an ItemPickListener, is handed to it.
			new DropDownPopup(this, this,
					filterText, filterNames).toggle(filterText);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, OrderDetailsActivity.class);
		// position is used directly on the adapter because this list adds no header rows. The
		// extra key orderId is the one OrderDetailsActivity reads.
		intent.putExtra("orderId", ((OrderModel) orderAdapter.getItem(position)).getOrderId());
		startActivity(intent);
	}
	@Override
	public void onItemPicked(String index) {
		// index is the picked position as text: 0 all, 1 unpaid, 2 undelivered, 3 shipped, 4
		// completed. Any other value falls back to all orders.
		switch (index) {
		case "0":
			orderAdapter.setOrders(allOrders);
			break;
		case "1":
			orderAdapter.setOrders(unpaidOrders);
			break;
		case "2":
			orderAdapter.setOrders(undeliveredOrders);
			break;
		case "3":
			orderAdapter.setOrders(shippedOrders);
			break;
		case "4":
			orderAdapter.setOrders(completedOrders);
			break;

		default:
			orderAdapter.setOrders(allOrders);
			break;
		}
		// The adapter is told to redraw after the swap, whichever branch ran.
		orderAdapter.notifyDataSetChanged();
		
	}
}
