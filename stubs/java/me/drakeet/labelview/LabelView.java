// Stand-in for drakeet's LabelView (me.drakeet.labelview.LabelView), which is not served.
// The app uses it as a TextView only (text and click listener), so it is a plain TextView here.
package me.drakeet.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {
    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
