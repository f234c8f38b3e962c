/*
 * Drives a ContentSwitcher to put loading or retry views in place of a list and to bring the list
 * back. Every show call inflates a fresh layout, so views from earlier calls are not reused.
 */
package com.galrilin.flower.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrilin.flower.R;

/**
 * Shows loading and action views in the place of a list view.
 */
public class ListLoadHelper {

    private ContentSwitcher switcher;

    public ListLoadHelper(View listView) {
        this(new FrameViewWrapper(listView));
    }

    public ListLoadHelper(ContentSwitcher switcher) {
        this.switcher = switcher;
    }

    public void restore() {
        switcher.restore();
    }

    /**
     * hide and hideLoading do the same as restore.
     */
    public void hide() {
        restore();
    }

    public void hideLoading() {
        restore();
    }

    /**
     * Show a view whose image calls the given click listener.
     */
    public void showActionButton(View.OnClickListener onClick) {
        View view = switcher.inflate(R.layout.loading_data_action);
        ImageView button = (ImageView) view.findViewById(R.id.action_image);
        button.setOnClickListener(onClick);
        switcher.show(view);
    }

    /**
     * Show a loading animation with the given message.
     */
    public void showLoadingMessage(String message) {
        View loadingView = switcher.inflate(R.layout.loading_data);
        TextView messageView = (TextView) loadingView.findViewById(R.id.message);
        ImageView imageView = (ImageView) loadingView.findViewById(R.id.loading_anim);
        // The loading image's background must be an AnimationDrawable for this cast; it is started
        // before the view is swapped in.
        AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
        background.start();
        messageView.setText(message);
        switcher.show(loadingView);
    }

    public void showLoading(String message) {
        showLoadingMessage(message);
    }

    /**
     * Like showLoading, this inflates and shows a new loading view rather than changing the text
     * of the current one.
     */
    public void setMessage(String message) {
        showLoadingMessage(message);
    }
}
