/*
 * Keeps LoginActivity's login button enabled, with the btn_login background, only while both the
 * user name and password fields hold non-blank text.
 */
package com.galrilin.flower.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrilin.flower.R;

class LoginTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read from the activity rather than from s, so the check holds whichever
        // field changed, and trim makes "  " count as empty.
        if (!TextUtils.isEmpty(activity.userNameInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
            activity.loginButton.setBackgroundResource(R.drawable.btn_login);
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setBackgroundResource(R.drawable.home_date_text);
            activity.loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
