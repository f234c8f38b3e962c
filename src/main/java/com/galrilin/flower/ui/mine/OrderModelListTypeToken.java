/*
 * TypeToken subclass whose generic superclass gives Gson the ArrayList<OrderModel> type that
 * OrderListActivityCallback uses to parse the data array.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.OrderModel;

import java.util.ArrayList;

class OrderModelListTypeToken extends TypeToken<ArrayList<OrderModel>> {
    final OrderListActivityCallback callback;

    OrderModelListTypeToken(OrderListActivityCallback callback) {
        this.callback = callback;
    }
}
