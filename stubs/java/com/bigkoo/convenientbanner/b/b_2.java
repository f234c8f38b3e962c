// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner), which is not served.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    /** createView: the page's view. */
    View a(Context context);

    /** UpdateUI: shows the data of the page at that position in the view. */
    void a(Context context, int position, T data);
}
