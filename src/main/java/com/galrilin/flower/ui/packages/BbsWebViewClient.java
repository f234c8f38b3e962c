/*
 * Keeps every followed link inside the fragment's WebView and records it as the fragment's
 * defaultUrl. After each history update it sets the title bar's left icon to back or menu.
 */
package com.galrilin.flower.ui.packages;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrilin.flower.R;
import com.galrilin.flower.update.Logger;

class BbsWebViewClient extends WebViewClient {
  final BbsWebFragment fragment;

  BbsWebViewClient(BbsWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loading the link here and returning true keeps navigation inside this WebView.
    view.loadUrl(url);
    fragment.defaultUrl = url;
    Logger.log("shouldOverrideUrlLoading", url);
    return true;
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    super.doUpdateVisitedHistory(view, url, isReload);
    Logger.log("doUpdateVisitedHistory", url);
    Logger.log("getUrl", fragment.webView.getUrl());
    Logger.log("defaultUrl", fragment.defaultUrl);
    //判断当前页面对左上角图标的处理
    if (!fragment.defaultUrl.isEmpty() && !fragment.webView.getUrl().equals(fragment.defaultUrl)) {
      fragment.titleBarHelper.setLeftIcon(R.mipmap.ic_back);
    } else {
      fragment.titleBarHelper.setLeftIcon(R.mipmap.ic_menu);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    Logger.log("onPageStarted", url);
  }
}
