// Stand-in for Bigkoo's ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), which is
// not served. A LinearLayout holding a ViewPager whose pages come from the holder creator, a row
// of page indicator dots under it, page clicks, and turning to the next page on a timer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<View> pages = new ArrayList<>();
    private int[] indicatorIcons;
    private OnItemClickListener itemClickListener;
    private long turningInterval;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (pages.size() > 1) {
                    // Turning from the last page wraps to page 0 with a smooth scroll back across
                    // every page, unlike the library, whose default looping pager keeps moving
                    // forward into the first page.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                }
                handler.postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        // The dots get their own row under the pager, taking height from the pages, while the
        // library lays them over the bottom of the pages.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** One page per data item, each made by a holder from the creator. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<?> creator, List<T> data) {
        List<View> newPages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            @SuppressWarnings("unchecked")
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            newPages.add(page);
        }
        pages = newPages;
        viewPager.setAdapter(new PagesAdapter(newPages));
        buildIndicator();
        return this;
    }

    /** Icons[0] for the other pages, icons[1] for the page in view. */
    public ConvenientBanner<T> setPageIndicator(int[] icons) {
        indicatorIcons = icons;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** Moves to the next page every interval milliseconds. */
    public ConvenientBanner<T> startTurning(long interval) {
        handler.removeCallbacks(turnTask);
        turningInterval = interval;
        turning = true;
        handler.postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorIcons == null) {
            return;
        }
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorIcons == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIcons[i == current ? 1 : 0]);
        }
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<View> pages;

        PagesAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
