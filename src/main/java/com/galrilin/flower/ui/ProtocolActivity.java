/*
 * Shows the service agreement. initViews sets up the title bar, a loading helper over the scroll
 * view, and the content text view. loadData issues a GET with no parameters to the agreement URL,
 * and the reply goes to ProtocolHandler, which is given this activity.
 */
package com.galrilin.flower.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {


    TextView contentText;

    private ScrollView scrollView;
    ListLoadHelper loadingHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setLeftIcon(R.drawable.titlebar_btn_back_selector).setTitle("服务协议")
                .setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.protocol_layout);
        // Here the loading helper wraps the whole ScrollView, whereas the message screens give it
        // a separate loading layout.
        loadingHelper = new ListLoadHelper(scrollView);
        loadingHelper.showLoadingMessage("加载中...");
        contentText = (TextView) findViewById(R.id.protocol_content_text);
    }

    @Override
    protected void loadData() {
        requestProtocol();
    }

    @Override
    protected void bindListeners() {

    }

    private void requestProtocol(){
        // Sends no client id or token, unlike the message requests. This screen is opened from
        // RegisterActivity, where the user may not be logged in yet.
        HttpUtil.get(ApiUrls.agreementUrl, new ProtocolHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
        }
    }
}
