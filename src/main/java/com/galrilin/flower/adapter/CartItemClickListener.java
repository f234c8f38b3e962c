/*
 * Toggles the select state of one cart row and then notifies the host once per click.
 */
package com.galrilin.flower.adapter;

import android.view.View;

import com.galrilin.flower.viewbean.ShopingCartProductInfoList;

/**
 * 购物车checkBox事件
 */
class CartItemClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartViewHolder holder;
    final int position;

    CartItemClickListener(CartAdapter adapter, CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * CheckedTextView does not toggle itself on click, so the opposite of the current state is
     * written to the item and then to the view.
     */
    @Override
    public void onClick(View v) {
        // checkBox最后的点击事件
        if (!holder.checkBox.isChecked()) {
            adapter.items.get(position).setSelect(true);
            holder.checkBox.setChecked(true);
        } else {
            adapter.items.get(position).setSelect(false);
            holder.checkBox.setChecked(false);
        }
        // Called after the model flag is updated, so the callback sees the new selection.
        adapter.cartListener.onSelectionChanged();
    }
}
