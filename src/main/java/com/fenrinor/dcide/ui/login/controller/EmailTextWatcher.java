/*
 * Keeps RegisterFragment's email and phone inputs mutually exclusive from the email side. Every
 * edit disables the phone field in onTextChanged, and only an empty email re-enables it in
 * afterTextChanged. It also caches the text in strEmail, hides both error layouts and toggles the
 * email label and clear button.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

class EmailTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    EmailTextWatcher(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.strEmail = fragment.edtEmail.getText().toString();
        fragment.layoutErrMobile.setVisibility(View.GONE);
        fragment.layoutErrEmail.setVisibility(View.GONE);
        // Text present shows the label and clear button. At zero length both become INVISIBLE
        // rather than GONE, so the layout keeps their space.
        if(fragment.edtEmail.getText().length() != 0) {
            fragment.txtEmail.setVisibility(View.VISIBLE);
            fragment.imgBtnDelEmail.setVisibility(View.VISIBLE);
        } else {
            fragment.imgBtnDelEmail.setVisibility(View.INVISIBLE);
            fragment.txtEmail.setVisibility(View.INVISIBLE);
            fragment.edtPhone.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(fragment.edtEmail.getText().length() != 0) {
            fragment.imgBtnDelEmail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(fragment.edtEmail.getText().length() != 0) {
            fragment.imgBtnDelEmail.setVisibility(View.VISIBLE);
        }
        fragment.txtEmail.setText(fragment.getResources().getString(R.string.email));
        fragment.edtPhone.setEnabled(false);
    }
}
