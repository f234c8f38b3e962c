/*
 * Shows the points mall as a paged product list with pull-to-refresh and load-more. initData
 * starts with onRefresh, which resets to page 1. loadPage posts the page number, and
 * PointMallCallback, built with this activity, handles every reply. PointMallLoadMoreCallback is
 * attached to the list through Mugen in onCreate. page, hasMore, isLoading and products are
 * package-visible state that these callbacks can share with the activity.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.ProductAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.viewbean.ProductList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PointMallActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView productListView;
	SwipeRefreshLayout refreshLayout;
	ListLoadHelper loading;
	ProductAdapter productAdapter;
	/**
	 * The page currently requested, which is 1 after a refresh.
	 */
	int page;
	List<ProductList> products = new ArrayList<ProductList>();
	/**
	 * hasMore is set back to true on each refresh.
	 */
	boolean hasMore = true, isLoading = false;

	void loadPage(int page) {
		// Only the page number is sent, as text, with no client id or token.
		params = new RequestParams();
		params.addBodyParameter("page", "" + page);
		HttpUtil.post(ApiUrls.pointProductListUrl, params, responseCallback);
	}

	RequestParams params;
	RequestCallBack<String> responseCallback = new PointMallCallback(this);

	 private com.mugen.attachers.BaseAttacher loadMoreHelper;

	    private void initLoadMore() {
	        // productListView must already be set when this runs, because Mugen attaches to it.
	        loadMoreHelper =
	                com.mugen.Mugen.with(productListView, new PointMallLoadMoreCallback(this))
	                        .start();
	    }
	@Override
	protected void initViews() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setLeftIcon(R.drawable.icon_back).setTitle("积分商城").setLeftClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		loading = new ListLoadHelper(refreshLayout);
		loading.showLoading("加载中...");
		productListView = (ListView) findViewById(R.id.product_list_view);

		productAdapter = new ProductAdapter(this, this, products);
		productListView.setAdapter(productAdapter);
	}

	@Override
	protected void initData() {

		// The first load goes through onRefresh, so it starts from the same reset state as a pull.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resets page and hasMore before requesting page 1.
		page = 1;
		hasMore = true;
		loadPage(page);
		
	}

	@Override
	protected void initListeners() {
		refreshLayout.setOnRefreshListener(this);
		productListView.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_point_mall;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.buyButton: {
			Intent intent = new Intent(this, ConfirmPointOrderActivity.class);
			// The button's tag holds its row index as text, so tag 2 picks products.get(2). A
			// non-numeric tag, or one past the end of the list, throws.
			intent.putExtra("proId", products.get(Integer.valueOf(v.getTag()
					.toString())).getProId());
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, by which point the list view is expected to be set.
        initLoadMore();
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PointInfoActivity.class);
		// position indexes products directly because the list has no headers. ProId is the key
		// PointInfoActivity reads.
		intent.putExtra("ProId", products.get(position).getProId());
		startActivity(intent);
	}
}
