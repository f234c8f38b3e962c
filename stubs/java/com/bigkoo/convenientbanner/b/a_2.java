// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner), not served.
package com.bigkoo.convenientbanner.b;

public interface a_2<H> {
    /** createHolder: a new page holder (a b_2) for one page. */
    H a();
}
