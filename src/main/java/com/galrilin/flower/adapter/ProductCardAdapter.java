/*
 * Shows products as full-width cards, each with a name, short description, a price label and an
 * image whose height is half the screen width. The card width is read from the screen size once,
 * when the adapter is built, and reused for every row. Rows are recycled through a holder, and
 * every bind resets the image size, the texts and the image load.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrilin.flower.R;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ProductList;

import java.util.List;

import me.drakeet.labelview.LabelView;

/**
 * Product Card 适配器
 */
public class ProductCardAdapter extends BaseAdapter {

    private Context context;
    private List<ProductList> products;
    private int cardWidth; //product卡片的宽度，等于屏幕宽度
    /**
     * Overwritten on each getView call, so it only holds the product of the row last bound.
     */
    private ProductList currentProduct;

    public ProductCardAdapter(Context context, List<ProductList> products) {
        this.context = context;
        this.products = products;
        this.cardWidth = ScreenUtil.getScreenSize(context).x;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCardViewHolder holder;
        if (convertView == null) {
            holder = new ProductCardViewHolder(this);

            convertView = View.inflate(context, R.layout.item_product_card, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
            holder.labelView = (LabelView) convertView.findViewById(R.id.label_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);

            convertView.setTag(holder);
        } else {
            holder = (ProductCardViewHolder) convertView.getTag();
        }

        currentProduct = products.get(position);

        // The image is cardWidth wide and half as tall in pixels, for example 1080 by 540 on a
        // 1080 px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, cardWidth/2);//宽度、高度，用px
        holder.imageView.setLayoutParams(params);
        holder.nameView.setText(currentProduct.getProName());
        holder.descView.setText(currentProduct.getProDescShort());
        // The corner label shows the product price.
        holder.labelView.setText(currentProduct.getPrice());

        // Glide shows the default drawable while loading and if loading fails.
        Glide.with(context).load(currentProduct.getProImgMain()).placeholder(R.drawable.default_product).error(R.drawable.default_product).into(holder.imageView);

        return convertView;
    }
}
