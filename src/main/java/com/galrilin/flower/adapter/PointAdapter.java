/*
 * Lists point records, one row per entry, showing when the points changed, what was consumed and
 * the point amount. Rows are recycled through a holder that caches the three text views. Only the
 * inflater is kept, so no Context field is held after construction.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.viewbean.PointList;

import java.util.List;

/**
 * Point 列表适配器
 */
public class PointAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PointList> points;

    public PointAdapter(Context context, List<PointList> points) {
        inflater = LayoutInflater.from(context);
        this.points = points;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointViewHolder holder;
        if (convertView == null) {
            holder = new PointViewHolder(this);//子项对应的绑定类
            convertView = inflater.inflate(R.layout.item_point, null);
            // The row layout's title, subtitle and price ids carry time, consumption and points
            // respectively.
            holder.timeView = (TextView) convertView.findViewById(R.id.title_view);
            holder.consumeView = (TextView) convertView.findViewById(R.id.subtitle_view);
            holder.pointView = (TextView) convertView.findViewById(R.id.price_view);
            convertView.setTag(holder);
        } else {
            holder = (PointViewHolder) convertView.getTag();
        }

        // All three texts are rewritten on each bind, so nothing from a recycled row's earlier
        // record remains.
        holder.timeView.setText(points.get(position).getCreatedTime());
        holder.consumeView.setText(points.get(position).getConsume());
        holder.pointView.setText(points.get(position).getPoint());

        return convertView;
    }
}
