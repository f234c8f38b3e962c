// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which is not served.
// One plain wheel (a NumberPicker) over the given items, with cancel / confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends com.bigkoo.pickerview.d.a_2 {
    private final NumberPicker wheel;
    private boolean cyclic;
    private b_2 listener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(PickerBar.create(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(wheel.getValue(), 0, 0);
                }
                f();
            }
        }));
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(wheel);
        b.addView(layout);
    }

    /** setPicker: the items the wheel offers, shown by their toString(). */
    public void a(ArrayList<T> items) {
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

    /** setCyclic: whether the wheel wraps around. */
    public void a(boolean cyclic) {
        this.cyclic = cyclic;
        wheel.setWrapSelectorWheel(cyclic);
    }

    /** setSelectOptions: the item in view on the (only) wheel. */
    public void a(int option1, int option2, int option3) {
        wheel.setValue(option1);
    }

    /** setOnoptionsSelectListener: told the picked option on confirm. */
    public void a(b_2 listener) {
        this.listener = listener;
    }
}
