/*
 * Keeps the address form's save button in step with its inputs: on every text change in a watched
 * field it re-checks the name, phone and detail inputs together, then makes the button red and
 * enabled or gray and disabled.
 */
package com.galrilin.flower.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrilin.flower.R;

class AddAddressTextWatcher implements TextWatcher {
    final AddAddressActivity activity;

    AddAddressTextWatcher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each field is trimmed first, so input of only spaces counts as empty, and all three must
        // be non-empty before saving is allowed.
        if (!TextUtils.isEmpty(activity.nameInput.getText().toString().trim())
                && !TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())
                && !TextUtils.isEmpty(activity.detailInput.getText().toString().trim())) {
            activity.saveButton.setBackgroundResource(R.drawable.red_button_background);
            activity.saveButton.setEnabled(true);
        } else {
            activity.saveButton.setBackgroundResource(R.drawable.gray_button_background);
            activity.saveButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
