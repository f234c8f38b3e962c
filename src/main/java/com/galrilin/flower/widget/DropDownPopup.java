package com.galrilin.flower.widget;

import android.app.Activity;
import android.content.Context;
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

/**
 * Full-screen popup with one row per string. A row is highlighted and checked when its text equals
 * the target TextView's trimmed text.
 */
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
        // Together with the background drawable set below, this lets a touch outside the popup
        // dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // ColorDrawable(0) is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.AnimationPreview);

        final LinearLayout mListContainer = (LinearLayout) parentView
                .findViewById(R.id.popup_list_container);
        // Clears rows from the layout before adding one for each entry.
        mListContainer.removeAllViews();
        for (int i = 0; i < content.length; i++) {
            RelativeLayout mKeyField = (RelativeLayout) RelativeLayout.inflate(activity,
                    R.layout.popup_list_item, null);
            TextView key = (TextView) mKeyField.findViewById(R.id.popup_item);
            ImageView image = (ImageView) mKeyField.findViewById(R.id.check_popicon);
            key.setText(content[i]);
            // Only the TextView text is trimmed, so an entry with surrounding spaces never
            // matches.
            if (textView.getText().toString().trim().equals(content[i])) {
                key.setTextColor(activity.getResources().getColor(R.color.color_primary));
                image.setVisibility(View.VISIBLE);
            }
            // Each row keeps its own index, which is reported when the row is clicked.
            mKeyField.setOnClickListener(new PopupItemClickListener(this, i, activity, textView, content, listener));
            mListContainer.addView(mKeyField);
        }

    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // Shifts by half the anchor's declared layout width. MATCH_PARENT (-1) gives 0 and
            // WRAP_CONTENT (-2) gives -1, not half the drawn width.
            this.showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
