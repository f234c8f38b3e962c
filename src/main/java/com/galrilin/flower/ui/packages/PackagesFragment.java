/*
 * Shows a paged product list with pull-to-refresh, a title bar, a cart badge, and taps that open
 * PackagesInfoActivity. loadProducts sends page requests to PackagesListCallback, which fills the
 * shared products list, advances currentPage, clears loading and may clear hasMore.
 * PackagesLoadMoreListener reads these flags to fetch the next page as the list is scrolled.
 * Pull-to-refresh restarts at page 1, and a failed request offers a retry that resends the last
 * requestParams. The cart badge follows the stored count and each CartCountEvent.
 */
package com.galrilin.flower.ui.packages;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.ProductCardAdapter;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.ProductList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.MessageDialog;
import com.galrilin.flower.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

  private View rootView;
  Context context;
  private com.mugen.attachers.BaseAttacher loadMoreHelper;
  SwipeRefreshLayout refreshLayout;
  private LoadingDialog progressDialog;
  ProductCardAdapter productAdapter;

  private ListView listView;
  ListLoadHelper statusHelper;
  /**
   * Filled by PackagesListCallback, which then notifies productAdapter. onItemClick indexes it by
   * list position.
   */
  List<ProductList> products = new ArrayList<>();
  private BGABadgeImageView cartBadge;
  /**
   * hasMore, loading and currentPage are shared with PackagesListCallback and
   * PackagesLoadMoreListener. currentPage is the next page to request, and loading is true between
   * a request's start and its result.
   */
  boolean hasMore = true;
  boolean loading = false;
  int currentPage;
  /**
   * Parameters of the most recent page request, kept so RetryClickListener can resend them.
   */
  RequestParams requestParams;
  /**
   * One callback instance serves every page request, including retries.
   */
  RequestCallBack<String> productCallback = new PackagesListCallback(this);

  private void initViews() {
    //初始化变量
    progressDialog = new LoadingDialog(context);
    TitleBar titleBarHelper = new TitleBar(rootView);
    titleBarHelper.setLeftIcon(R.mipmap.ic_menu)
        .setLeftClickListener(this)
        .setTitle("")
        .setRightIcon(R.mipmap.ic_cart_2)
        .setRightClickListener(this)
        .setBottomClickListener(this);
    //下拉刷新
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swireflayout2);
    refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
        android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);

    // Shows status over refreshLayout. The callback hides it on success and adds a retry button on
    // failure.
    statusHelper = new ListLoadHelper(refreshLayout);
    statusHelper.setMessage("");

    //商品列表
    productAdapter = new ProductCardAdapter(context, products);
    listView = (ListView) rootView.findViewById(R.id.id_goods_classification);
    listView.setAdapter(productAdapter);
    cartBadge = (BGABadgeImageView) rootView.findViewById(R.id.iv_cart_2);
  }

  /**
   * Must run after initViews because it uses cartBadge, and it starts the first page load through
   * onRefresh.
   */
  private void initData() {
    updateCartBadge((String) SpUtils.get(context, "productCount", "0"));
    //开始加载
    onRefresh();
  }

  private void bindListeners() {
    refreshLayout.setOnRefreshListener(this); //下拉刷新
    listView.setOnItemClickListener(this); //列表点击事件
  }

  private void initLoadMore() {
    // Needs listView from initViews. Mugen calls the listener as the list is scrolled toward its
    // end.
    loadMoreHelper = com.mugen.Mugen.with(listView, new PackagesLoadMoreListener(this))
        .start();
  }

  /**
   * Posts one page request, and productCallback handles the response. This method does not set
   * loading; the callback's onStart does.
   */
  void loadProducts(int page) {
    requestParams = new RequestParams();
    requestParams.addBodyParameter("page", "" + page);
    HttpUtil.post(ApiUrls.mealProductListUrl, requestParams, productCallback);
  }

  private void updateCartBadge(String productCount) {
    // Integer.parseInt throws on text that is not an integer. Zero hides the badge, and any other
    // count is shown as text.
    if (Integer.parseInt(productCount) == 0) {
      cartBadge.hiddenBadge();
    } else {
      cartBadge.showTextBadge(productCount);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views, data, listeners and load-more are set up once in this order. A recreated view reuses
    // the cached list and its contents.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_product, container, false);
      initViews();
      initData();
      bindListeners();
      initLoadMore();
    }
    //缓存的rootView需要判断是否已经被加过parent
    //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EventBus.getDefault().register(this);
  }

  @Override
  public void onResult(String response) {
    // Handles a ResultCallback response. The dialog is closed first, and a status of 200 asks for
    // a fresh cart count before the message dialog is shown.
    progressDialog.dismiss();

    try {
      JSONObject result = new JSONObject(response);
      int status = result.getInt("status");
      String message = "";
      if (status == 200) {
        ApiRequests.requestCartCount(context);
      }

      MessageDialog alertDialog = MessageDialog.create(getActivity(), message,
          MessageDialog.TYPE_DEFAULT, R.layout.message_dialog_view);
      alertDialog.setGravity(Gravity.CENTER);
      alertDialog.show();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String msg) {
    // A failure only closes the progress dialog.
    progressDialog.dismiss();
  }

  @Override
  public void onRefresh() {
    // Page 1 makes the callback clear products before adding, so a refresh replaces the list.
    // hasMore is reset so that load-more works again after the last page was reached.
    currentPage = 1;
    hasMore = true;
    loadProducts(currentPage);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The left icon only closes the drawer menu, which requires the host to be MainActivity.
      case R.id.back_button:
        ((MainActivity) getActivity()).closeMenu();
        break;
      case R.id.bottom_icon:
        CommonUtils.openMessages(context);
        break;
      case R.id.right_icon:
        CommonUtils.openCart(context);
        break;
    }
  }

  /**
   * EventBus delivers this on the main thread for each CartCountEvent while the fragment is
   * registered (onCreate to onDestroy).
   */
  public void onEventMainThread(CartCountEvent event) {
    Logger.log("PackagesFragment", "onEventAsync收到了消息：" + event.getCount());
    updateCartBadge(event.getCount());
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    intent.setClass(context, PackagesInfoActivity.class);
    // Passes the tapped product's id to the detail screen, which reads it from the intent in its
    // initData.
    intent.putExtra("", products.get(position).getProId());
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause so that Umeng analytics records the time spent on this
    // page.
    MobclickAgent.onPageStart("PackagesFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("PackagesFragment");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
