/*
 * A vertical layout that adds one child per adapter item, so the list grows with its content
 * instead of scrolling.
 */
package com.galrilin.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用在 ScrollView 中的不滚动列表：为适配器的每一项添加一个子 View
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is recycled and the adapter is not observed, so data changes appear only
            // after setAdapter is called again.
            addView(adapter.getView(i, null, this));
        }
    }
}
