/*
 * Swaps views into the slot of a placeholder view within its parent. On the first show it
 * remembers the parent, index and layout params, so later views take the same place and size.
 * restore puts the placeholder back.
 */
package com.galrilin.flower.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer implements ContentSwitcher {

    private View placeholder;
    private View currentView;
    private ViewGroup.LayoutParams originalParams;
    private ViewGroup parentView;
    private int childIndex;

    public ViewReplacer(View target) {
        this.placeholder = target;
    }

    @Override
    public void show(View view) {
        if (parentView == null) {
            attach();
        }
        currentView = view;
        // Showing the view already in the slot does nothing; otherwise the view is first detached
        // from any parent, since addView rejects an attached child.
        if (parentView.getChildAt(childIndex) != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(childIndex);
            parentView.addView(view, childIndex, originalParams);
        }
    }

    private void attach() {
        originalParams = placeholder.getLayoutParams();
        if (placeholder.getParent() != null) {
            parentView = (ViewGroup) placeholder.getParent();
        } else {
            // A detached placeholder falls back to the root's content frame; if the placeholder is
            // not a child there, childIndex stays 0 and the first child is replaced.
            parentView = (ViewGroup) placeholder.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (placeholder == parentView.getChildAt(i)) {
                childIndex = i;
                break;
            }
        }
        currentView = placeholder;
    }

    @Override
    public View inflate(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(placeholder.getContext());
        // Inflated without a root, so the layout's own root params are dropped and show applies
        // originalParams instead.
        return inflater.inflate(layoutId,null);
    }

    @Override
    public void restore() {
        show(placeholder);
    }
}
