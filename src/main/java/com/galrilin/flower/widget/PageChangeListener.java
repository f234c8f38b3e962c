/*
 * On each page selection, stores the position as ShufflingView's current index, so auto-scroll
 * carries on from the page the user reached. It then marks that position's indicator focused and
 * every other indicator unfocused.
 */
package com.galrilin.flower.widget;

import android.support.v4.view.ViewPager;

import com.galrilin.flower.R;

/**
 * Keeps ShufflingView's current index and its indicators in step with the shown page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ShufflingView view;

	PageChangeListener(ShufflingView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		view.currentIndex = position;
		// Expects one indicator per page, in the same order as the pages.
		for (int i = 0; i < view.indicatorViews.size(); i++) {
			view.indicatorViews.get(i).setBackgroundResource(i == position
					? R.drawable.indicator_focused : R.drawable.indicator_fousable);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
