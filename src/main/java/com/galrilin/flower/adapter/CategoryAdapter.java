/*
 * Drives a home-screen list in which each row shows one category image above up to two recommended
 * products from that category. The images and categoryIds arrays are parallel and indexed by row
 * position. The shared products list is scanned from the start for every row. getView reuses a
 * recycled row through its holder, then rebuilds that row's product cells with createItemView,
 * which sizes each product image from the screen width.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.update.ImageLoader;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ProductList;

import java.util.ArrayList;

/**
 * 首页 分类 适配器
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private int[] images;
    private int[] categoryIds;
    private ArrayList<ProductList> products;
    private LayoutInflater inflater;

    public CategoryAdapter(Context context, int[] images, int[] categoryIds, ArrayList<ProductList> products) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.categoryIds = categoryIds;
        this.products = products;
        this.context = context;
    }

    /**
     * Inflates a fresh product cell on each call. The image is a square half the width of the
     * screen less 30 dp: for example, a 1080 px screen with a 90 px margin gives 990, so the image
     * is 495 by 495.
     */
    private LinearLayout createItemView(ProductList product) {
        LinearLayout itemView = (LinearLayout) LinearLayout.inflate(context.getApplicationContext(), R.layout.item_category_product, null);

        Point size = ScreenUtil.getScreenSize(context);//屏幕尺寸
        int width = size.x - ScreenUtil.dpToPx(context, 30f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, width / 2);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
        imageView.setLayoutParams(params);
        ImageLoader.load(context, imageView, product.getProImgMain());

        TextView titleView = (TextView) itemView.findViewById(R.id.title_view);
        TextView priceView = (TextView) itemView.findViewById(R.id.price_view);
        titleView.setText(product.getProName());
        priceView.setText("￥" + product.getPrice());

        return itemView;
    }

    @Override
    public int getCount() {
        // The row count comes from images alone, so categoryIds must be at least as long.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed image resource id, not a product.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;

        if (convertView == null) {
            holder = new CategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.item_category, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.row_container);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(images[position]);

        // A recycled row still holds the product cells of its previous position, so they are
        // cleared before new ones are added.
        holder.rowContainer.removeAllViews();
        int count = 0; //展示2个商品
        for (int i = 0; i < products.size(); i++) {
            // A product qualifies only if it is flagged recommended (1) and its category id
            // matches this row's. The scan stops once two are added, and a category with no
            // matches leaves the row empty.
            if (products.get(i).getIsRecommend() == 1 && products.get(i).getProCategoryId()==categoryIds[position]) {
                holder.rowContainer.addView(createItemView(products.get(i)));
                count++;
            }
            if (count >= 2) {
                break;
            }
        }

        return convertView;
    }
}
