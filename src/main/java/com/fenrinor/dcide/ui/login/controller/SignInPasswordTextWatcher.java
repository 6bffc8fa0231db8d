/*
 * Keeps the sign-in password controls in step with typing. During each change it shows the clear
 * button and the password hint label. Afterwards it refreshes the UI, stores the text as password,
 * and hides the button and hint again when the field is empty.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

class SignInPasswordTextWatcher implements TextWatcher {
    final SignInFragment fragment;

    SignInPasswordTextWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // As in the account watcher, updateUI runs before password is reassigned.
        fragment.updateUI();
        fragment.password = s.toString();
        if (fragment.password == null || fragment.password.isEmpty()) {
            fragment.btnDelPassword.setVisibility(View.INVISIBLE);
            fragment.tvHintPassword.setVisibility(View.INVISIBLE);
        } else {
            fragment.btnDelPassword.setVisibility(View.VISIBLE);
            fragment.errHintPassword.setVisibility(View.GONE);
            fragment.tvHintPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged fires before afterTextChanged. An edit that empties the field therefore
        // sets these views VISIBLE briefly, then afterTextChanged sets them INVISIBLE.
        fragment.btnDelPassword.setVisibility(View.VISIBLE);
        fragment.tvHintPassword.setText(fragment.getResources().getString(R.string.password));
        fragment.tvHintPassword.setVisibility(View.VISIBLE);
    }
}
