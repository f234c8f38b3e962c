/*
 * A banner view that builds one full-size page image and one indicator dot for each ActivityList
 * entry, hands them to a ViewPager, and runs an AutoScrollTask on a single-thread scheduler every
 * 5 seconds. Construction sets up the lists, attempts a build and starts the scheduler; updateData
 * swaps in new entries, rebuilds the views and restarts the scheduler.
 */
package com.galrilin.flower.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrilin.flower.R;
import com.galrilin.flower.viewbean.ActivityList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class ShufflingView extends FrameLayout {

	/**
	 * Starts empty, so the build during construction returns early and viewPager stays null until
	 * updateData supplies entries.
	 */
	List<ActivityList> activities = new ArrayList<ActivityList>();
	List<ImageView> pageImages;
	List<View> indicatorViews;
	ViewPager viewPager;
	int currentIndex = 0;

	Handler handler = new ShuffleHandler(this);
	private ScheduledExecutorService scheduler;
	private AutoScrollTask scrollTask;
	Context context;

	public ShufflingView(Context context) {
		this(context, null);
	}

	public ShufflingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShufflingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		/* 初始化List */
		initLists();
		initView(context);
		startAutoScroll();
	}

	private void initView(Context context) {

		// On a null or empty list nothing is inflated, and any children from an earlier build are
		// left in place.
		if (activities == null || activities.size() == 0)
			return;

		// Each call to initView inflates the layout again, in place of the copy of an earlier call.
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.layout_shuffling_view,
				this, true);
		LinearLayout indicatorGroup = (LinearLayout) findViewById(R.id.shuffling_indicatorgroup);
		indicatorGroup.removeAllViews();

		/* 初始化图片资源 */
		for (int i = 0; i < activities.size(); i++) {

			ImageView pageImage = new ImageView(context);
			// The picture URL is kept as the view's tag; no image is loaded here.
			pageImage.setTag(activities.get(i).getPicUrl());
			if (i == 0) {
				pageImage.setBackgroundResource(R.color.default_bg);
			}
			pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pageImages.add(pageImage);

			/* 初始化下标图标 */
			ImageView indicatorView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			params.leftMargin = 4;
			params.rightMargin = 4;

			// The first dot starts focused, matching currentIndex 0.
			if (i == 0) {
				indicatorView
						.setBackgroundResource(R.drawable.indicator_focused);
			} else {
				indicatorView
						.setBackgroundResource(R.drawable.indicator_fousable);
			}
			indicatorGroup.addView(indicatorView, params);
			indicatorViews.add(indicatorView);
		}

		/* 初始化ViewPager轮播控件 */
		viewPager = (ViewPager) findViewById(R.id.shuffling_viewPager);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new ShuffleAdapter(this));

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void startAutoScroll() {
		scrollTask = new AutoScrollTask(this);
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// With an initial delay of 0 the task first runs at once, then every 5 seconds, on the
		// executor's thread rather than the UI thread.
		scheduler.scheduleAtFixedRate(scrollTask, 0L, 5L, TimeUnit.SECONDS);
	}

	/**
	 * 初始化List
	 */
	private void initLists() {
		pageImages = new ArrayList<ImageView>();
		indicatorViews = new ArrayList<View>();
	}

	/**
	 * 关闭自动滚动
	 */
	public void stopAutoScroll() {
		// The task stops repeating once the executor is shut down, and a shut-down executor cannot
		// be reused, so startAutoScroll always creates a new one.
		scheduler.shutdown();
	}

	public void updateData(Context context, List<ActivityList> activities) {
		this.activities = activities;
		this.context = context;

		pageImages.clear();
		indicatorViews.clear();

		// Replaces the just-cleared lists with new instances before the rebuild fills them.
		initLists();
		initView(context);
		// Stopping before starting keeps a single scheduler running; otherwise each update would
		// leave the previous executor still firing.
		stopAutoScroll();
		startAutoScroll();
	}

}
