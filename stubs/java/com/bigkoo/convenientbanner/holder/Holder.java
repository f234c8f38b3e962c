// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner), which is not served.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** The page's view. */
    View createView(Context context);

    /** Shows the data of the page at that position in the view. */
    void UpdateUI(Context context, int position, T data);
}
