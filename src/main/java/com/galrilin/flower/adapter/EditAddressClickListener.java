/*
 * Opens AddAddressActivity to edit one address, passing the entry and a "title" extra and starting
 * it from the adapter's context.
 */
package com.galrilin.flower.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrilin.flower.ui.mine.AddAddressActivity;
import com.galrilin.flower.viewbean.AddressList;

class EditAddressClickListener implements View.OnClickListener {


    final AddressAdapter adapter;
    final AddressList address;

    EditAddressClickListener(AddressAdapter adapter, AddressList address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AddAddressActivity.class);  // 传地址参数，可编辑
        Bundle bundle = new Bundle();
        // Extras are marshalled when the activity starts, so the editor works on its own copy and
        // its edits do not change this adapter's entry.
        bundle.putSerializable("address", address);
        intent.putExtras(bundle);
        intent.putExtra("title", "");
        adapter.context.startActivity(intent);
    }
}
