/*
 * Opens FlowerInfoActivity for the tapped row, reading the product id from the activity's
 * productList at the adapter position.
 */
package com.galrilin.flower.ui.flower;

import android.content.Intent;
import android.view.View;

import com.galrilin.flower.adapter.OnItemClickListener;

class FlowerListItemClickListener implements OnItemClickListener {
    final FlowerListActivity activity;

    FlowerListItemClickListener(final FlowerListActivity flowerListActivity) {
        activity = flowerListActivity;
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent();
        intent.setClass(activity, FlowerInfoActivity.class);
        // pos must be a valid index into productList at tap time.
        intent.putExtra("", activity.productList.get(pos).getProId());
        activity.startActivity(intent);
    }
}
