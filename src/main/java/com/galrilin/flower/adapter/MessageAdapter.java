/*
 * Lists notices, one row per message, showing title, summary, creation time and an unread dot.
 * Rows are recycled through a holder that caches their four views. Every bind rewrites all of
 * them, including the badge state.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.R;
import com.galrilin.flower.update.DateFormatter;
import com.galrilin.flower.viewbean.MsgList;

import java.util.List;

/**
 * Message 列表适配器
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MsgList> messages;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<MsgList> messages) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = inflater.inflate(R.layout.item_message, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary_view);
            holder.badgeView = (BGABadgeImageView) convertView.findViewById(R.id.category_badgeview);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final MsgList current = messages.get(position);

        holder.titleView.setText(current.getNoticeTitle());
        holder.summaryView.setText(current.getSummary());
        // A null creation time leaves the field blank; otherwise the string is parsed and
        // reformatted through DateFormatter.
        holder.timeView.setText(current.getCreatedTime()==null?"":DateFormatter.format(DateFormatter.parse(current.getCreatedTime())));
        // Only the string "0" counts as unread and shows a dot, and any other value hides it.
        // getIsRead must not return null, since equals is called on it. Hiding the dot in the else
        // branch clears one left on a recycled row.
        if(current.getIsRead().equals("0")) {
            holder.badgeView.showCirclePointBadge();
        }else {
            holder.badgeView.hiddenBadge();
        }

        return convertView;
    }

}
