/*
 * Subclassing TypeToken keeps the generic type ArrayList<ProductList> at runtime so Gson can parse
 * the product array.
 */
package com.galrilin.flower.ui.packages;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;

class ProductListTypeToken extends TypeToken<ArrayList<ProductList>> {
  final PackagesListCallback owner;

  ProductListTypeToken(PackagesListCallback owner) {
    this.owner = owner;
  }
}
