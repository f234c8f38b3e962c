/*
 * Shows a two-column grid of products for one category, or a list passed in the intent when no
 * category is given. Server pages are fetched by loadPage, with pull-to-refresh and a load-more
 * listener on the grid. initViews builds the views, initData picks the data source, and onRefresh
 * resets to page 1 before calling loadPage, whose replies go to responseCallback. The cart badge
 * starts from the stored productCount and is then updated by CartCountEvent messages. onResult
 * shows a tip dialog and, on status 200, asks the server for the cart count again.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.ProductListAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.ProductList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.MessageDialog;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花卉列表
 *
 */
public class FlowerListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback, View.OnClickListener {

    private RecyclerView recyclerView;
    ProductListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ListLoadHelper refreshHelper;
    private LoadingDialog loadingDialog;
    RequestParams params;
    /**
     * Copy of the items shown when the list comes from the intent; it is cleared before refilling
     * so old entries never remain.
     */
    List<ProductList> productList = new ArrayList<>();
    /**
     * Current page number. onRefresh resets it to 1, and initData uses its starting value 1 as the
     * page for the intent list.
     */
    int page = 1;
    /**
     * Set false when the data came from the intent, since there is no further page to fetch.
     */
    boolean hasMore = true;
    boolean loading = false;
    private com.mugen.attachers.BaseAttacher loadMoreHelper;//加载更多帮助类

    String category;
    private BGABadgeImageView cartBadge;

    /**
     * One callback object is reused for every page request that loadPage sends.
     */
    RequestCallBack<String> responseCallback = new ProductListCallback(this);


    /**
     * New parameters are built on each call so earlier requests are not altered. The page is sent
     * as text, so page 2 becomes "2". The parameter hides the field of the same name.
     */
    void loadPage(int page) {
        params = new RequestParams();
        params.addBodyParameter("category", category);
        params.addBodyParameter("page", page + "");
        HttpUtil.post(ApiUrls.categoryProductListUrl, params, responseCallback);
    }

    /**
     * 显示购物车商品数量
     */
    private void showProductCount(String productCount) {
        // The count must be numeric text, or parseInt throws. Zero hides the badge; any other
        // number is shown as text on it.
        if (Integer.parseInt(productCount) == 0) {
            cartBadge.hiddenBadge();
        } else {
            cartBadge.showTextBadge(productCount);
        }
    }

    private void initLoadMore() {
        // 创建时带上rv（RecyclerView对象）
        loadMoreHelper = com.mugen.Mugen.with(recyclerView, new FlowerListLoadMoreListener(this)).start();
        loadMoreHelper.setLoadMoreOffset(4);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_arrow_back_white_24dp)
                .setLeftClickListener(this)
                .setTitle("")
                .setRightIcon(R.drawable.ic_add_shopping_cart_white_24dp)
                .setRightClickListener(this)
                .setActionClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshHelper = new ListLoadHelper(swipeRefresh);
        refreshHelper.showLoadingMessage("");
        cartBadge = (BGABadgeImageView) findViewById(R.id.cart_badge);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductListAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResult(String result) {
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        loadingDialog.dismiss();
        try {
            JSONObject response = new JSONObject(result);
            String message = "";
            // Only status 200 triggers a new cart count request. The tip dialog below is shown
            // whatever the status. A parse failure only prints the stack trace and shows nothing.
            if (response.getInt("status") == 200) {
                ApiRequests.requestCartCount(this);
            }
            MessageDialog dialog = MessageDialog.create(this, message, MessageDialog.STYLE_DEFAULT, R.layout.dialog_warm_tip);
            dialog.setGravity(Gravity.CENTER);
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        String productCount = (String) SpUtils.get(this, "productCount", "0");
        showProductCount(productCount);
        // With no category, the products arrive in the intent as a serializable extra. They are
        // shown once as page 1 and paging is switched off. Otherwise the first page is fetched
        // from the server.
        if (TextUtils.isEmpty(category)) {
            ArrayList<ProductList> productList = (ArrayList<ProductList>) getIntent().getSerializableExtra("productList");
            adapter.putSection(productList, page);
            this.productList.clear();
            this.productList.addAll(productList);
            refreshHelper.restore();
            loading = false;
            hasMore = false;
        } else {
            onRefresh();
        }
    }

    @Override
    public void onError(String message) {
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Without a category there is nothing to reload, so the spinner is simply stopped.
        if (TextUtils.isEmpty(category)) {
            swipeRefresh.setRefreshing(false);
        } else {
            // Paging is reset so that a pull always restarts from the first page.
            page = 1;
            hasMore = true;
            loadPage(page);
        }
    }

    @Override
    protected void initListeners() {
        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new FlowerListItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flower_list;
    }

    @Override
    protected boolean useEventBus() {
        // Registers this activity for events, which lets onEventMainThread receive cart count
        // updates.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, the right icon opens MsgActivity and the action button
        // opens ShoppingCartActivity.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.right_icon:
                openActivity(MsgActivity.class);
                break;
            case R.id.action_button:
                openActivity(ShoppingCartActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The load-more helper attaches to recyclerView, so that view
        // must already have been found by initViews.
        initLoadMore();
    }

    /**
     * Under the EventBus naming rule this runs on the main thread, so the badge can be changed
     * directly.
     */
    public void onEventMainThread(CartCountEvent cartEvent) {
        Logger.log("onEventAsync", "onEventAsync收到了消息：" + cartEvent.getCount());
        showProductCount(cartEvent.getCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API levels below Ice Cream Sandwich, any open message dialogs are dismissed when the
        // screen pauses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MessageDialog.dismissAll(this);
        }
    }

}
