/*
 * Watches the login password field and, after every edit, rewrites the static
 * LoginActivity.savedPassword, hashing through the owning activity's md5 method.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the password that login sends in step with the password field: whatever is typed is
 * kept as its MD5, while the stored hash that the field starts with is kept as it is.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts. This callback and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The test is against the current saved value, so a field that still holds that value is
        // not hashed a second time.
        if (!text.equals(LoginActivity.savedPassword)) {
            LoginActivity.savedPassword = activity.md5(text);
        }
    }
}
