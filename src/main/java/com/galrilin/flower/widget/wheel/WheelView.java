/*
 * Draws a WheelAdapter's items as five rows of fixed height, with the current item centred between
 * two lines. Dragging moves the current item one step per full row of movement, and a tap selects
 * the row under the finger. Both go through setCurrentItem, which clamps the index and notifies
 * the changing listeners only when the index changes. setViewAdapter resets to the first item
 * without notifying.
 */
package com.galrilin.flower.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各两项；上下拖动逐项滚动，点击上下的项选中该项。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * The row height is 36 dp in pixels, fixed at construction, and measuring, drawing and touch
     * handling all use it.
     */
    private final int itemHeight;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * downY is where the gesture began and is used to detect taps; lastY is where the last whole
     * step was taken.
     */
    private float downY;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置数据，当前项回到第一项
     */
    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    /**
     * 当前项改变时通知监听
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            // Listeners run synchronously in the order they were added, and a listener may swap
            // another wheel's adapter, as the province and city listeners do.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wheel asks for room for five rows unless the parent fixes or caps the height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        // This is the top of the centre row, so the selection lines frame it at any view height.
        float centerTop = (getHeight() - itemHeight) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paint);
        // ascent is negative, so this centres the text's full height within the row.
        float baseline = centerTop + (itemHeight - paint.ascent() - paint.descent()) / 2f;
        // Rows run from -2 to 2, and indexes outside the list stay blank, so the first and last
        // items can sit in the middle.
        for (int row = -VISIBLE_ITEMS / 2; row <= VISIBLE_ITEMS / 2; row++) {
            int index = currentItem + row;
            if (index >= 0 && index < adapter.getItemsCount()) {
                paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline + row * itemHeight, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward move of 2.4 rows gives 2 steps. lastY then advances by whole steps
                // only, so the leftover 0.4 row counts toward the next step.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    // Dragging down brings earlier items into view, so the index decreases.
                    setCurrentItem(currentItem - steps);
                    lastY += steps * itemHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within half a row of the press counts as a tap. Example: with 36 px
                // rows and a 180 px view, centerTop is 72, so a tap at y 130 gives floor(58/36) =
                // 1, the row below the centre. A tap at y 40 gives floor(-32/36) = -1, the row
                // above.
                if (Math.abs(event.getY() - downY) < itemHeight / 2f) {
                    float centerTop = (getHeight() - itemHeight) / 2f;
                    setCurrentItem(currentItem + (int) Math.floor((event.getY() - centerTop) / itemHeight));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
