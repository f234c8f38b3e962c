/*
 * Adapter for the points-product list. Each row shows the name, point cost, a banner image sized
 * from the screen width and a buy button. Every row shares the click listener the caller passed
 * in. The button's tag holds the row position so that listener can tell which product was tapped.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.update.ImageLoader;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.ProductList;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private Context context;
    private List<ProductList> products;             // 商品类型，仅基础信息
    private ProductList currentProduct;
    private View.OnClickListener clickListener;

    public ProductAdapter(Context ctx, View.OnClickListener listener, List<ProductList> productList) {
        context = ctx;
        products = productList;
        clickListener = listener;
    }
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = View.inflate(context, R.layout.item_point_product, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.pointView = (TextView) convertView.findViewById(R.id.pointView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.buyButton = (Button) convertView.findViewById(R.id.buyButton);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder)convertView.getTag();
        }

        currentProduct = products.get(position);
        holder.pointView.setText("" + currentProduct.getPoint());

        // The image is 20 dp narrower than the screen, and its height keeps a fixed ratio to its
        // width. At 1080 px wide with 20 dp = 60 px, the width is 1020 and the height is
        // (int)(1020 * 0.41379312) = 422.
        int imageWidth = ScreenUtil.getScreenSize(context).x - ScreenUtil.dpToPx(context, 20);
        int imageHeight = (int)(imageWidth * 0.41379312f);
        // RelativeLayout.LayoutParams assumes the image sits directly inside a RelativeLayout in
        // item_point_product.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        holder.imageView.setLayoutParams(params);
        // The same image serves as placeholder while loading and as the error image on failure.
        ImageLoader.loadWithPlaceholders(context, holder.imageView, currentProduct.getProImgMain(), R.mipmap.icon_error_large, R.mipmap.icon_error_large);

        holder.nameView.setText(currentProduct.getProName());

        // Retagged on every bind, so a recycled button reports its current row.
        holder.buyButton.setTag(position);
        holder.buyButton.setOnClickListener(clickListener);

        return convertView;
    }
}
