/*
 * Collects free-text user feedback and posts it. The title bar's "提交" button checks that the text
 * is not blank, then sends it with the stored clientId and token. SuggestionCallback shows the
 * server's reply as a toast.
 */
package com.galrilin.flower.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.TitleBar;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // right_label is the title bar's submit text, wired to this listener in initView.
            case R.id.right_label:
                // Blank input, spaces alone included, is refused before a request.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtils.show(this, "请先输入反馈内容！");
                    return;
                }
                submitSuggestion();
                break;
        }
    }

    private void submitSuggestion() {
        RequestParams params = new RequestParams();
        // Credentials come from SpUtils, with "" when nothing is stored.
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        // Trimmed here as well, so the sent text matches the one that passed the check.
        params.addBodyParameter("Description", etContent.getText().toString().trim());
        // flag is always "2", the same value JudgementActivity sends.
        params.addBodyParameter("flag", "2");
        HttpUtil.post(ApiUrls.suggestionUrl, params, new SuggestionCallback(this));
    }

    @Override
    protected void initView() {
        new TitleBar(this).setLeftImage(R.drawable.bg_back)
                .setLeftListener(this)
                .setTitle("用户反馈")
                .setRightText("提交")
                .setRightListener(this);
        // etContent is read only at submit time; the text is not cleared after sending.
        etContent = (EditText) findViewById(R.id.et_suggestion_content);
    }

    @Override
    protected void initData() {

    }

    private EditText etContent;

    @Override
    protected void initListener() {

    }
}
