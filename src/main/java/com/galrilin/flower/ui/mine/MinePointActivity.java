/*
 * Shows a client's points screen. initViews finds the views and shows a loading state, and
 * initData posts the stored clientId and token to the points endpoint. MinePointCallback, built
 * with this activity, handles the reply. Tapping the exchange area opens PointMallActivity, and
 * the title bar's left click finishes the screen.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.PointAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.PointList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MinePointActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The points total at the top, filled from the reply's AddPoint; pointsText, in the empty
	 * view, is the one initData fills.
	 */
	TextView pointsTitle;
	private LinearLayout exchangeLayout;
	ListView pointListView;
	LinearLayout emptyLayout;
	private LinearLayout loadingContainer;
	/**
	 * 头布局
	 */
	private View headerView;
	/**
	 * Fields without private are package-visible, so same-package classes such as
	 * MinePointCallback, which is handed this activity, can reach them.
	 */
	PointAdapter pointAdapter;
	ListLoadHelper loading;

	List<PointList> pointItems = new ArrayList<PointList>();
	TextView headerText;
	private TextView pointsText;

	/**
	 * Reads clientId and token from SpUtils, using the empty string when unset, and posts them as
	 * ClientID and token. The reply goes to the shared responseCallback rather than to a new
	 * callback per call.
	 */
	private void loadPoints() {
		params = new RequestParams();
		params.addBodyParameter("ClientID", (String) SpUtils.get(MinePointActivity.this,
				"clientId", ""));
		params.addBodyParameter("token", (String) SpUtils
				.get(MinePointActivity.this, "token", ""));
		HttpUtil.post(ApiUrls.proPointUrl, params, responseCallback);
	}

	RequestParams params;
	int points = 0;
	/**
	 * One callback instance, created with the activity when the activity is constructed, serves
	 * every loadPoints call.
	 */
	RequestCallBack<String> responseCallback = new MinePointCallback(this);

	/**
	 * Inflates header_point_list with no parent, keeps the header in headerView and its point_text
	 * view in headerText, and returns the header.
	 */
	final View createHeaderView() {

		headerView = View.inflate(this, R.layout.header_point_list, null);
		headerText = (TextView) headerView.findViewById(R.id.point_text);

		return headerView;
	}

	@Override
	protected void initViews() {

		loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
		loading = new ListLoadHelper(loadingContainer);
		loading.showLoading("加载中...");
		TitleBar titleBar = new TitleBar(this);
		titleBar.setLeftIcon(R.drawable.icon_back).setTitle("积分").setLeftClickListener(this);

		pointsTitle = (TextView) findViewById(R.id.points_title);
		exchangeLayout = (LinearLayout) findViewById(R.id.exchange);
		pointListView = (ListView) findViewById(R.id.point_list);
		emptyLayout = (LinearLayout) findViewById(R.id.detain_layout);
		// This uses the same id as the header's text view, but the lookup is in the activity
		// layout, so it finds a different view from headerText.
		pointsText = (TextView) findViewById(R.id.point_text);

	}

	@Override
	protected void initData() {

		loadPoints();
		// Runs right after the request is started, so it shows points as it stands at that moment;
		// the field starts at 0.
		pointsText.setText("" + points);
	}

	@Override
	protected void initListeners() {
		exchangeLayout.setOnClickListener(this);

	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_my_point;
	}

	@Override
	public void onClick(View v) {
		// Handles both the title bar's left click, which initViews routes here, and the exchange
		// area registered in initListeners.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.exchange:
			openActivity(PointMallActivity.class);
			break;

		default:
			break;
		}
	}
}
