/*
 * Turns a view inside a layout into a ContentSwitcher. The view moves into a new FrameLayout that
 * takes its layout params in the parent. An empty View stacked above it becomes the placeholder
 * that a ViewReplacer swaps out, so restore lets the wrapped view show through.
 */
package com.galrilin.flower.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameViewWrapper implements ContentSwitcher {

    private View wrappedView;
    private ContentSwitcher delegate;

    public FrameViewWrapper(View wrappedView) {
        this.wrappedView = wrappedView;
        ViewGroup parent = (ViewGroup) wrappedView.getParent();
        ViewGroup.LayoutParams params = wrappedView.getLayoutParams();
        FrameLayout frameView = new FrameLayout(wrappedView.getContext());
        // The view must already have a parent; the frame takes its layout params but is appended
        // at the end of the parent rather than at its old index.
        parent.removeView(wrappedView);
        parent.addView(frameView, params);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        View placeholder = new View(wrappedView.getContext());
        frameView.addView(wrappedView, layoutParams);
        frameView.addView(placeholder, layoutParams);

        delegate = new ViewReplacer(placeholder);
    }

    @Override
    public void show(View view) {
        delegate.show(view);
    }

    @Override
    public View inflate(int layoutId) {
        return delegate.inflate(layoutId);
    }

    @Override
    public void restore() {
        delegate.restore();
    }
}
