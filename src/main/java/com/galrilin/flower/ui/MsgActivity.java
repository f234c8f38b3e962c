/*
 * Shows the signed-in user's message list. initViews builds the title bar, a loading indicator and
 * a ListView whose MessageAdapter is given the messages list. loadData posts the notice-list
 * request, whose reply goes to MsgListHandler. deleteMessage posts a delete for one message id to
 * MsgDeleteHandler, and item click and long-click listeners are bound in bindListeners.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.RequestParams;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.MessageAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.MsgList;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;

    private LinearLayout loadingLayout;
    ListLoadHelper loadingHelper;

    ListView listView;
    /**
     * Created empty when the activity is constructed, so the adapter can be built in initViews
     * before any data has arrived.
     */
    List<MsgList> messages = new ArrayList<MsgList>();
    MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_information;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setLeftIcon(R.drawable.titlebar_btn_back_selector).setTitle("我的消息")
                .setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingHelper = new ListLoadHelper(loadingLayout);
        loadingHelper.showLoadingMessage("加载中...");
        titleText = (TextView) findViewById(R.id.msg_item_title_tv);

        listView = (ListView) findViewById(R.id.msg_list_lv);
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        requestMessages();
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new MsgItemClickListener(this));
        listView.setOnItemLongClickListener(new MsgLongClickListener(this));
    }

    private void requestMessages() {
        RequestParams params = new RequestParams();
        // The client id and token come from stored preferences with an empty-string default, so a
        // user who never logged in sends empty values instead of failing here.
        params.addBodyParameter("clientId", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        HttpUtil.post(ApiUrls.noticeListUrl, params, new MsgListHandler(this));
    }

    /**
     * Sends the int id as its decimal text, for example 42 becomes "42", together with the same
     * stored credentials used for the list request.
     */
    void deleteMessage(int id){
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientId", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("Id", "" + id);
        HttpUtil.post(ApiUrls.deleteNoticeUrl, params, new MsgDeleteHandler(this));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled; initViews gave TitleBar this activity as
        // its click listener.
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
        }
    }
}
