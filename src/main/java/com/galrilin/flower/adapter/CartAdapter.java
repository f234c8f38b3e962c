/*
 * Adapter for the shopping-cart list. Each row shows a product's checkbox, name, price, short
 * description, count and image. Tapping the checkbox flips the item's select flag through
 * CartItemClickListener, which then calls the SelectionChangeListener so the host can react. items
 * and cartListener are package-private because that listener reads them directly.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrilin.flower.R;
import com.galrilin.flower.ui.SelectionChangeListener;
import com.galrilin.flower.viewbean.ShopingCartProductInfoList;

import java.util.List;

public class CartAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list, so the select flags set through this adapter are seen by the caller
     * too.
     */
    List<ShopingCartProductInfoList> items;         // 购物车信息
    SelectionChangeListener cartListener;
    /**
     * Overwritten on every getView call, so it only ever holds the row bound most recently.
     */
    private ShopingCartProductInfoList currentItem;
    public CartAdapter(Context ctx, SelectionChangeListener callback, List<ShopingCartProductInfoList> cartItems) {
        context = ctx;
        items = cartItems;
        cartListener = callback;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CartViewHolder holder;
        if (convertView == null) {
            holder = new CartViewHolder(this);
            convertView = View.inflate(context, R.layout.item_cart, null);
            holder.checkBox = (CheckedTextView) convertView.findViewById(R.id.checkboxView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.descView = (TextView) convertView.findViewById(R.id.descView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.countView = (TextView) convertView.findViewById(R.id.countView);
            holder.priceView = (TextView) convertView.findViewById(R.id.priceView);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder)convertView.getTag();
        }
        // The checkbox is set to true or false on every bind, because a recycled row would
        // otherwise keep the previous item's check.
        currentItem = items.get(position);

        // 根据选中状态设置勾选
        if(items.get(position).isSelect()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        holder.nameView.setText(currentItem.getProName());

        // String concatenation turns the price and count into text, so a number is never passed to
        // setText(int), which would read it as a resource id.
        holder.priceView.setText(currentItem.getPrice() + "");
        holder.descView.setText(currentItem.getProDescShort());
        holder.countView.setText("" + currentItem.getCount());
        // Glide shows the placeholder while loading and the same image if loading fails.
        Glide.with(context).load(currentItem.getProImgMain()).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).into(holder.imageView);

        // The listener captures this row's holder and position, so a click updates the item
        // currently shown.
        holder.checkBox.setOnClickListener(new CartItemClickListener(this, holder, position));
        return convertView;
    }


}
