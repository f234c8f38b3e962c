/*
 * Home tab showing promotion banners, up to three recommended products and a category list, all in
 * one ListView whose header holds the banner and the recommend row. Loading is a chain:
 * onCreateView or pull-to-refresh calls loadActivities, and ActivityListCallback fills
 * activityList and then calls loadRecommendProducts. RecommendProductCallback then fills
 * productList, adds the tiles, builds the banner and refreshes the adapter. The helper classes in
 * this package read and write the package-private fields directly. EventBus delivers cart counts
 * to the badge between onCreate and onDestroy.
 */
package com.galrilin.flower.ui.flower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.CategoryAdapter;
import com.galrilin.flower.common.WebActivity;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.update.ImageLoader;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ActivityList;
import com.galrilin.flower.viewbean.ProductList;
import com.galrilin.flower.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FlowerFragment extends Fragment implements OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
        OnItemClickListener {
    /**
     * Set in onAttach; onCreate already reads it, so attach must come first.
     */
    Context context;
    SwipeRefreshLayout swipeRefresh;
    CategoryAdapter adapter;
    LinearLayout recommendContainer;
    private View rootView;
    private ConvenientBanner banner;
    private View headerView;
    private ListView listView;
    /**
     * categoryIds is indexed by list position minus one in onItemClick, so it must line up with
     * the adapter rows.
     */
    private int[] categoryIcons = {};
    private int[] categoryIds = {};
    private RelativeLayout flowerListEntry;
    private BGABadgeImageView badgeView;
    /**
     * Filled by ActivityListCallback; its order sets both the banner pages and what
     * onItemClick(int) looks up by position.
     */
    List<ActivityList> activityList = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Passed to CategoryAdapter and refilled in place by RecommendProductCallback, which then
     * calls notifyDataSetChanged.
     */
    ArrayList<ProductList> productList = new ArrayList<>();
    private int screenWidth;

    /**
     * Needs rootView and screenWidth set; it also creates flowerListEntry through the header,
     * which bindListeners needs later.
     */
    private void initViews() {
        final TitleBar titleBar = new TitleBar(rootView);
        titleBar
                .setLeftIcon(R.drawable.btn_back)
                .setLeftClickListener(this)
                .setTitle("")
                .setRightIcon(R.drawable.img_suggest)
                .setBottomClickListener(this)
                .setActionClickListener(this)
                .setRightClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_layout);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) rootView.findViewById(R.id.categories);
        adapter = new CategoryAdapter(context, categoryIcons, categoryIds, productList);
        // The header takes list position 0, which shifts every category row by one.
        listView.addHeaderView(buildBannerHeader(), null, true);
        listView.setAdapter(adapter);
        badgeView = (BGABadgeImageView) rootView.findViewById(R.id.iv_msg_notify);
    }

    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(this);
        flowerListEntry.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private View buildBannerHeader() {
        headerView = View.inflate(context, R.layout.header, null);
        banner = (ConvenientBanner) headerView.findViewById(R.id.banner);
        // Full screen width and half as tall, e.g. 1080 px wide gives 1080 by 540.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 2);
        banner.setLayoutParams(layoutParams);
        banner.getViewPager().setOnTouchListener(new BannerTouchListener(this));
        flowerListEntry = (RelativeLayout) headerView.findViewById(R.id.rl_flower_list);
        recommendContainer = (LinearLayout) headerView.findViewById(R.id.ll_recommend);
        return headerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and first loaded only once; later calls reuse the cached rootView with
        // its data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_flower, container, false);
            initViews();
            loadActivities();
            bindListeners();
        }
        // A reused view may still sit in its old parent, and adding a view that already has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadActivities() {
        HttpUtil.get(ApiUrls.activityUrl, new ActivityListCallback(this));
    }

    /**
     * Called by ActivityListCallback in both outcomes, so it runs after the activity request ends.
     */
    final void loadRecommendProducts() {
        // 再加载推荐产品
        HttpUtil.post(ApiUrls.productRecommendListUrl, new RecommendProductCallback(this));
    }

    /**
     * One banner page per activity in list order, so a page position maps straight back to
     * activityList in onItemClick(int); RecommendProductCallback runs this once both lists are in.
     */
    final void loadBannerImages() {
        // Cleared first so a refresh does not append a second copy.
        bannerUrls.clear();
        for (int i = 0; i < activityList.size(); i++) {
            bannerUrls.add(activityList.get(i).getPicUrl());
        }
        banner.setPages(new BannerHolderCreator(this), bannerUrls)
                .setPageIndicator(new int[]{R.drawable.page_indicator_unfocused, R.drawable.page_indicator_focused})
                .setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadActivities();
    }

    LinearLayout buildProductItem(final ProductList product) {
        LinearLayout productItem = (LinearLayout) LinearLayout.inflate(
                getActivity().getApplicationContext(), R.layout.item_flower, null);
        // 18 dp is taken off the width before dividing by three, e.g. 1080 px at 3x density gives
        // (1080 - 54) / 3 = 342 px per tile.
        int width = (screenWidth - ScreenUtil.dpToPx(context, 18.0F)) / 3;

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width, width * 220 / 195);
        ImageView imageView = (ImageView) productItem.findViewById(R.id.bmp_flower);
        imageView.setLayoutParams(params);
        imageView.setPadding(ScreenUtil.dpToPx(context, 3.0F), ScreenUtil.dpToPx(context, 3.0F),
                ScreenUtil.dpToPx(context, 3.0F), ScreenUtil.dpToPx(context, 3.0F));
        ImageLoader.loadThumbnail(context, imageView, product.getProImgMain());
        TextView flowerName = (TextView) productItem.findViewById(R.id.txt_name);
        TextView flowerPrice = (TextView) productItem.findViewById(R.id.txt_price);
        flowerName.setText(product.getProName());
        flowerPrice.setText(product.getPrice() + "");
        productItem.setOnClickListener(new ProductClickListener(this, product));
        return productItem;
    }

    @Override
    public void onItemClick(int position) {
        // Banner click: position indexes activityList, matching the page order set in
        // loadBannerImages.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", activityList.get(position).getActUrl());
        intent.putExtra("title", activityList.get(position).getTitle());
        context.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // fragment's life rather than to its view.
        de.greenrobot.event.EventBus.getDefault().register(this);
        screenWidth = ScreenUtil.getScreenSize(context).x;
    }

    /**
     * One handler serves the title bar buttons and the flower list entry, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_button:
                CommonUtils.openCart(context);
                break;
            case R.id.bottom_icon:
                CommonUtils.openMessages(context);
                break;
            case R.id.rl_flower_list:
                Intent intent = new Intent(context, FlowerListActivity.class);
                Bundle bundle = new Bundle();
                // Sends productList as it stands now, which is empty until the recommend request
                // has returned.
                bundle.putSerializable("productList", productList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.right_icon:
                Intent shareIntent = new Intent(context, ShareActivity.class);
                shareIntent.putExtra("shareTitle", "");
                shareIntent.putExtra("shareText", "花径精选，爱上自己，爱上她");
                shareIntent.putExtra("shareImage", "http://app.florist.example/static/logo/72.png");
                shareIntent.putExtra("shareUrl", "http://www.florist.example:9977/home/app");
                startActivity(shareIntent);
                break;

            case R.id.back_button:
                ((MainActivity) getActivity()).closeMenu();
                break;

            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread by its method name; a count of 0 hides the badge, and
     * any other count is shown as text. The count must parse as an integer.
     */
    public void onEventMainThread(CartCountEvent event) {
        Logger.log("FlowerFragment", "onEventAsync收到了消息：" + event.getCount());
        if (Integer.parseInt(event.getCount()) == 0) {
            badgeView.hiddenBadge();
        } else {
            badgeView.showTextBadge(event.getCount());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (pos == 0) { // the banner header has no category
            return;
        }
        Intent intent = new Intent(context, FlowerListActivity.class);
        // pos counts the header as 0, so row 1 reads categoryIds[0].
        intent.putExtra("category", String.valueOf(categoryIds[pos - 1]));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FlowerFragment");
        // The banner turns every 5000 ms only while the fragment is resumed; onPause stops it.
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FlowerFragment");
        banner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.print("stopPlay");
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
