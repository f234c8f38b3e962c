/*
 * Shows the help-center screen: a title bar with a back button and a text view filled from the
 * server. initData posts to ApiUrls.helpCenterUrl, and HelpCenterCallback writes the returned
 * "data" text into tvContent.
 */
package com.galrilin.flower.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.widget.TitleBar;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void onClick(View v) {
        // back_button is the only id handled; it is registered through the title bar's left
        // listener and closes the screen.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        new TitleBar(this).setLeftImage(R.drawable.bg_back)
                .setLeftListener(this)
                .setTitle("帮助中心");
        // tvContent must be looked up here before the reply arrives, since HelpCenterCallback
        // writes to it directly.
        tvContent = (TextView) findViewById(R.id.tv_setting_content);
    }

    /**
     * Package-private so HelpCenterCallback in the same package can set its text.
     */
    TextView tvContent;

    @Override
    protected void initData() {
        loadHelpCenter();
    }

    private void loadHelpCenter() {
        HttpUtil.post(ApiUrls.helpCenterUrl, new HelpCenterCallback(this));
    }

    @Override
    protected void initListener() {

    }
}
