/*
 * Shows a coupon list where each row gives the coupon name, validity period and face value.
 * Coupons are greyed out by status, and selected ones are marked with a check icon. Selection
 * lives in checkedStates, a map from row position to a flag that the caller can swap in with
 * setCheckedStates; getView only reads it. Rows are recycled through a holder that caches their
 * views.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.galrilin.flower.R;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.viewbean.CouponList;

import java.util.HashMap;
import java.util.List;

/**
 * Coupon 列表适配器
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponList> coupons;
    private LayoutInflater inflater;
    /**
     * Keyed by list position. setCheckedStates stores the caller's own map, so later changes the
     * caller makes to it show up on the next redraw.
     */
    HashMap<Integer,Boolean> checkedStates = new HashMap<Integer,Boolean>();

    public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public CouponAdapter(Context context, List<CouponList> coupons) {
        inflater = LayoutInflater.from(context);
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder(this);
            convertView = inflater.inflate(R.layout.item_coupon, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
            holder.valueView = (TextView) convertView.findViewById(R.id.value_view);
            holder.badgeView = (BGABadgeRelativeLayout) convertView.findViewById(R.id.price_badgeview);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.statusView = (ImageView) convertView.findViewById(R.id.status_view);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        final CouponList current = coupons.get(position);

        holder.titleView.setText(current.getCouponsName());
        // The period reads as begin time, the separator 至, then end time, each passed through
        // SignUtil.formatTime.
        holder.dateView.setText(SignUtil.formatTime(current.getBeginTime2())+" 至 "+SignUtil.formatTime(current.getEndTime2()));
        holder.valueView.setText("￥"+current.getFaceValue());
        // The badge text is the fixed string "1" for every coupon.
        holder.badgeView.showTextBadge("1");

        // Status 1 or 2 gets the grey background with the status icon visible, and any other
        // status gets the normal background with the icon hidden. Both branches set both, so a
        // recycled row never keeps the previous coupon's look.
        if(current.getStatus()!=1 && current.getStatus()!=2) {
            holder.container.setBackgroundResource(R.mipmap.bg_counpon);
            holder.statusView.setVisibility(View.GONE);
        }else {
            holder.container.setBackgroundResource(R.mipmap.bg_counpon_gray);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        // The flag is unboxed, so checkedStates needs an entry for every position shown.
        if(!checkedStates.get(position)) {
            holder.checkView.setVisibility(View.GONE);
        }else  {
            holder.checkView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
