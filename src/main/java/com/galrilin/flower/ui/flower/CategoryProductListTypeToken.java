/*
 * Subclassing Gson's TypeToken keeps the ArrayList<ProductList> type argument at runtime, so
 * ProductListCallback can hand Gson the full generic type when parsing the product array.
 */
package com.galrilin.flower.ui.flower;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;

class CategoryProductListTypeToken extends TypeToken<ArrayList<ProductList>> {

    final ProductListCallback callback;

    CategoryProductListTypeToken(ProductListCallback callback) {
        this.callback = callback;
    }
}
