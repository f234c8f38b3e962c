/*
 * TypeToken subclass whose generic superclass gives Gson the ArrayList<ProductList> type that
 * PointMallCallback uses to parse the product array.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;

class ProductListTypeToken extends TypeToken<ArrayList<ProductList>> {
    final PointMallCallback callback;

    ProductListTypeToken(PointMallCallback callback) {
        this.callback = callback;
    }
}
