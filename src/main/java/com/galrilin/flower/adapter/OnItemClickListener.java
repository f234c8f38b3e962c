/*
 * Callback receiving a clicked item view and its list position.
 */
package com.galrilin.flower.adapter;

import android.view.View;

/**
 * 列表项点击监听接口
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
