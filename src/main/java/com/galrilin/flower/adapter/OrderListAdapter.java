/*
 * Shows a list of orders, each row holding the order number, a status text, one sub-row per
 * ordered product and a comment button area. Orders arrive through setOrders rather than the
 * constructor, and a null list counts as empty. On each bind the product sub-rows are discarded
 * and rebuilt from the order's product list. The comment button shares the listener passed to the
 * constructor and carries its row position as a tag.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.viewbean.OrderModel;
import com.galrilin.flower.viewbean.OrderProductInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * Order 列表适配器
 */
public class OrderListAdapter extends BaseAdapter {

    private List<OrderModel> orders;
    private Context context;

    private View.OnClickListener clickListener;
    /**
     * orderProducts and currentOrder hold only the order bound in the latest getView call, and
     * each call overwrites them.
     */
    private List<OrderProductInfoList> orderProducts;
    private OrderModel currentOrder;

    public OrderListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        clickListener = listener;
    }

    public void setOrders(List<OrderModel> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Until setOrders is called, the list is replaced by an empty one so the count is zero.
        if(orders==null) {
            orders = new ArrayList<OrderModel>();
        }
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null) {
            holder = new OrderViewHolder(this);

            convertView = View.inflate(context, R.layout.item_order, null);
            holder.productContainer = (LinearLayout) convertView.findViewById(R.id.product_container);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.order_no_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);

            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
            holder.commentButton = (Button) convertView.findViewById(R.id.comment_button);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        currentOrder = orders.get(position);

        holder.orderNoView.setText(currentOrder.getOrderNo());
        // The pay flag is turned into a string before CommonUtils.getStatusText combines it with
        // the goods status.
        holder.statusView.setText(CommonUtils.getStatusText(currentOrder.getOrderPayFlag()+"",currentOrder.getOrderGoodsStatus()));
        orderProducts = currentOrder.getOrderProductInfoList();

        // A recycled row still holds the previous order's product sub-rows, so they are removed
        // before new ones are added.
        holder.productContainer.removeAllViews();

        for (int i = 0; i < orderProducts.size(); i++) {
            LinearLayout productRow = (LinearLayout) LinearLayout.inflate(context, R.layout.item_order_product, null);

            ImageView imageView = (ImageView) productRow.findViewById(R.id.image_view);
            TextView titleView = (TextView) productRow.findViewById(R.id.title_view);
            TextView priceView = (TextView) productRow.findViewById(R.id.price_view);
            TextView countView = (TextView) productRow.findViewById(R.id.count_view);
            TextView specView = (TextView) productRow.findViewById(R.id.spec_view);
            View dividerView = productRow.findViewById(R.id.view_divider);

            OrderProductInfoList product = orderProducts.get(i);

            // thumbnail(0.1f) shows a tenth-size version first, and the default image covers both
            // loading and failure.
            Glide.with(context).load(product.getProImgMain()).placeholder(R.mipmap.default_product).error(R.mipmap.default_product).thumbnail(0.1f).into(imageView);//加载缩略图，source placeholder
            titleView.setText(product.getProName());
            priceView.setText(product.getPrice());
            countView.setText("x"+product.getCount());
            // Only the last product hides its divider. Each sub-row is freshly inflated, so the
            // others keep the layout's default.
            if(orderProducts.size()==(i+1)) {
                dividerView.setVisibility(View.GONE);
            }

            holder.productContainer.addView(productRow);
        }

        // The comment area shows only for pay flag 1, goods status 3 and isComment 0. For example,
        // an order already commented (isComment 1) hides it.
        if(currentOrder.getOrderPayFlag()==1&&currentOrder.getOrderGoodsStatus()==3&&currentOrder.getIsComment()==0) {
            holder.commentLayout.setVisibility(View.VISIBLE);
        }else {
            holder.commentLayout.setVisibility(View.GONE);
        }
        holder.commentButton.setTag(position);
        holder.commentButton.setOnClickListener(clickListener);

        return convertView;
    }
}
