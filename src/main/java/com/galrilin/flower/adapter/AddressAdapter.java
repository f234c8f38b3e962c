/*
 * ListView adapter showing AddressList entries with name, phone, address and a default flag. A
 * recycled row reuses the AddressViewHolder kept in its tag. Each row's edit icon opens the editor
 * for that entry. The adapter keeps the caller's list reference, so changes to that list show
 * after notifyDataSetChanged.
 */
package com.galrilin.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.viewbean.AddressList;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<AddressList> addresses;
    private LayoutInflater inflater;
    /**
     * Package-private so EditAddressClickListener can start activities with this context.
     */
    Context context;

    public AddressAdapter(Context context, List<AddressList> addressList) {
        inflater = LayoutInflater.from(context);
        addresses = addressList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AddressViewHolder holder = null;
        // Only a brand-new row is inflated and has its views looked up. A recycled row takes its
        // holder from the tag instead.
        if (convertView == null) {
            holder = new AddressViewHolder(this);
            convertView = inflater.inflate(R.layout.item_address, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.telView = (TextView) convertView.findViewById(R.id.telView);
            holder.addressView = (TextView) convertView.findViewById(R.id.addressView);
            holder.flagView = (TextView) convertView.findViewById(R.id.flagView);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.editIcon);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.defaultIcon);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        AddressList item = addresses.get(position);

        holder.nameView.setText(item.getAcceptName());
        holder.telView.setText(item.getTel());
        holder.addressView.setText(item.getClientAddr());
        // Only a flag equal to "1" shows the badge. Any other value hides it, and a null flag
        // throws NullPointerException.
        if(item.getFlag().equals("1")){
            // Both branches set visibility because a recycled row would otherwise keep the badge
            // state of the entry it showed before.
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so a recycled icon always refers to the
        // entry now on screen.
        holder.editIcon.setOnClickListener(new EditAddressClickListener(this, item));

        return convertView;
    }
}
