// Stand-in for jfeinstein10's SlidingMenu (com.slidingmenu.lib.SlidingMenu), which is not served.
// A FrameLayout that takes over the activity's content and keeps a menu layout behind it; opening
// the menu moves the content aside (leaving behindOffset of it in view), closing moves it back.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    /** Menu on the left of the content. */
    public static final int LEFT = 0;
    /** attachToActivity style: slide the activity's content view (the title bar stays). */
    public static final int SLIDING_CONTENT = 1;

    private static final int TOUCHMODE_MARGIN = 0;
    /** setTouchModeAbove: no swipe opens the menu. */
    public static final int TOUCHMODE_NONE = 2;

    /** Told when the menu has opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the menu has closed. */
    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint paint = new Paint();
    private final int touchSlop;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean showing;
    private float downX;
    private float downY;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Activity activity) {
        this((Context) activity);
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** 0 margin (swipe from the left edge opens), 1 fullscreen (swipe anywhere), 2 none. */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** How much of the content stays in view while the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        ((LayoutParams) behind.getLayoutParams()).rightMargin = mode == LEFT ? offset : 0;
        ((LayoutParams) behind.getLayoutParams()).leftMargin = mode == LEFT ? 0 : offset;
        behind.requestLayout();
        if (showing) {
            above.setTranslationX(openTranslation());
        }
    }

    /** How much the content darkens (0..1) while the menu is open. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        invalidate();
    }

    /** Inflates the menu layout behind the content. */
    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    /**
     * Moves the activity's content views into this view and puts this view in
     * their place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Opens the menu when it is closed, closes it when it is open. */
    public void toggle() {
        if (showing) {
            close();
        } else {
            open();
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    private void open() {
        showing = true;
        behind.setVisibility(VISIBLE);
        above.setTranslationX(openTranslation());
        invalidate();
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    private void close() {
        showing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
        invalidate();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private float openTranslation() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int distance = Math.max(0, width - behindOffset);
        return mode == LEFT ? distance : -distance;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (showing) {
            above.setTranslationX(openTranslation());
        }
    }

    /** While open, a tap on the visible strip of content closes the menu; while closed, a
     * rightward swipe (from the edge in margin mode, anywhere in fullscreen mode) opens it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return showing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                return !showing && swipeOpens(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!showing && swipeOpens(ev)) {
                    open();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (showing && onContent(ev.getX()) && onContent(downX)) {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean onContent(float x) {
        float edge = above.getTranslationX();
        return mode == LEFT ? x >= edge : x <= getWidth() + edge;
    }

    private boolean swipeOpens(MotionEvent ev) {
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        float dx = mode == LEFT ? ev.getX() - downX : downX - ev.getX();
        float fromEdge = mode == LEFT ? downX : getWidth() - downX;
        boolean startOk = touchModeAbove != TOUCHMODE_MARGIN
                || fromEdge <= 48 * getResources().getDisplayMetrics().density;
        return startOk && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** Draws the shadow along the content's edge and darkens the content by fadeDegree. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showing) {
            return;
        }
        float edge = above.getTranslationX();
        float left = mode == LEFT ? edge : 0;
        float right = mode == LEFT ? getWidth() : getWidth() + edge;
        paint.setColor(Color.argb(Math.round(255 * fadeDegree), 0, 0, 0));
        canvas.drawRect(left, 0, right, getHeight(), paint);
        if (shadowWidth > 0) {
            paint.setColor(Color.argb(96, 0, 0, 0));
            float x = mode == LEFT ? edge : getWidth() + edge;
            canvas.drawRect(mode == LEFT ? x - shadowWidth : x, 0, mode == LEFT ? x : x + shadowWidth,
                    getHeight(), paint);
        }
    }
}
