package com.galrilin.flower.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrilin.flower.R;

/**
 * 页面内的提示消息（不是 Dialog）：把布局显示在当前页面上，由该页面的 ToastManager 排队显示，
 * 显示一段时间后淡出并移除。
 */
public class MessageDialog {

    /**
     * The style is how long the message stays, in milliseconds (-1 keeps it until cancelled).
     */
    public static final int STYLE_DEFAULT = 3000;
    /**
     * All four names hold the same 3000 ms duration.
     */
    public static final int TYPE_DEFAULT = STYLE_DEFAULT;
    public static final int DEFAULT_STYLE = STYLE_DEFAULT;
    public static final int STYLE_NORMAL = STYLE_DEFAULT;

    Animation enterAnimation;
    Animation exitAnimation;
    int priority;

    private final Activity activity;
    private final View view;
    private final int displayMillis;
    private int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    /**
     * layoutId must contain a TextView with id message_dialog_text.
     */
    private MessageDialog(Activity activity, String text, int displayMillis, int layoutId) {
        this.activity = activity;
        this.displayMillis = displayMillis;
        // Inflated with no parent, so the root's layout attributes are dropped and getLayoutParams
        // supplies them instead.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.message_dialog_text)).setText(text);
    }

    public static MessageDialog create(Activity activity, String text, int displayMillis, int layoutId) {
        return new MessageDialog(activity, text, displayMillis, layoutId);
    }

    /**
     * Closes every message of the activity, shown or waiting.
     */
    public static void dismissAll(Activity activity) {
        ToastManager.recycle(activity);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Only enqueues; the message appears when this activity's ToastManager reaches it.
     */
    public void show() {
        ToastManager.getInstance(activity).enqueue(this);
    }

    /**
     * Needs both a parent and visibility, so a queued or detached message does not count as
     * showing.
     */
    boolean isShowing() {
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    int getDisplayMillis() {
        return displayMillis;
    }

    View getView() {
        return view;
    }

    /**
     * No container: ToastManager puts the view over the activity's content.
     */
    ViewGroup getContainer() {
        return null;
    }

    ViewGroup.LayoutParams getLayoutParams() {
        // Built on every call, so it carries whatever gravity was set last.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * Each message inflates its own view, so it is detached once it has been shown.
     */
    boolean isRemovable() {
        return true;
    }
}
