/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on and a single-column
 * layout, under a title bar whose back icon closes the screen.
 */
package com.galrilin.flower.common;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrilin.flower.R;
import com.galrilin.flower.widget.TitleBar;

/**
 * 网页页面：显示 extra "url" 的网页，标题为 extra "title"。
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setLeftIcon(R.mipmap.ic_back)
                .setLeftClickListener(this)
                .setTitle(getIntent().getStringExtra("title"));
        // BaseActivity runs initViews before initData, so webView is set before its settings are
        // read.
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setDefaultFontSize(18);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left icon uses this listener, so any click here means back.
        finish();
    }

}
