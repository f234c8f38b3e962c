/*
 * Holds the views of one product list item and the product bound to it, sizing the image when
 * created.
 */
package com.galrilin.flower.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ProductList;

/**
 * 商品列表 持有器
 */
class ProductListViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView nameView, priceView, descView, marketPriceView, salesView;
    ProductList product;
    final ProductListAdapter adapter;

    public ProductListViewHolder(ProductListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        // The square image side is half of the screen width less 20 dp: for example, 1080 px with
        // a 60 px margin gives 1020, so the image is 510 by 510. This reads the adapter's
        // screenWidth and context, so the adapter must be constructed first.
        int width = adapter.screenWidth - ScreenUtil.dpToPx(adapter.context, 20f);//屏幕宽度减去边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, width / 2);
        imageView = (ImageView) v.findViewById(R.id.image_view);
        imageView.setLayoutParams(params);

        nameView = (TextView) v.findViewById(R.id.name_view);
        priceView = (TextView) v.findViewById(R.id.price_view);
        descView = (TextView) v.findViewById(R.id.desc_view);
        marketPriceView= (TextView) v.findViewById(R.id.market_price_view);
        salesView = (TextView) v.findViewById(R.id.sales_view);

    }

}
