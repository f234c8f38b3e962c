/*
 * Hosts a signed community web page in a WebView under a title bar that has a menu/back icon, a
 * messages entry and a cart badge. The views are built and the URL is loaded only on the first
 * onCreateView. BbsWebChromeClient hides the loading indicator at 100 percent, and
 * BbsWebViewClient keeps defaultUrl and the left icon in step with navigation. defaultUrl is the
 * shared state: handleBack and the left button go back in the WebView only while the current URL
 * differs from it. The cart badge follows the stored count and each CartCountEvent received
 * between onCreate and onDestroy.
 */
package com.galrilin.flower.ui.packages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BbsWebFragment extends Fragment
    implements View.OnClickListener {

  private Context context;
  private View rootView;

  private LinearLayout loadingLayout;
  /**
   * Package-visible so that BbsWebChromeClient can hide it when loading finishes.
   */
  ListLoadHelper progressHelper;
  private BGABadgeImageView cartBadge;
  WebView webView;
  TitleBar titleBarHelper;
  /**
   * The URL treated as the page's home. It is set when the first URL is loaded and replaced by
   * BbsWebViewClient on each intercepted link.
   */
  String defaultUrl = "";

  private void initTitleBar() {
    titleBarHelper = new TitleBar(rootView);
    titleBarHelper.setLeftIcon(R.mipmap.ic_menu)
        .setLeftClickListener(this)
        .setTitle("")
        .setRightIcon(R.mipmap.ic_cart_2)
        .setRightClickListener(this)
        .setBottomClickListener(this);
    loadingLayout = (LinearLayout) rootView.findViewById(R.id.iv_back_2);
    progressHelper = new ListLoadHelper(loadingLayout);
    progressHelper.setMessage("");
    webView = (WebView) rootView.findViewById(R.id.id_webview);
    cartBadge = (BGABadgeImageView) rootView.findViewById(R.id.iv_cart_2);
  }

  private void initWebView() {
    // Starts from the last stored cart count, or "0" if none, so the badge is right before any
    // CartCountEvent arrives.
    updateCartBadge((String) SpUtils.get(context, "productCount", "0"));

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.getSettings().setDefaultFontSize(18);
    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    // Asks the WebView's parent not to intercept touch events, so the page keeps its own scroll
    // gestures.
    webView.getParent().requestDisallowInterceptTouchEvent(true);

    // One timestamp feeds both the signed text and the URL, so the Key matches the Timestamp the
    // server receives.
    long timeMillis = System.currentTimeMillis();
    String signContent = "ClientID="
        + SpUtils.get(context, "clientId", "")
        + "&Timestamp="
        + timeMillis
        + "";
    webView.loadUrl(defaultUrl = ApiUrls.communityUrl
        + "ClientID="
        + SpUtils.get(context, "clientId", "")
        + "&Timestamp="
        + timeMillis
        + "&Key="
        + SignUtil.sign(signContent));
    webView.setWebChromeClient(new BbsWebChromeClient(this));
    webView.setWebViewClient(new BbsWebViewClient(this));
  }

  private void updateCartBadge(String productCount) {
    // Integer.parseInt throws NumberFormatException if the count is not a plain integer. Zero
    // hides the badge, and any other value is shown as given, e.g. "3".
    if (Integer.parseInt(productCount) == 0) {
      cartBadge.hiddenBadge();
    } else {
      cartBadge.showTextBadge(productCount);
    }
  }

  /**
   * Returns true only when it used the back press to go back in the WebView, which needs both
   * history and a current URL that differs from defaultUrl. On the home URL it returns false even
   * with history, so the caller handles the press.
   */
  public boolean handleBack() {
    if (webView.canGoBack()) {
      if (!webView.getUrl().equals(defaultUrl)) {
        webView.goBack();
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The views and the first load are built once. Later calls reuse the cached rootView, so the
    // WebView keeps its page.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_bs_web, container, false);
      initTitleBar();
      initWebView();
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
    // Stays registered for the fragment's whole life, not just while it is visible, so the badge
    // also updates in the background. onDestroy unregisters it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_button:
        //当当前url是默认的url的时候，就抽屉menu，否则就后退webview
        Logger.log("titlebar_iv_left", webView.getUrl().equals(defaultUrl) + "");
        Logger.log("getUrlleft", webView.getUrl() + "");
        // The else branch casts the host, so it requires the host activity to be MainActivity.
        if (!webView.getUrl().equals(defaultUrl)) {
          webView.goBack();
        } else {
          ((MainActivity) getActivity()).closeMenu();
        }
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
   * EventBus calls this on the main thread for each CartCountEvent, so the badge view can be
   * changed directly.
   */
  public void onEventMainThread(CartCountEvent event) {
    Logger.log("BbsFragment", "onEventAsync收到了消息：" + event.getCount());
    updateCartBadge(event.getCount());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause so that Umeng analytics records the time spent on this
    // page.
    MobclickAgent.onPageStart("BbsFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("BbsFragment");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
