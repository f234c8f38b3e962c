/*
 * Keeps AddPhoneActivity's submit button enabled only while both the verification code input and
 * the phone input hold non-blank text. It checks both on every change and switches the button
 * between red enabled and gray disabled backgrounds.
 */
package com.galrilin.flower.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrilin.flower.R;

class PhoneTextWatcher implements TextWatcher {
    final AddPhoneActivity activity;

    PhoneTextWatcher(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read fresh on each call, so it makes no difference which watched field
        // changed.
        if (!TextUtils.isEmpty(activity.codeInput.getText().toString().trim())
                && !TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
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
