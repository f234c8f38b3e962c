/*
 * Keeps one address row's views so getView can skip findViewById on recycled rows, with owner
 * linking back to the adapter.
 */
package com.galrilin.flower.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
    final AddressAdapter owner;
    TextView nameView;
    TextView telView;
    TextView addressView;
    TextView flagView;
    ImageView editIcon;
    ImageView defaultIcon;

    AddressViewHolder(AddressAdapter owner) {
        this.owner = owner;
    }
}
