/*
 * Enables the password form's submit button only while the old, new and confirm inputs each hold
 * text. It re-checks all three on every change in a field it watches and switches the button
 * between the red enabled look and the gray disabled look.
 */
package com.galrilin.flower.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrilin.flower.R;

class ChangePasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    ChangePasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means spaces alone leave a field empty; only presence is checked here, not
        // whether the new and confirm passwords match.
        if (!TextUtils.isEmpty(activity.oldPasswordInput.getText().toString().trim())
                && !TextUtils.isEmpty(activity.newPasswordInput.getText().toString().trim())
                && !TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString().trim())) {
            activity.submitButton.setBackgroundResource(R.drawable.red_button_background);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.gray_button_background);
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
