// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner), not served.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** A page was clicked. */
    void onItemClick(int position);
}
