/*
 * Supplies ShufflingView's prepared ImageViews as ViewPager pages, one per image, with each view
 * serving as its own page key. When a page is added, its view goes into the container and its
 * image is loaded from the URL kept in the view's tag. Removing a page only detaches the view.
 */
package com.galrilin.flower.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrilin.flower.update.ImageLoader;

/**
 * Pages of ShufflingView; each image's URL is in its tag and is loaded when the page is added.
 */
class ShuffleAdapter extends PagerAdapter {
	final ShufflingView view;

	ShuffleAdapter(ShufflingView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.pageImages.size();
	}

	@Override
	public boolean isViewFromObject(View page, Object object) {
		// instantiateItem returns the ImageView itself, so a page matches its key by identity.
		return page == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView pageImage = view.pageImages.get(position);
		container.addView(pageImage);
		ImageLoader.load(view.getContext(), pageImage, (String) pageImage.getTag());
		return pageImage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
