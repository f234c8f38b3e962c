/*
 * Caches one order row's product container, order number, status text and comment controls so
 * recycled rows skip repeated view lookups.
 */
package com.galrilin.flower.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Order 列表项持有器
 */
class OrderViewHolder {

    public LinearLayout productContainer;
    public TextView orderNoView;
    public TextView statusView;

    /**
     * Shown or hidden per order by the adapter's comment rule.
     */
    public RelativeLayout commentLayout;
    public Button commentButton;



    /**
     * adapter
     */
    final OrderListAdapter adapter;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

}
