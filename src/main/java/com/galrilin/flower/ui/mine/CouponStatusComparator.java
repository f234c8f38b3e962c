/*
 * Orders CouponList items by their status, lowest first, behind the raw Comparator interface.
 */
package com.galrilin.flower.ui.mine;

import com.galrilin.flower.viewbean.CouponList;

import java.util.Comparator;

class CouponStatusComparator implements Comparator {
    final MineCouponActivity activity;

    CouponStatusComparator(MineCouponActivity activity) {
        this.activity = activity;
    }


    public int compareStatus(CouponList one, CouponList another) {
        // For example, an item with status 2 compared with one with status 1 returns a positive
        // number, so the status 1 item sorts first.
        return Integer.valueOf(one.getStatus()).compareTo(Integer.valueOf(another.getStatus()));
    }

    @Override
    public int compare(Object one, Object another) {
        // The raw Comparator casts both arguments, so an element that is not a CouponList throws
        // ClassCastException.
        return compareStatus((CouponList) one, (CouponList) another);
    }
}
