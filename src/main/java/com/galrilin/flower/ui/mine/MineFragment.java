/*
 * Shows the user's account page. On the first view creation it fills the profile fields from
 * values read through SpUtils, wires the click targets, and posts the stored client id and token
 * to the profile endpoint. ProfileCallback then writes the reply back into those fields. Taps open
 * the cart, message, profile, points, order and coupon screens, or a WebActivity given a title and
 * a URL, where two of the URLs are signed with a timestamp. The cart badge starts from the stored
 * "productCount" and then follows each CartCountEvent from the default EventBus, which the
 * fragment joins in onCreate and leaves in onDestroy.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.common.WebActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.ListLoadHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * "我的"界面
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private ImageView messagesImage, cartImage;
    private RelativeLayout infoLayout;
    private TextView orderTextView, memberPolicyTextView, topicTextView, referTextView, couponTextView;
    /**
     * These text views are package-private because ProfileCallback sets their text directly when
     * the profile reply arrives.
     */
    TextView telTextView;
    TextView nicknameTextView;
    TextView cardTextView;
    TextView discountTextView;
    TextView pointTextView;
    TextView tipTextView;
    private LinearLayout pointLayout, loadingLayout;
    /**
     * Set in onAttach, before onCreateView runs, and used as the Context for every SpUtils read
     * and Intent here; ProfileCallback also reads it.
     */
    Activity hostActivity;
    private BGABadgeImageView cartBadgeImage;
    RequestParams requestParams;
    /**
     * Wraps loading_layout; ProfileCallback shows the loading text, a retry button or nothing on
     * it, depending on the request's progress.
     */
    ListLoadHelper loadingHelper;
    private View rootView;
    /**
     * Built once per fragment and holding this fragment, so the single profile request and any
     * retry report into the same views.
     */
    RequestCallBack<String> profileCallback = new ProfileCallback(this);

    /**
     * Must run before loadUserInfo and bindListeners, since both dereference the views looked up
     * here.
     */
    private void initViews() {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        loadingHelper = new ListLoadHelper(loadingLayout);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.ll_point_layout);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_info_layout);
        telTextView = (TextView) rootView.findViewById(R.id.tv_tel);
        nicknameTextView = (TextView) rootView.findViewById(R.id.tv_nick_name);
        cardTextView = (TextView) rootView.findViewById(R.id.tv_card);
        discountTextView = (TextView) rootView.findViewById(R.id.tv_discount);
        pointTextView = (TextView) rootView.findViewById(R.id.tv_point);
        tipTextView = (TextView) rootView.findViewById(R.id.tv_tip);
        orderTextView = (TextView) rootView.findViewById(R.id.order_text_view);
        memberPolicyTextView = (TextView) rootView.findViewById(R.id.tv_member_policy);
        topicTextView = (TextView) rootView.findViewById(R.id.topic_text_view);
        referTextView = (TextView) rootView.findViewById(R.id.refer_text_view);
        couponTextView = (TextView) rootView.findViewById(R.id.coupon_text_view);
        cartImage = (ImageView) rootView.findViewById(R.id.badge_image);
        messagesImage = (ImageView) rootView.findViewById(R.id.setting_image);
        // cartImage and cartBadgeImage are the same view, since both use R.id.badge_image.
        cartBadgeImage = (BGABadgeImageView) rootView.findViewById(R.id.badge_image);
    }

    /**
     * Every clickable view shares the one onClick, which dispatches on view id, so a view added
     * here also needs a case in that switch.
     */
    private void bindListeners() {
        infoLayout.setOnClickListener(this);
        orderTextView.setOnClickListener(this);
        memberPolicyTextView.setOnClickListener(this);
        topicTextView.setOnClickListener(this);
        referTextView.setOnClickListener(this);
        couponTextView.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        messagesImage.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
    }

    private void loadUserInfo() {
        // The default "0" keeps updateBadge's parse working when nothing is stored, and leaves the
        // badge hidden.
        String productCount = (String) SpUtils.get(hostActivity, "productCount", "0");
        updateBadge(productCount);
        // When the stored "isThird" flag is true the phone number is made INVISIBLE, which keeps
        // its layout space; its text is still set below.
        if ((boolean) SpUtils.get(hostActivity, "isThird", false)) {
            telTextView.setVisibility(View.INVISIBLE);
        }
        telTextView.setText((String) SpUtils.get(hostActivity, "tel", ""));
        nicknameTextView.setText((String) SpUtils.get(hostActivity, "nickname", ""));
        cardTextView.setText((String) SpUtils.get(hostActivity, "card", ""));
        discountTextView.setText((String) SpUtils.get(hostActivity, "discount", ""));
        pointTextView.setText((String) SpUtils.get(hostActivity, "point", ""));
        tipTextView.setText((String) SpUtils.get(hostActivity, "tip", ""));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so inflation, the stored-value fill and the profile
        // request happen only the first time; later calls return the same view with its current
        // contents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            initViews();
            loadUserInfo();
            bindListeners();
            requestParams = new RequestParams();
            // The request body carries "ClientID" and "token" read from storage, with an empty
            // string when either is absent.
            requestParams.addBodyParameter("ClientID", (String) SpUtils.get(hostActivity, "clientId", ""));
            requestParams.addBodyParameter("token", (String) SpUtils.get(hostActivity, "token", ""));
            HttpUtil.post(ApiUrls.profileUrl, requestParams, profileCallback);
        }
        // A reused rootView may still be attached to the container it was last given; detaching it
        // first avoids the framework's error for adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps the fragment subscribed for its whole
        // lifetime, including while its view is not attached.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // badge_image is the cart icon that also carries the count badge.
            case R.id.badge_image:
                CommonUtils.openCart(hostActivity);
                break;
            case R.id.rl_info_layout:
                startActivity(new Intent(hostActivity, MineInformationActivity.class));
                break;
            case R.id.ll_point_layout:
                startActivity(new Intent(hostActivity, MinePointActivity.class));
                break;
            case R.id.order_text_view:
                startActivity(new Intent(hostActivity, MineOrderActivity.class));
                break;
            case R.id.coupon_text_view:
                startActivity(new Intent(hostActivity, MineCouponActivity.class));
                break;
            case R.id.refer_text_view:
                Intent referIntent = new Intent(hostActivity, WebActivity.class);
                referIntent.putExtra("title", "我推荐的人");
                // The raw string with the secret is only signed; the URL carries ClientID,
                // Timestamp and the resulting Key. The time is read once, so the signed and sent
                // timestamps agree.
                long recommendTime = System.currentTimeMillis();
                String recommendRawUrl = "ClientID=" + SpUtils.get(hostActivity, "clientId", "") + "&Timestamp=" + recommendTime + "&Secret=YOUR_API_SECRET";
                // The Secret parameter appears only in the signed string; the URL sent in the
                // extra replaces it with Key, the value SignUtil.sign returns for that string.
                referIntent.putExtra("url", ApiUrls.myRecommendV2Url + "ClientID=" + SpUtils.get(hostActivity, "clientId", "") + "&Timestamp=" + recommendTime + "&Key=" + SignUtil.sign(recommendRawUrl));
                startActivity(referIntent);
                break;
            case R.id.topic_text_view:
                Intent topicIntent = new Intent(hostActivity, WebActivity.class);
                topicIntent.putExtra("title", "我的话题");
                // The topic page uses the same signing scheme as the referral page, with its own
                // timestamp read once for both strings.
                long topicTime = System.currentTimeMillis();
                String topicRawUrl = "ClientID=" + SpUtils.get(hostActivity, "clientId", "") + "&Timestamp=" + topicTime + "&Secret=YOUR_API_SECRET";
                topicIntent.putExtra("url", ApiUrls.topicV2Url + "ClientID=" + SpUtils.get(hostActivity, "clientId", "") + "&Timestamp=" + topicTime + "&Key=" + SignUtil.sign(topicRawUrl));
                startActivity(topicIntent);
                break;
            case R.id.tv_member_policy:
                Intent policyIntent = new Intent(hostActivity, WebActivity.class);
                policyIntent.putExtra("title", "会员政策");
                // The member policy page is opened with a plain URL, with no client id or
                // signature appended.
                policyIntent.putExtra("url", ApiUrls.memberPolicyUrl);
                startActivity(policyIntent);
                break;
            case R.id.setting_image:
                CommonUtils.openMessages(hostActivity);
                break;
        }
    }

    /**
     * Called by the event bus on the main thread, as it updates a view.
     */
    public void onEventMainThread(CartCountEvent event) {
        Logger.debug("MineFragment", "onEventAsync收到了消息：" + event.getCount());
        // The count arrives as text and goes through the same path as the stored value read at
        // start.
        updateBadge(event.getCount());

    }

    /**
     * Parses countText as an int. Zero hides the badge, and any other value shows the text
     * unchanged; for example "3" shows "3" and "0" hides it. Text that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    private void updateBadge(String countText) {
        int count = Integer.parseInt(countText);
        if (count == 0) {
            cartBadgeImage.hiddenBadge();
        } else {
            cartBadgeImage.showTextBadge(countText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onPageStart call here and the onPageEnd call in onPause bracket the time the page is
        // visible for the Umeng analytics page report.
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    /**
     * Unregisters from the event bus to match the registration in onCreate(Bundle).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
