/*
 * Shows the user's addresses, fetched from the server, in a list from which one can be chosen; the
 * title's right icon opens AddAddressActivity to add one. The list request is posted from initData
 * at start and again on every AddressChangedEvent received on the main thread. Replies go to
 * AddressListCallback, and the adapter is built on the addressList field. Item clicks are handled
 * by ReturnAddressClickListener, which receives this activity.
 */
package com.galrilin.flower.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.adapter.AddressAdapter;
import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.AddressChangedEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.ListLoadHelper;
import com.galrilin.flower.widget.TitleBar;
import com.galrilin.flower.viewbean.AddressList;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MineAddressActivity extends BaseActivity implements View.OnClickListener {

    private ListView addressListView;
    List<AddressList> addressList = new ArrayList<>();
    ListLoadHelper loadingHelper;
    AddressAdapter addressAdapter;
    RequestParams requestParams;
    AddressDbManager addressManager;

    /**
     * Created once with this activity and reused for every list request, including reloads
     * triggered by events.
     */
    RequestCallBack<String> responseCallback = new AddressListCallback(this);
    private void requestAddressList() {
        // The parameters are rebuilt on each call from the client id and token currently cached in
        // SpUtils.
        requestParams = new RequestParams();
        requestParams.addBodyParameter("ClientID", (String) SpUtils.get(this,"clientId", ""));
        requestParams.addBodyParameter("token", (String) SpUtils.get(this,"token", ""));
        HttpUtil.post(ApiUrls.clientAddressListUrl,requestParams,responseCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_address;
    }

    @Override
    protected void initViews() {
        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_back)
                .setTitle("选择地址")
                .setLeftListener(this)
                .setRightIcon(R.drawable.ic_add)
                .setRightListener(this);
        addressListView = (ListView) findViewById(R.id.list_address);
        loadingHelper = new ListLoadHelper(addressListView);
        // The loading indicator is shown over the list before the first request is posted.
        loadingHelper.showLoading("加载中...");
        addressAdapter = new AddressAdapter(this, addressList);
        addressListView.setAdapter(addressAdapter);
    }

    @Override
    protected void initData() {
        requestAddressList();
    }

    @Override
    protected void initListeners() {
        addressListView.setOnItemClickListener(new ReturnAddressClickListener(this));
    }

    /**
     * Must stay true, or onEventMainThread never receives AddressChangedEvent events.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate returns, so it is still null while the base class's
        // onCreate runs.
        addressManager = AddressDbManager.getInstance(this);
    }

    /**
     * Any AddressChangedEvent reloads the whole address list from the server.
     */
    public void onEventMainThread(AddressChangedEvent event) {
        Logger.debug("MineAddressActivity", "onEventAsync收到了消息：" + event.getValue());
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case  R.id.right_icon:
                // A newly added address only appears here if an AddressChangedEvent is posted,
                // which reloads the list through onEventMainThread.
                openActivity(AddAddressActivity.class);
                break;
        }
    }

}
