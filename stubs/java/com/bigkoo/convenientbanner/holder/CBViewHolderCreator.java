// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner), not served.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    /** A new page holder for one page. */
    H createHolder();
}
