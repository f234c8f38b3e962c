/*
 * Full-screen transparent popup listing one row per string in content. The row whose text equals
 * the TextView's trimmed text is colored and check-marked. Each row gets a PopupItemClickListener
 * carrying its index, which writes the pick back into the TextView, tells the ItemPickListener and
 * closes this popup. toggle opens or closes the popup against an anchor.
 */
package com.galrilin.flower.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.ui.ItemPickListener;

public class DropDownPopup extends PopupWindow {
    private View parentView;

    public DropDownPopup(Activity activity, ItemPickListener listener, TextView textView, String[] content) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.popup, null);
        setContentView(parentView);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background lets outside touches dismiss the popup, together with
        // setOutsideTouchable.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview);

        final LinearLayout listContainer = (LinearLayout) parentView
                .findViewById(R.id.popup_list_container);
        // Clears any rows already in the layout so only the given content appears.
        listContainer.removeAllViews();
        for (int i = 0; i < content.length; i++) {
            RelativeLayout itemRow = (RelativeLayout) RelativeLayout.inflate(activity,
                    R.layout.popup_list_item, null);
            TextView itemText = (TextView) itemRow.findViewById(R.id.popup_item);
            ImageView image = (ImageView) itemRow.findViewById(R.id.check_popicon);
            itemText.setText(content[i]);
            // Exact match after trimming the TextView text; if content has duplicates, every
            // matching entry is highlighted.
            if (textView.getText().toString().trim().equals(content[i])) {
                itemText.setTextColor(activity.getResources().getColor(R.color.color_primary));
                image.setVisibility(View.VISIBLE);
            }
            itemRow.setOnClickListener(new PopupItemClickListener(this, i, activity, textView, content, listener));
            listContainer.addView(itemRow);
        }

    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // The x offset is half the anchor's layout-param width: 200 gives 100, but
            // MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1 in integer division.
            this.showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
