/*
 * Shows the about-us screen: a title bar with a back button and a text view filled from the
 * server. initData posts to ApiUrls.aboutUsUrl, and AboutUsCallback writes the returned "data"
 * text into tvContent.
 */
package com.galrilin.flower.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.widget.TitleBar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View v) {
        // The only id handled is back_button, registered through the title bar's left listener; it
        // closes the screen.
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
                .setTitle("关于我们");
        // tvContent must be found here before the reply arrives, because AboutUsCallback writes to
        // it directly.
        tvContent = (TextView) findViewById(R.id.tv_setting_content);
    }

    /**
     * Package-private so AboutUsCallback in the same package can set its text.
     */
    TextView tvContent;

    @Override
    protected void initData() {
        loadAboutUs();
    }

    private void loadAboutUs() {
        HttpUtil.post(ApiUrls.aboutUsUrl, new AboutUsCallback(this));
    }

    @Override
    protected void initListener() {

    }
}
