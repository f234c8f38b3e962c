/*
 * Gives Gson the generic type ArrayList<CouponList>, captured by subclassing TypeToken, for
 * parsing a JSON array of coupons.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.CouponList;

import java.util.ArrayList;

class CouponListTypeToken extends TypeToken<ArrayList<CouponList>> {
    final MineCouponActivity activity;

    CouponListTypeToken(MineCouponActivity activity) {
        this.activity = activity;
    }
}
