/*
 * Feeds a RecyclerView with products that arrive in numbered sections. putSection stores each
 * section in an insertion-ordered map and resets a cached flat list. getItemCount sums all
 * sections, and getProductAt rebuilds the flat list when asked for a position it does not yet
 * cover. The adapter is itself the item views' click listener: it reads the position saved on the
 * view and forwards it to the OnItemClickListener set by the caller.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galrilin.flower.R;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品列表 适配器
 */
public class ProductListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OnItemClickListener clickListener = null;
    /**
     * Sections appear in the order they were first put. Putting an existing key again replaces its
     * list but keeps its original place.
     */
    LinkedHashMap<Integer, List<ProductList>> sectionMap = new LinkedHashMap<>();
    private List<ProductList> flatProducts = new ArrayList<>();//展开的商品列表，用于列表展示
    Context context; //上下文
    int screenWidth; //屏幕宽度

    public ProductListAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenSize(this.context).x;
    }

    /**
     * Rebuilds the flat list only when position lies past its end, and stops after the first
     * section that covers position. For example, with sections of 10, 10 and 10 and position 15,
     * the first two sections are copied (20 items) and the third is skipped. putSection empties the
     * flat list, so a replaced section is flattened again.
     */
    private ProductList getProductAt(int position) {
        //每次加载最后一部分时，flatProducts会小于需要展示的position，因此在发生变化时，重新展开数据
        if (flatProducts.size() <= position) {
            flatProducts = new ArrayList<>();
            int totalSize = 0;
            for (List<ProductList> products : sectionMap.values()) {
                flatProducts.addAll(products);
                totalSize += products.size();

                if (totalSize > position) {
                    break;
                }
            }
            // When every section is empty the flat list stays empty and null is returned.
            return flatProducts.size() > 0 ? flatProducts.get(position) : null;
        } else {
            return flatProducts.get(position);
        }
    }

    public ProductListViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product2, parent, false);
        // Each item view gets this adapter as its click listener, and onClick reads the position
        // tag that bindHolder writes.
        ProductListViewHolder holder = new ProductListViewHolder(this, v);
        //点击事件关联到视图
        v.setOnClickListener(this);

        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void recycleHolder(ProductListViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void bindHolder(final ProductListViewHolder holder, int position) {
        ProductList product = getProductAt(position);
        // The position is rewritten on every bind, since a reused holder may show another row.
        holder.itemView.setTag(position); //保存对应的position，后续比如点击事件
        holder.product = product;
        holder.nameView.setText(holder.product.getProName());
        holder.priceView.setText(holder.product.getPrice() + "RMB");
        holder.descView.setText(holder.product.getProDescShort());
        Glide.with(context).load(holder.product.getProImgMain()).placeholder(R.drawable.default_product).error(R.drawable.default_product).thumbnail(0.3f).into(holder.imageView);
        holder.marketPriceView.setText("市场价："+holder.product.getPriceMarket());
        // The strike-through crosses out the market price. setFlags replaces the paint's existing
        // flags with these two.
        holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.salesView.setText(holder.product.getSaleTotal()+"人付款");
    }

    /**
     * 添加商品列表
     *
     * @param productList
     * @param section
     */
    public void putSection(List<ProductList> productList, int section) {
        if (productList != null) {
            // Each call clears the flat cache so the next lookup rebuilds it from the updated map,
            // then refreshes the whole list.
            sectionMap.put(section, productList);
            flatProducts = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counted from the map, not the flat cache, so the count is right even before any rebuild.
        // For example, sections of 10 and 4 give 14.
        int count = 0;
        for (List<ProductList> products : sectionMap.values()) {
            count += products.size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProductListViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((ProductListViewHolder) holder);
    }
}
