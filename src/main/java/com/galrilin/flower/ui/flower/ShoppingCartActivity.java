/*
 * Loads the user's cart on start, shows it in a list backed by CartAdapter and keeps the total of
 * the checked rows current. CartAdapter shares cartItems and reports check changes through
 * onSelectionChanged. Submit sends the checked items to ConfirmOrderActivity and closes the cart;
 * delete posts their product and SKU ids to the server. A successful load also stores the cart
 * count and posts it on EventBus.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.adapter.CartAdapter;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.SelectionChangeListener;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车：列出服务器上的购物车商品，勾选后结算或删除
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ResultCallback, SelectionChangeListener {

    private ListView cartListView;
    private TextView emptyText;
    private TextView totalText;
    private TextView submitText;
    private TextView deleteText;
    LoadingDialog loadingDialog;

    private CartAdapter cartAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private List<ShopingCartProductInfoList> cartItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setLeftIcon(R.drawable.ic_arrow_back_white_24dp)
                .setLeftClickListener(this)
                .setTitle("购物车");
        loadingDialog = new LoadingDialog(this);

        cartListView = (ListView) findViewById(R.id.shopping_cart_listview);
        emptyText = (TextView) findViewById(R.id.shopping_cart_empty);
        totalText = (TextView) findViewById(R.id.shopping_cart_tv_total);
        submitText = (TextView) findViewById(R.id.shopping_cart_tv_submit);
        deleteText = (TextView) findViewById(R.id.shopping_cart_btn_delete);

        cartAdapter = new CartAdapter(this, this, cartItems);
        cartListView.setAdapter(cartAdapter);
        // With no rows, the ListView shows emptyText instead.
        cartListView.setEmptyView(emptyText);
    }

    @Override
    protected void initData() {
        // Shown before the request; both onResult and onError dismiss it.
        loadingDialog.show();
        ApiRequests.requestCartItems(this, this);
    }

    @Override
    protected void initListeners() {
        submitText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    /**
     * 购物车列表返回
     */
    @Override
    public void onResult(String response) {
        // Dismissed first so it closes on every outcome, including a parse error.
        loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getInt("status") == 200) {
                JSONObject data = object.getJSONObject("data");
                // The org.json array is turned back into text so that Gson can map it onto the
                // bean array.
                ShopingCartProductInfoList[] items = new Gson().fromJson(
                        data.getJSONArray("ShopingCartProductInfoList").toString(),
                        ShopingCartProductInfoList[].class);
                cartItems.clear();
                cartItems.addAll(Arrays.asList(items));
                cartAdapter.notifyDataSetChanged();
                // Recomputes the total from the new rows, whose select flags come from the parsed
                // data.
                onSelectionChanged();

                // 购物车数量同步到角标
                String count = data.optString("ShoopingCartProductCount", "0");
                SpUtils.put(this, "productCount", count);
                EventBus.getDefault().post(new CartCountEvent(count));
            } else {
                ToastUtils.show(this, object.optString("message"));
            }
        } catch (JSONException e) {
            // Every call that throws JSONException comes before the list is cleared, so on one the
            // old rows and count stay.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        loadingDialog.dismiss();
        Logger.log("onFailure", error);
    }

    /**
     * 勾选变化后重新计算合计
     */
    @Override
    public void onSelectionChanged() {
        // Sums count times the absolute price of each checked row; for example, count "2" and
        // price "-12.5" add 25.
        double total = 0;
        for (ShopingCartProductInfoList item : getSelectedItems()) {
            total += Double.valueOf(item.getCount()) * Math.abs(Double.parseDouble(item.getPrice()));
        }
        // The double is rounded half-up to two places for display, so 25 shows as 25.00 and
        // nothing checked shows 0.00.
        totalText.setText("" + new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private ArrayList<ShopingCartProductInfoList> getSelectedItems() {
        ArrayList<ShopingCartProductInfoList> selected = new ArrayList<>();
        for (ShopingCartProductInfoList item : cartItems) {
            // Checked rows keep cartItems order, which is the order the server sent.
            if (item.isSelect()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * 去结算
     */
    private void checkout() {
        ArrayList<ShopingCartProductInfoList> selected = getSelectedItems();
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the selection travels as one extra; the items must be
        // Serializable too.
        bundle.putSerializable("goodsList", selected);
        intent.putExtras(bundle);
        startActivity(intent);
        // The cart finishes after handing off, so going back from the confirm screen does not
        // return here.
        finish();
    }

    /**
     * 删除选中的商品
     */
    private void deleteSelected() {
        ArrayList<ShopingCartProductInfoList> selected = getSelectedItems();
        // Each checked row becomes a {proId, skuId} object, and the array is sent as
        // jsonProductList text.
        JsonArray productArray = new JsonArray();
        for (ShopingCartProductInfoList item : selected) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("proId", item.getProId());
            jsonObj.addProperty("skuId", item.getSKUId());
            productArray.add(jsonObj);
        }
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils.get(this, "clientId", ""));
        params.addBodyParameter("Token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("jsonProductList", productArray.toString());
        HttpUtil.post(ApiUrls.pDeleteCartProductUrl, params, new DeleteCartCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left click also comes here, since this activity is its listener;
            // back_button closes the cart.
            case R.id.back_button:
                finish();
                break;
            case R.id.shopping_cart_tv_submit:
                checkout();
                break;
            case R.id.shopping_cart_btn_delete:
                deleteSelected();
                break;
        }
    }
}
