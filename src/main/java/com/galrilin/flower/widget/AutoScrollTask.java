package com.galrilin.flower.widget;

/**
 * Runs on the scheduler's thread: moves to the next page, wrapping to the first, and lets the
 * handler show it.
 */
class AutoScrollTask implements Runnable {
	final ShufflingView view;

	AutoScrollTask(ShufflingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// An empty list would make the modulo below divide by zero.
		if (view.pageImages.isEmpty()) {
			return;
		}
		// Wraps to the first page: with 3 pages, index 2 goes to 0.
		view.currentIndex = (view.currentIndex + 1) % view.pageImages.size();
		view.handler.sendEmptyMessage(0);
	}
}
