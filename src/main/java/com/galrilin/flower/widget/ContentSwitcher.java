package com.galrilin.flower.widget;

import android.view.View;

/**
 * Content switching utility to show various view in the place of the content view.
 */
public interface ContentSwitcher {

    /**
     * Replace the given view in the place of content view, which can be the content view itself.
     */
    void show(View view);

    /**
     * Inflate the layout according to the given layout id
     *
     * @return The inflated layout
     */
    View inflate(int layoutId);

    /**
     * Restore the original content view
     */
    void restore();

}
