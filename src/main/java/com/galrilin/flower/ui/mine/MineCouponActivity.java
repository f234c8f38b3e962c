/*
 * Lists the user's coupons; when opened with a "jsonProductList" extra, it instead acts as a
 * picker of the coupons that apply to those products. onRefresh resets paging and then either
 * requests a page from allCouponsUrl or posts the product list to couponsListUrl.
 * handleCouponResponse merges a page into couponList, sorts it, and rebuilds selectionMap, marking
 * the entry whose id equals the userCouponsId passed in. The right title label returns the marked
 * coupon's id and face value, or empty strings, with RESULT_OK. isLoading, hasMore and currentPage
 * track paging between requests.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.adapter.CouponAdapter;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;
import com.galrilin.flower.viewbean.CouponList;
import com.lidroid.xutils.http.RequestParams;
import com.mugen.Mugen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MineCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ListView couponListView;
    SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private List<CouponList> couponList = new ArrayList<>();
    ListLoadHelper loadingHelper;
    CouponAdapter couponAdapter;
    private com.mugen.attachers.BaseAttacher loadMoreHelper;
    boolean hasMore = true;
    int currentPage;
    boolean isLoading = false;
    /**
     * Maps each list position to its checked state; it is rebuilt by handleCouponResponse and read
     * when the choice is confirmed.
     */
    HashMap<Integer, Boolean> selectionMap = new HashMap<>();
    String jsonProductList; //如果不为空说明是Check可用的券
    private String selectedCouponId; // 选中优惠券ID
    private TitleBar titleBar;

    void requestCoupons(int pageIndex) {
        // Set before posting and cleared only in handleCouponResponse; checkCoupons does not set
        // it.
        isLoading = true;
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientId", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(this,"token", ""));
        params.addBodyParameter("page", pageIndex + "");
        HttpUtil.post(ApiUrls.allCouponsUrl, params, new CouponPageCallback(this));
    }

    void handleCouponResponse(String response) {
        // Loading, isLoading and the refresh spinner are all cleared before parsing, so a non-200
        // status still stops them but changes no data.
        loadingHelper.hideLoading();
        isLoading = false;
        refreshLayout.setRefreshing(false);
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(response);
        if (jsonObject.get("status").getAsInt() == 200) {
            List<CouponList> itemList = new Gson().fromJson(jsonObject.get("data").toString(),
                    new CouponListTypeToken(this).getType());
            // Page 1 replaces the list, and later pages are appended to it.
            if (currentPage == 1) {
                couponList.clear();
            }
            couponList.addAll(itemList);
            // Sorting the merged list moves entries around, so the checked positions are
            // recomputed afterwards instead of being carried over from earlier pages.
            Collections.sort(couponList, new CouponStatusComparator(this));

            // Every position is set to true or false by comparing getUserCouponsId() against
            // selectedCouponId; when no id was passed in, that field is null and no entry is
            // marked.
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).getUserCouponsId().equals(selectedCouponId)) {
                    selectionMap.put(i, true);
                } else {
                    selectionMap.put(i,false);
                }
            }
            couponAdapter.setCheckedStates(selectionMap);
            // A page with fewer than 10 items ends paging; for example, a page of 7 sets hasMore
            // to false.
            if (itemList.size() < 10) {
                hasMore = false;
            }
            // Advances after each 200 response, so it equals 2 right after the first page, which
            // is the only time the list scrolls back to the top.
            currentPage++;
            updateEmptyView(couponList.size());
            couponAdapter.notifyDataSetChanged();
            if (currentPage == 2) {
                couponListView.setSelection(0);
            }
        }
    }

    private void updateEmptyView(int listSize) {
        if (listSize != 0) {
            emptyView.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the product list so the server can return the coupons that apply to it; the reply goes
     * to CheckCouponsCallback, and the paging fields are not touched here.
     */
    private void checkCoupons(String jsonProductList) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientId", (String) SpUtils.get(this,"clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(this,"token", ""));
        params.addBodyParameter("jsonProductList", jsonProductList);
        Logger.log("ClientID:"+SpUtils.get(this,"clientId", ""));
        Logger.log("jsonProductList:"+jsonProductList);
        HttpUtil.post(ApiUrls.couponsListUrl, params, new CheckCouponsCallback(this));
    }

    private void initLoadMore() {
        loadMoreHelper = Mugen.with(
                couponListView, new CouponLoadMoreListener(this))
                .start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_coupons;
    }

    @Override
    protected void initViews() {
        titleBar = new TitleBar(this);
        couponListView = (ListView) findViewById(R.id.list_mine_coupons);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_mine_coupons_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        loadingHelper = new ListLoadHelper(refreshLayout);
        loadingHelper.showLoading("加载中...");
        emptyView = (TextView) findViewById(R.id.empty_view);
    }

    @Override
    protected void initData() {
        couponAdapter = new CouponAdapter(this, couponList);
        // Single-choice mode lets the ListView hold at most one checked row.
        couponListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        couponListView.setAdapter(couponAdapter);
        jsonProductList = getIntent().getStringExtra("jsonProductList");
        selectedCouponId = getIntent().getStringExtra("userCouponsId");

        // The right "确定" label, and therefore the result-returning path, exists only in picker
        // mode.
        if (TextUtils.isEmpty(jsonProductList)) {
            titleBar
                    .setLeftIcon(R.drawable.ic_back)
                    .setTitle("优惠券")
                    .setLeftListener(this);
        } else {
            titleBar
                    .setLeftIcon(R.drawable.ic_back)
                    .setTitle("优惠券")
                    .setRightText("确定")
                    .setRightListener(this)
                    .setLeftListener(this);
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with hasMore set to true makes the next response replace the list
        // instead of appending to it.
        currentPage = 1;
        hasMore = true;
        if (TextUtils.isEmpty(jsonProductList)) {
            requestCoupons(currentPage);
        } else {
            checkCoupons(jsonProductList);
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        couponListView.setOnItemClickListener(new CouponSelectListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
            case R.id.right_label:
                Intent intent = new Intent();
                int selectedCount = 0;
                // Every marked position writes the same two extras, so if more than one were true,
                // the last one in HashMap iteration order would be the one returned.
                for (int index : selectionMap.keySet()) {
                    if (selectionMap.get(index)) {
                        selectedCount++;
                        intent.putExtra("userCouponsId", couponList.get(index).getUserCouponsId());
                        intent.putExtra("faceValue", couponList.get(index).getFaceValue());
                        Logger.debug("userCouponsId", couponList.get(index).getUserCouponsId());
                    }
                }
                // With nothing marked, empty strings are still returned under RESULT_OK rather
                // than omitting the extras.
                if (selectedCount == 0) {
                    intent.putExtra("userCouponsId", "");
                    intent.putExtra("faceValue", "");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
