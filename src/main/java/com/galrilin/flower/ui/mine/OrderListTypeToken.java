/*
 * TypeToken subclass whose generic superclass gives Gson the ArrayList<OrderModel> type that
 * OrderListFragmentCallback uses to parse the data array.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.OrderModel;

import java.util.ArrayList;

class OrderListTypeToken extends TypeToken<ArrayList<OrderModel>> {
    final OrderListFragmentCallback callback;

    OrderListTypeToken(OrderListFragmentCallback callback) {
        this.callback = callback;
    }
}
