/*
 * A tab page that lists the orders of one type, passed in as the "type" argument. Loading starts
 * from loadIfReady, which runs once the view is built and again whenever the visibility hint
 * changes. It posts the client id, token and type to the order list URL with
 * OrderListFragmentCallback, which refills the shared orders list and the adapter. The fragment
 * also listens on EventBus for OrderChangedEvent and reloads types "100" and "101". Tapping a row
 * opens the order details, and a comment button opens the comment screen for that order.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.OrderListAdapter;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.service.OrderChangedEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.OrderModel;
import com.galrilin.flower.widget.ListLoadHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;
    private String type;
    ListLoadHelper loadingHelper;
    OrderListAdapter adapter;
    private ListView listView;
    /**
     * Shared with OrderListFragmentCallback, which clears and refills it; row positions and
     * comment-button tags are indexes into this list.
     */
    List<OrderModel> orders = new ArrayList<>();
    private boolean viewCreated = false;
    private boolean userVisible;
    /**
     * True from loadOrders until the callback's success or failure; package-private so the
     * callback can clear it.
     */
    boolean requesting;

    /**
     * Factory that carries the order type in the arguments bundle, which onCreateView reads back.
     */
    public static OrderListFragment newInstance(String type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;

    }

    private void loadOrders(String type) {
        requesting = true;
        RequestParams params = new RequestParams();
        // Client id and token come from SpUtils with empty-string defaults, so they are sent as
        // empty strings if they were never stored.
        params.addBodyParameter("clientId", (String) SpUtils.get(getActivity(), "clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(getActivity(), "token", ""));
        params.addBodyParameter("type", type);
        HttpUtil.post(ApiUrls.orderListUrl, params, new OrderListFragmentCallback(this));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the type falls back to "100".
        type = bundle != null ? bundle.getString("type") : "100";
        Logger.debug("type", "" + type);
        rootView = inflater.inflate(R.layout.order_list_fragment, container, false);
        // The fragment is handed to the adapter as well; its onClick handles views with the id
        // comment_button.
        adapter = new OrderListAdapter(getActivity(), this);
        listView = (ListView) rootView.findViewById(R.id.list);
        loadingHelper = new ListLoadHelper(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        viewCreated = true;
        loadIfReady();
        return rootView;
    }

    protected void loadIfReady() {
        // All three conditions are needed: the view must exist for the loading helper, the page
        // must be visible, and no request may be running. The requesting flag is set by
        // loadOrders and cleared by the callback when the answer or a failure arrives, so each
        // showing reloads.
        if (viewCreated && userVisible && !requesting) {
            loadOrders(type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so OrderChangedEvent events reach the
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // This may run before onCreateView, in which case loadIfReady does nothing, and
        // onCreateView calls it again once the view exists.
        loadIfReady();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_button:
                Logger.debug("order", "" + v.getTag());
                Intent intent = new Intent(getActivity(), PostCommentActivity.class);
                Bundle bundle = new Bundle();
                // The button's tag holds the row index as text; for tag "2" the third order is
                // serialized into the "product" bundle under "orderList".
                bundle.putSerializable("orderList", orders.get(Integer.valueOf(v.getTag().toString())));
                intent.putExtra("product", bundle);
                startActivity(intent);
                break;
        }
    }


    // Called on the main thread when an OrderChangedEvent is posted
    public void onEventMainThread(OrderChangedEvent event) {
        Logger.debug("OrderFragment", "CancelOrderEvent收到了消息：" + event.getValue());
        // Only types "100" and "101" reload after an OrderChangedEvent. This skips the requesting guard.
        if (type.equals("100") || type.equals("101")) {
            loadOrders(type);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("orderId", orders.get(position).getOrderId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
