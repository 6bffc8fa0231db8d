/*
 * Tracks the nickname input of RegisterUserInfoFragment. After each change it copies the text into
 * username, shows the hint and clear button only when the text is non-empty, and hides any error
 * hint. The before and on hooks do nothing.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher {
    final RegisterUserInfoFragment fragment;

    UsernameTextWatcher(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.username = s.toString();
        // For example, deleting the last character leaves "" and hides both views, while typing
        // one letter shows them again.
        if (fragment.username==null||fragment.username.isEmpty()) {
            fragment.txtUsernameHint.setVisibility(View.INVISIBLE);
            fragment.imgBtnDelNickName.setVisibility(View.INVISIBLE);
        } else {
            fragment.txtUsernameHint.setVisibility(View.VISIBLE);
            fragment.imgBtnDelNickName.setVisibility(View.VISIBLE);
        }
        fragment.hideErrHint();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
