// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner), not served.
package com.bigkoo.convenientbanner.c;

public interface b_2 {
    /** A page was clicked. */
    void a(int position);
}
