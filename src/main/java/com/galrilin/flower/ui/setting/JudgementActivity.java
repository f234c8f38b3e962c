/*
 * Lets the user rate the app and leave a written review. The rating bar's listener keeps the int
 * field point current, and the title bar's "提交" button checks the text and posts it with the point
 * and stored credentials. JudgementCallback shows the server's reply as a toast.
 */
package com.galrilin.flower.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.TitleBar;

public class JudgementActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_judgement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // right_label is the title bar's right text, wired to this listener in initView.
            case R.id.right_label:
                // Blank input, spaces alone included, is refused before any request.
                if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                    ToastUtils.show(this, "请先输入评价内容！");
                    return;
                }

                submitJudgement();
                break;
        }


    }

    private void submitJudgement() {
        // point is logged before sending, so the value in the request can be checked.
        Logger.log("point", point + "");
        RequestParams params = new RequestParams();
        // clientId and token come from SpUtils, with "" when nothing is stored, so the request is
        // still sent.
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        // The text is trimmed here too, so the sent text matches the one that passed the empty
        // check.
        params.addBodyParameter("Description", etDescription.getText().toString().trim());
        // point is sent as a decimal string, for example "4".
        params.addBodyParameter("Point", point+"");
        // flag is always "2" in this request.
        params.addBodyParameter("flag", "2");
        HttpUtil.post(ApiUrls.judgementUrl, params, new JudgementCallback(this));
    }

    @Override
    protected void initView() {
        new TitleBar(this).setLeftImage(R.drawable.bg_back)
                .setLeftListener(this)
                .setTitle("给我评价")
                .setRightText("提交")
                .setRightListener(this);
        etDescription = (EditText) findViewById(R.id.et_content);
        ratingBar = (RatingBar) findViewById(R.id.rb_rate);
    }

    @Override
    protected void initData() {
    }

    private EditText etDescription;

    @Override
    protected void initListener() {
        // The listener writes each rating change into point, so submitJudgement sends whatever the
        // bar last reported.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    /**
     * 5 is sent if the bar never reports a change; package-private so RatingChangeListener can
     * update it.
     */
    int point = 5;
    private RatingBar ratingBar;
}
