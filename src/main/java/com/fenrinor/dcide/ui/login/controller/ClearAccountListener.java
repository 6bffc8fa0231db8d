/*
 * Empties the account field of ForgetPasswordFragment by setting its text to an empty string
 * whenever the attached view is clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

// 清空account输入
class ClearAccountListener implements View.OnClickListener {
    final ForgetPasswordFragment fragment;

    ClearAccountListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.edAccount.setText("");
    }
}
