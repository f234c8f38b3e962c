/*
 * Keeps RegisterActivity's submit button enabled, with the btn_login background, only while the
 * code, phone and password fields all hold non-blank text.
 */
package com.galrilin.flower.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrilin.flower.R;

class RegisterTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three fields are read from the activity rather than from s, so one watcher serves
        // each input. Trimming makes whitespace-only text count as empty, e.g. a code of "  "
        // disables the button.
        if (!TextUtils.isEmpty(activity.codeInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(activity.phoneInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
            activity.submitButton.setBackgroundResource(R.drawable.btn_login);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.home_date_text);
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
