/*
 * Factory the banner calls for its pages, giving each page a new BannerImageHolder tied to the
 * same fragment.
 */
package com.galrilin.flower.ui.flower;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderCreator implements CBViewHolderCreator<BannerImageHolder> {
    final FlowerFragment fragment;

    BannerHolderCreator(final FlowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(fragment);
    }
}
