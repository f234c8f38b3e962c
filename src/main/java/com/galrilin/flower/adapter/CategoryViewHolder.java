/*
 * Caches one category row's image view and product container so recycled rows skip repeated
 * findViewById lookups.
 */
package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 首页 分类 持有器
 */
class CategoryViewHolder {
    /**
     * 分类图片
     */
    ImageView imageView;

    LinearLayout rowContainer;

    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

}
