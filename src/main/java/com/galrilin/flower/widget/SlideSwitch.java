/*
 * Draws an on/off switch as a rounded track with a white knob and flips its state on each click,
 * starting off. onTouchEvent turns a release into a click, and performClick toggles the state,
 * redraws and then tells the listener.
 */
package com.galrilin.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关：点击在打开/关闭之间切换，并回调 HelperChoiceListener.onSelected / onDeselected。
 */
public class SlideSwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private HelperChoiceListener listener;
    private boolean open;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSlideListener(HelperChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×28 dp, so at density 2 the switch asks for 100×56 px unless the
        // parent sets the size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        paint.setColor(open ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
        // A corner radius of half the height makes both track ends fully round.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2 px smaller than half the height, which leaves a rim of track around it.
        float radius = height / 2 - 2;
        // The knob's centre sits half a height in from the left edge when off and from the right
        // edge when on.
        canvas.drawCircle(open ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returning true keeps the gesture so that ACTION_UP arrives. Drags are not tracked, so
        // any release counts as a click.
        return true;
    }

    @Override
    public boolean performClick() {
        open = !open;
        invalidate();
        if (listener != null) {
            if (open) {
                listener.onSelected();
            } else {
                listener.onDeselected();
            }
        }
        // super.performClick then runs any OnClickListener and sends the click accessibility
        // event.
        return super.performClick();
    }
}
