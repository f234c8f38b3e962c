/*
 * Builds one CheckBox per entry of a position-to-name map, in ascending key order, inside a
 * wrapping AutoLineLayout. Checking a box unchecks all the others. The listener then gets the
 * checked box's key, or -1 when the changed box was unchecked.
 */
package com.galrilin.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;
import java.util.TreeMap;

/**
 * 单选的一组复选框（每个规格一个）：选中一个时取消其他的；回调选中的位置，全部取消时回调 -1。
 */
public class SingleSelectCheckBoxs extends AutoLineLayout implements CompoundButton.OnCheckedChangeListener {

    private SpecificationListener listener;
    private boolean updating;

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param data 位置 → 规格名称
     */
    public void setData(Map<Integer, String> data) {
        removeAllViews();
        // The TreeMap copy sorts the entries by key, so the boxes appear in position order
        // whatever map type is passed in.
        for (Map.Entry<Integer, String> entry : new TreeMap<Integer, String>(data).entrySet()) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(entry.getValue());
            // The key is kept in the tag and handed to the listener, so it need not equal the
            // child index.
            checkBox.setTag(entry.getKey());
            checkBox.setOnCheckedChangeListener(this);
            addView(checkBox);
        }
    }

    public void setOnSelectListener(SpecificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other boxes calls this method again for each one, and the flag makes
        // those nested calls return so only the user's change reaches the listener.
        if (updating) {
            return;
        }
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            CompoundButton other = (CompoundButton) getChildAt(i);
            if (other != buttonView) {
                other.setChecked(false);
            }
        }
        updating = false;
        if (listener != null) {
            // Example: with box 2 checked, tapping box 5 unchecks 2 without a callback and reports
            // 5; tapping 5 again reports -1.
            listener.onSpecificationSelected(isChecked ? (Integer) buttonView.getTag() : -1);
        }
    }
}
