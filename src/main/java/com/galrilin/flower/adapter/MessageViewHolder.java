/*
 * Caches one message row's title, time, summary and badge views so recycled rows are refilled
 * without repeated lookups.
 */
package com.galrilin.flower.adapter;

import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

/**
 * 列表项持有器
 */
class MessageViewHolder {
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 时间
     */
    TextView timeView;
    /**
     * 摘要
     */
    TextView summaryView;

    /**
     * Shows the unread dot.
     */
    BGABadgeImageView badgeView;

    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

}
