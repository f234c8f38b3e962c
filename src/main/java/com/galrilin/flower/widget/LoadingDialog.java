/*
 * Dialog with an animated loading image and optional text, built in onCreate with the dialog
 * style.
 */
package com.galrilin.flower.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrilin.flower.R;

/**
 * 等待加载对话框
 */
public class LoadingDialog extends Dialog {

    private Context context = null;
    /**
     * Read in initView; while it is null the layout's own text stays.
     */
    private String message;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        setContentView(view);

        TextView text = (TextView) view.findViewById(R.id.loading_text);
        if (message != null)
            text.setText(message);

        ImageView img = (ImageView) view.findViewById(R.id.loading_img);
        // The image background must be an AnimationDrawable; it is started when the dialog is
        // created.
        AnimationDrawable animation = (AnimationDrawable) img.getBackground();
        animation.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
