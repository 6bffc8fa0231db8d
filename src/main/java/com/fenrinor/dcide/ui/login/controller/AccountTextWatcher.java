/*
 * After each edit of the account field, refreshes the sign-in fragment's UI and stores the text in
 * its account field. It then hides or shows the clear button and hint label depending on whether
 * the text is empty, and clears the phone/email error hint once text is present.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final SignInFragment fragment;

    AccountTextWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // updateUI is called before account is reassigned, so any read of account inside it still
        // gets the previous text.
        fragment.updateUI();
        fragment.account = s.toString();
        // s.toString() does not yield null, so only the empty check decides here. INVISIBLE keeps
        // the views' space, unlike the GONE used for the error hint.
        if (fragment.account == null || fragment.account.isEmpty()) {
            fragment.btnDelAccount.setVisibility(View.INVISIBLE);
            fragment.tvHintAccount.setVisibility(View.INVISIBLE);
        } else {
            fragment.errHintPhoneEmail.setVisibility(View.GONE);
            fragment.btnDelAccount.setVisibility(View.VISIBLE);
            fragment.tvHintAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
