// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which is not served.
// One plain wheel (a NumberPicker) over the given items, with cancel / confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
    /** Told the options picked on the three wheels (0 for a wheel the picker does not have). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    private final NumberPicker wheel;
    private boolean cyclic;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(PickerBar.create(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(wheel.getValue(), 0, 0);
                }
                dismiss();
            }
        }));
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(wheel);
        contentContainer.addView(layout);
    }

    /** The items the wheel offers, shown by their toString(). */
    public void setPicker(ArrayList<T> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(cyclic);
    }

    /** Whether the wheel wraps around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        wheel.setWrapSelectorWheel(cyclic);
    }

    /** The item in view on the (only) wheel. */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Only option1 is used. The library's picker also sets its second and third linked wheels
        // from option2 and option3.
        wheel.setValue(option1);
    }

    /** Told the picked option on confirm. */
    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
