/*
 * Caches the views of one coupon row so a recycled row can be refilled without looking them up
 * again.
 */
package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

/**
 * Coupon 列表 每一条记录的持有器
 */
class CouponViewHolder {
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 时间
     */
    TextView dateView;
    /**
     * 优惠券面值
     */
    TextView valueView;

    BGABadgeRelativeLayout badgeView;

    /**
     * Carries the coupon background, switched between normal and grey by status.
     */
    RelativeLayout container;

    ImageView statusView;

    ImageView checkView;

    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

}
