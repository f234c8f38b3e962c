/*
 * Wraps the views of a title bar found under top_bar_root and offers chainable setters for its
 * icons, labels and title. Visibility drives behavior: the icon and label setters show or hide
 * their view. The left and right click setters attach the listener to whichever of icon or label
 * is visible at call time, so they must be called after the matching content setter. setLeftImage,
 * setLeftListener, setRightText and setRightListener are aliases.
 */
package com.galrilin.flower.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrilin.flower.R;

/**
 * 设置标题栏
 */
public class TitleBar {

    private ImageView leftIcon;
    private TextView titleText;
    private ImageView rightIcon;
    private ImageView actionIcon;
    private TextView leftLabel;
    private TextView rightLabel;
    private ImageView bottomIcon;

    private View rootView;

    /**
     * The activity's layout must contain top_bar_root and every child id looked up here.
     */
    public TitleBar(Activity activity) {
        rootView = activity.findViewById(R.id.top_bar_root);
        titleText = (TextView) rootView.findViewById(R.id.title);
        leftIcon = (ImageView) rootView.findViewById(R.id.back_button);
        actionIcon = (ImageView) rootView.findViewById(R.id.action_button);
        rightIcon = (ImageView) rootView.findViewById(R.id.right_icon);
        bottomIcon = (ImageView) rootView.findViewById(R.id.bottom_icon);

        leftLabel = (TextView) rootView.findViewById(R.id.left_label);
        rightLabel = (TextView) rootView.findViewById(R.id.right_label);
    }

    /**
     * The same lookups, starting from the given view instead of the activity.
     */
    public TitleBar(View rootView) {
        this.rootView = rootView.findViewById(R.id.top_bar_root);
        titleText = (TextView) this.rootView.findViewById(R.id.title);
        leftIcon = (ImageView) this.rootView.findViewById(R.id.back_button);
        rightIcon = (ImageView) this.rootView.findViewById(R.id.right_icon);
        actionIcon = (ImageView) this.rootView.findViewById(R.id.action_button);
        bottomIcon = (ImageView) this.rootView.findViewById(R.id.bottom_icon);
        leftLabel = (TextView) this.rootView.findViewById(R.id.left_label);
        rightLabel = (TextView) this.rootView.findViewById(R.id.right_label);
    }

    public TitleBar setLeftIcon(int resId) {
        // A resId of 0 or less hides the icon; setImageResource still runs, and 0 there clears the
        // image.
        leftIcon.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        leftIcon.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        // The icon wins when both are visible. If neither is visible, the listener is attached
        // nowhere, and a later setLeftIcon does not carry it over.
        if (leftIcon.getVisibility() == View.VISIBLE) {
            leftIcon.setOnClickListener(listener);
        } else if (leftLabel.getVisibility() == View.VISIBLE) {
            leftLabel.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setTitle(String title) {
        // Null or empty text hides the title.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        return this;
    }

    public TitleBar setRightIcon(int resId) {
        rightIcon.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightIcon.setImageResource(resId);
        return this;
    }

    public TitleBar setActionClickListener(View.OnClickListener listener) {
        // Unlike the icon setters, this always makes the action icon visible, even with a null
        // listener.
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightLabel(String text) {
        rightLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightLabel.setText(text);
        return this;
    }

    public TitleBar setRightClickListener(View.OnClickListener listener) {
        // Same icon-before-label rule as setLeftClickListener.
        if (rightIcon.getVisibility() == View.VISIBLE) {
            rightIcon.setOnClickListener(listener);
        } else if (rightLabel.getVisibility() == View.VISIBLE) {
            rightLabel.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setBottomClickListener(View.OnClickListener listener) {
        // Always shows the bottom icon.
        bottomIcon.setVisibility(View.VISIBLE);
        bottomIcon.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftImage(int resId) {
        return setLeftIcon(resId);
    }

    public TitleBar setLeftListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleBar setRightText(String text) {
        return setRightLabel(text);
    }

    public TitleBar setRightListener(View.OnClickListener listener) {
        return setRightClickListener(listener);
    }

    /**
     * One listener for every icon and label of the bar; hidden ones stay hidden.
     */
    public TitleBar setOnClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
        leftLabel.setOnClickListener(listener);
        actionIcon.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
        rightLabel.setOnClickListener(listener);
        bottomIcon.setOnClickListener(listener);
        return this;
    }

}
