/*
 * Displays a fixed no-network notice: initViews finds the title, message and retry views, loadData
 * fills the two texts, and the retry view gets a NoInternetCloseListener holding this activity.
 */
package com.galrilin.flower.ui;

import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;

public class NoInternet extends BaseActivity {

    private TextView titleText,retryButton,messageText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_internet;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.error_title_tv);
        retryButton = (TextView)findViewById(R.id.error_retry_tv);
        messageText = (TextView) findViewById(R.id.error_message_tv);
    }

    @Override
    protected void loadData() {
        // Depends on initViews having found these views; otherwise these calls would throw
        // NullPointerException.
        titleText.setText("无网络");
        messageText.setText("亲，请连接网络！");
    }


    @Override
    protected void bindListeners() {
        retryButton.setOnClickListener(new NoInternetCloseListener(this));
    }
}
