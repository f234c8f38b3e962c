/*
 * Dialog with a message, a caller-supplied content view and up to two buttons, all taken in the
 * constructor and applied in onCreate. The two-button constructor sets a negative text and
 * listener. The other constructor leaves them null, which hides the negative button once a
 * positive text is given and makes it dismiss the dialog when clicked.
 */
package com.galrilin.flower.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrilin.flower.R;

public class UpdateDialog extends Dialog {

    Context context;
    String message;
    String positiveText;
    String negativeText;
    View contentView;
    Button positiveButton;
    Button negativeButton;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    public UpdateDialog(Context context, String message, String positiveText, String negativeText
            , View contentView,
                        View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super(context, R.style.updateDialog);
        this.context = context;
        this.message = message;
        this.contentView = contentView;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public UpdateDialog(Context context, String message, String positiveText, View contentView,
                        View.OnClickListener positiveListener) {
        super(context, R.style.updateDialog);
        this.context = context;
        this.message = message;
        this.contentView = contentView;
        this.positiveListener = positiveListener;
        this.positiveText = positiveText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        positiveButton = (Button) findViewById(R.id.updateButton);
        negativeButton = (Button) findViewById(R.id.cancelButton);
        TextView msgLabel = (TextView) findViewById(R.id.msgLabel);
        msgLabel.setText(message);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
        // contentView must not already have a parent, since addView rejects a child that is
        // attached elsewhere.
        contentLayout.addView(contentView);
        // The negative button is hidden only when positiveText is set and negativeText is null;
        // with both null, the buttons keep the layout's text.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            if (negativeText == null) {
                negativeButton.setVisibility(View.GONE);
            }
        }
        if (negativeText != null) {
            negativeButton.setText(negativeText);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        } else {
            // Without a negative listener, the negative button just dismisses the dialog.
            negativeButton.setOnClickListener(new DismissClickListener(this));
        }
        // The positive listener is set as given and does not dismiss the dialog by itself.
        positiveButton.setOnClickListener(positiveListener);
    }
}
