/*
 * Lists the cart products being confirmed, one row per entry of the supplied list, with name,
 * price, short description, count and image. Rows are recycled through a holder that caches their
 * views. The minus and plus buttons of every row share the single click listener passed in. Each
 * button carries its row position as a tag so that listener can tell which product to change.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrilin.flower.R;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;

import java.util.List;

/**
 * 确认订单 商品列表适配器
 */
public class ConfirmOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ShopingCartProductInfoList> products;
    private View.OnClickListener clickListener;

    public ConfirmOrderAdapter(Context context, View.OnClickListener listener, List<ShopingCartProductInfoList> products) {
        this.context = context;
        this.products = products;
        clickListener = listener;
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
        ConfirmOrderViewHolder holder;

        if (convertView == null) {
            holder = new ConfirmOrderViewHolder(this);
            // Each child view is looked up once per inflated row, and recycled rows reuse them
            // through the tag.
            convertView = View.inflate(context, R.layout.item_cart2, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.countView = (TextView) convertView.findViewById(R.id.count_view);

            holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
            holder.quantityView = (TextView) convertView.findViewById(R.id.quantity_view);
            holder.minusView = (ImageView) convertView.findViewById(R.id.minus_view);
            holder.plusView = (ImageView) convertView.findViewById(R.id.plus_view);

            convertView.setTag(holder);
        } else {
            holder = (ConfirmOrderViewHolder) convertView.getTag();
        }

        ShopingCartProductInfoList currentProduct = products.get(position);
        holder.nameView.setText(currentProduct.getProName());
        // The price gets an RMB suffix, for example "12.5" becomes "12.5RMB".
        holder.priceView.setText(currentProduct.getPrice() + "RMB");
        holder.descView.setText(currentProduct.getProDescShort());
        holder.countView.setText("x"+currentProduct.getCount());

        holder.quantityView.setText(currentProduct.getCount());
        // Glide shows the default product image while loading and if the load fails.
        Glide.with(context).load(currentProduct.getProImgMain()).placeholder(R.mipmap.default_product).error(R.mipmap.default_product).into(holder.imageView);

        // Tags are reset on every bind because a recycled row may now stand for another position,
        // and the listener reads the tag to find the product.
        holder.minusView.setTag(position);
        holder.minusView.setOnClickListener(clickListener);

        holder.plusView.setTag(position);
        holder.plusView.setOnClickListener(clickListener);

        return convertView;
    }
}
