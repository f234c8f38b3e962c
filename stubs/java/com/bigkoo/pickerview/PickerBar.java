// Part of the Android-PickerView stand-in (com.bigkoo.pickerview), which is not served:
// the cancel / confirm bar above the wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a grey bar of two equal-width text buttons, cancel on the left and confirm on the right,
 * each passing taps to the listener it is given.
 */
class PickerBar {
    static LinearLayout create(Context context, View.OnClickListener cancel, View.OnClickListener submit) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(238, 238, 238));
        bar.addView(button(context, "取消", Color.DKGRAY, cancel),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button(context, "确定", Color.rgb(0, 122, 255), submit),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    private static TextView button(Context context, String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
