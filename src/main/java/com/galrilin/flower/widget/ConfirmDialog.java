/*
 * Confirm dialog whose layout is inflated only in onCreate. setButton, setButtonWithText,
 * setMessage and setHighlightedMessage all look up views in contentView, so they work only after
 * the dialog has been created, for example after show(). Each setter returns this for chaining.
 */
package com.galrilin.flower.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrilin.flower.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog {

    private Context context = null;
    private View contentView;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_confirm, null);
        setContentView(contentView);
    }

    /**
     * Makes the layout's button visible and wires the listener; the button keeps the text from the
     * layout.
     */
    public ConfirmDialog setButton(View.OnClickListener listener) {

        final Button btn = (Button) contentView.findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置按钮上的文字
     */
    public ConfirmDialog setButtonWithText(View.OnClickListener listener, String text) {

        final Button btn = (Button) contentView.findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        btn.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        TextView text = (TextView) contentView.findViewById(R.id.confirm_msg);
        // A null message leaves the text already shown.
        if (message != null)
            text.setText(message);
        return this;
    }

    public ConfirmDialog setHighlightedMessage(String message, int start, int end) {
        TextView text = (TextView) contentView.findViewById(R.id.confirm_msg);
        if (message != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            // Colors characters start through end-1 blue; for the message "Delete 3 files" with
            // start 7 and end 8, only "3" is blue. Exclusive-exclusive spans do not grow over text
            // inserted at either edge.
            ssb.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(ssb);
        }

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
