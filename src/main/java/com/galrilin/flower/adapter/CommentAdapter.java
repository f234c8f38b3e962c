/*
 * Adapter for product comments. Each row shows the commenter's name, VIP name, content and
 * formatted time, plus a row of square thumbnails built at bind time from the comment's photo
 * list. Thumbnail size and spacing are worked out once in the constructor from the screen width.
 * Tapping a thumbnail opens a full-screen pager at that photo through PhotoClickListener.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.update.DateFormatter;
import com.galrilin.flower.update.ImageLoader;
import com.galrilin.flower.update.ScreenUtil;
import com.galrilin.flower.viewbean.CommentList;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    Context context;
    private List<CommentList> comments;
    private LayoutInflater inflater;
    private int photoSpacing;
    private int photoSize;

    public CommentAdapter(Context ctx, List<CommentList> commentList) {
        inflater = LayoutInflater.from(ctx);
        comments = commentList;
        context = ctx;
        // 3 dp in pixels, used as the margin on all four sides of each thumbnail.
        photoSpacing = ScreenUtil.dpToPx(ctx, 3);
        // Screen width minus ten spacings, because five thumbnails each have a left and a right
        // margin. At 1080 px wide with 9 px spacing this is 1080 - 90 = 990, so each thumbnail is
        // 990 / 5 = 198 px and five of them with margins fill 1080 px.
        photoSize = ScreenUtil.getScreenSize(ctx).x - photoSpacing * 10;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentView);
            holder.vipNameView = (TextView) convertView.findViewById(R.id.vipNameView);
            holder.photosLayout = (LinearLayout) convertView.findViewById(R.id.photosLayout);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        CommentList item = comments.get(position);

        holder.nameView.setText(item.getClientName());
        holder.contentView.setText(item.getCommentContent());
        holder.vipNameView.setText(item.getClientVipName());
        // A null time shows as blank. Any other value is parsed and then reformatted through
        // DateFormatter.
        holder.timeView.setText(item.getCommentTime() == null ? "" : DateFormatter.format(DateFormatter.parse(item.getCommentTime())));

        // Cleared first because a recycled row still holds the thumbnails of the comment it showed
        // before.
        holder.photosLayout.removeAllViews();
        for (int j = 0; j < item.getSelectedPhotos().size(); j++) {
            ImageView imageView = new ImageView(context);
            // Integer division gives a square side, for example 990 / 5 = 198 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoSize / 5, photoSize / 5);
            params.setMargins(photoSpacing, photoSpacing, photoSpacing, photoSpacing);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(context, imageView, item.getSelectedPhotos().get(j));
            // Passes the index and the whole list so the pager opens on the tapped photo and can
            // page through the rest.
            imageView.setOnClickListener(new PhotoClickListener(this, j, item.getSelectedPhotos()));     // 原图显示
            holder.photosLayout.addView(imageView);
        }

        return convertView;
    }
}
