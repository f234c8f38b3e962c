/*
 * Handles a click on one row of a DropDownPopup. It writes that row's text into the target
 * TextView, reports the index to the ItemPickListener and dismisses the popup.
 */
package com.galrilin.flower.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.ui.ItemPickListener;
import com.galrilin.flower.update.Logger;

class PopupItemClickListener implements View.OnClickListener {
    final DropDownPopup popup;

    final int index;
    final Activity activity;
    final TextView target;
    final String[] items;
    final ItemPickListener listener;

    PopupItemClickListener(DropDownPopup popup, int index, Activity activity, TextView target, String[] items, ItemPickListener listener) {
        this.popup = popup;
        this.index = index;
        this.activity = activity;
        this.target = target;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Logger.log("popupWindow", index + "");
        Drawable drawable = activity.getResources().getDrawable(R.drawable.triangle_down);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first; otherwise the arrow would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        target.setCompoundDrawables(null, null, drawable, null);
        target.setText(items[index]);
        // The index goes out as a string, so the third row reports "2".
        listener.onItemPicked(index + "");
        popup.dismiss();
    }
}
