package com.galrilin.flower.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

/**
 * Single selection over coupons, used only when a product list was passed in.
 */
class CouponSelectListener implements AdapterView.OnItemClickListener {
    final MineCouponActivity activity;

    CouponSelectListener(MineCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With an empty jsonProductList, taps are ignored.
        if (!TextUtils.isEmpty(activity.jsonProductList)) {
            // get(i) is unboxed, so position i must already be in selectionMap.
            if (activity.selectionMap.get(i)) {
                activity.selectionMap.put(i, false);
            } else {
                // Clearing every entry before setting i keeps at most one coupon selected; tapping
                // the selected one clears it.
                Iterator iterator = activity.selectionMap.keySet().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int key = ((Integer) iterator.next()).intValue();
                    activity.selectionMap.put(key, false);
                } while (true);
                activity.selectionMap.put(i, true);
            }
            activity.couponAdapter.setCheckedStates(activity.selectionMap);
            activity.couponAdapter.notifyDataSetChanged();
        }
    }
}
