package com.galrilin.flower.ui.flower;

class BannerHolderCreator implements com.bigkoo.convenientbanner.b.a_2 {
    final FlowerFragment fragment;

    BannerHolderCreator(final FlowerFragment f) {
        fragment = f;
    }

    @Override
    public Object a() {
        return createHolder();
    }

    public BannerImageHolder createHolder() {
        return new BannerImageHolder(fragment);
    }
}
