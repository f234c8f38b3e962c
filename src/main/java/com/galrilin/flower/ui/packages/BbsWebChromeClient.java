/*
 * Hides the fragment's loading indicator once the WebView reports full progress (100), then passes
 * the progress on to the default handling.
 */
package com.galrilin.flower.ui.packages;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BbsWebChromeClient extends WebChromeClient {
  final BbsWebFragment fragment;

  BbsWebChromeClient(BbsWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress == 100) {
      fragment.progressHelper.hide();
    }
    super.onProgressChanged(view, newProgress);
  }
}
