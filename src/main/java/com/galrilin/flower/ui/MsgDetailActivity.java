/*
 * Shows one message's title, time and content. loadData reads the message id from the launching
 * intent's "id" extra and posts it with the stored client credentials to the notice-detail
 * endpoint, handing the reply to MsgDetailHandler. The text views and loading helper are
 * package-private fields, reachable from that handler in the same package.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.RequestParams;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener {


    TextView titleText,timeText,contentText;

    private LinearLayout loadingLayout;
    ListLoadHelper loadingHelper;

    /**
     * Holds the intent's "id" extra, which is null if the extra was absent; it is passed to the
     * request as is.
     */
    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setLeftIcon(R.drawable.titlebar_btn_back_selector).setTitle("我的消息")
                .setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.msg_detail_ll_load);
        loadingHelper = new ListLoadHelper(loadingLayout);
        loadingHelper.showLoadingMessage("加载中...");
        titleText = (TextView) findViewById(R.id.message_detail_title_tv);
        timeText = (TextView) findViewById(R.id.message_detail_time_tv);
        contentText = (TextView) findViewById(R.id.message_detail_content_text);
    }

    @Override
    protected void loadData() {
        // Must be assigned before requestMessageDetail runs, because that method sends this field
        // as the Id parameter.
        messageId = getIntent().getStringExtra("id");
        requestMessageDetail();
    }

    @Override
    protected void bindListeners() {

    }

    private void requestMessageDetail(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientId", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("Id", messageId);
        HttpUtil.post(ApiUrls.noticeDetailUrl, params, new MsgDetailHandler(this));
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
