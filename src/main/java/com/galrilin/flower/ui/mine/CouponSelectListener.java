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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With an empty jsonProductList, taps are ignored.
        if (!TextUtils.isEmpty(activity.jsonProductList)) {
            // get(position) is unboxed, so the position must already be in selectionMap.
            if (activity.selectionMap.get(position)) {
                activity.selectionMap.put(position, false);
            } else {
                // Clearing every entry before setting the tapped one keeps at most one coupon
                // selected; tapping the selected one clears it.
                Iterator<Integer> iterator = activity.selectionMap.keySet().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int key = iterator.next();
                    activity.selectionMap.put(key, false);
                } while (true);
                activity.selectionMap.put(position, true);
            }
            activity.couponAdapter.setCheckedStates(activity.selectionMap);
            activity.couponAdapter.notifyDataSetChanged();
        }
    }
}
