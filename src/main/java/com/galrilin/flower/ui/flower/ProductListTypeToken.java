/*
 * Captures ArrayList<ProductList> as a full generic type for Gson, since a class literal loses the
 * element type to erasure.
 */
package com.galrilin.flower.ui.flower;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;

class ProductListTypeToken extends TypeToken<ArrayList<ProductList>> {
    final RecommendProductCallback callback;

    ProductListTypeToken(final RecommendProductCallback callback) {
        this.callback = callback;
    }
}
