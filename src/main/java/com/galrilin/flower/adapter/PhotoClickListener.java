/*
 * Starts PhotoPagerActivity on the given photo list, opened at the tapped index, with deletion
 * turned off.
 */
package com.galrilin.flower.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

class PhotoClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final int index;
    final ArrayList photos;

    PhotoClickListener(CommentAdapter adapter, int index, ArrayList photos) {
        this.adapter = adapter;
        this.index = index;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoPagerActivity.class);
        intent.putExtra("current_item", index);
        // ArrayList is Serializable, so this resolves to the putExtra(String, Serializable)
        // overload.
        intent.putExtra("photos", photos);
        intent.putExtra("show_delete", false);
        adapter.context.startActivity(intent);
    }
}
