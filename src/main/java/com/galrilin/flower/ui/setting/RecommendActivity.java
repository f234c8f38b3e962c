/*
 * Shows and sets the user's referrer phone number. initData fetches any referrer already on record
 * through RecommendCallback. That callback either fills and locks the field, or adds a "提交" button
 * wired to this activity. Clicking it checks the number and posts it, and SetRecommendCallback
 * locks the field or shows an error.
 */
package com.galrilin.flower.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.PhoneUtil;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.TitleBar;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // right_label exists only after RecommendCallback adds the submit text, so this case
            // is reached only when no referrer was returned.
            case R.id.right_label:
                // The error goes to tvError through SignUtil rather than a toast, and the request
                // is skipped.
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    SignUtil.showError(tvError, "手机号不能为空！");
                    return;
                }
                // The same trimmed text must also pass PhoneUtil.isMobile before anything is sent.
                if (!PhoneUtil.isMobile(etMobile.getText().toString().trim())) {
                    SignUtil.showError(tvError, "请输入正确的手机号！");
                    return;
                }
                submitRecommend();
                break;
        }

    }

    /**
     * Package-private so both callbacks can fill and lock the field.
     */
    EditText etMobile;
    TextView tvError;
    /**
     * Kept as a field because RecommendCallback adds the right-hand submit button later.
     */
    TitleBar titleBar;

    @Override
    protected void initView() {
        // The title bar is created here but configured in initData, right before the lookup
        // request.
        titleBar = new TitleBar(this);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        tvError = (TextView) findViewById(R.id.tv_error);
    }

    @Override
    protected void initData() {
        titleBar.setLeftImage(R.drawable.bg_back)
                .setLeftListener(this)
                .setTitle("我的推荐人");
        // The lookup runs on each initData call, and the screen's state is decided by its reply.
        loadRecommend();
    }

    private void loadRecommend() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        HttpUtil.post(ApiUrls.getRecommendUrl, params, new RecommendCallback(this));
    }

    @Override
    protected void initListener() {

    }

    private void submitRecommend() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        // The trimmed number that passed validation is the one sent as "Mobile".
        params.addBodyParameter("Mobile", etMobile.getText().toString().trim());
        HttpUtil.post(ApiUrls.setRecommendUrl, params, new SetRecommendCallback(this));
    }
}
