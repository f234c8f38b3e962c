/*
 * Builds and fills one banner page: createView makes an ImageView stretched to fill the page, and
 * UpdateUI loads that page's image URL into it.
 */
package com.galrilin.flower.ui.flower;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import com.galrilin.flower.update.ImageLoader;

public class BannerImageHolder implements Holder<String> {
    /**
     * Set by createView, so UpdateUI must come after it for the same holder.
     */
    private ImageView imageView;
    final FlowerFragment fragment;

    public BannerImageHolder(final FlowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.load(context, imageView, data);
    }
}
