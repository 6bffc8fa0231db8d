/*
 * Watches the forgot-password account field: after every edit it copies the text into the
 * fragment's account and shows either the delete button or linearLayout.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ForgetPasswordAccountTextWatcher implements TextWatcher {
    /**
     * The fragment whose edAccount, account, btnDelAccount and linearLayout are read and set.
     */
    final ForgetPasswordFragment fragment;

    ForgetPasswordAccountTextWatcher(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The fragment's account copy is refreshed on every edit, including when the field becomes
        // empty.
        fragment.account = fragment.edAccount.getText().toString();
        // Only one of the delete button and the layout is shown at a time, chosen by whether the
        // field has text.
        if (fragment.edAccount.getText() != null && fragment.edAccount.getText().length() != 0) {
            // 显示删除
            fragment.linearLayout.setVisibility(View.GONE);
            fragment.btnDelAccount.setVisibility(View.VISIBLE);
        } else {
            // 隐藏删除
            fragment.btnDelAccount.setVisibility(View.INVISIBLE);
            // Here the delete button is only INVISIBLE and keeps its space, while the other branch
            // makes linearLayout GONE and frees its space.
            fragment.linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
