/*
 * Keeps the phone and email inputs mutually exclusive from the phone side. beforeTextChanged
 * disables the email field on every edit, and afterTextChanged re-enables it only once the phone
 * text is empty. It also caches the text in strPhone, clears both error layouts and resets the
 * phone label text.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

class PhoneTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    PhoneTextWatcher(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.strPhone = fragment.edtPhone.getText().toString();
        fragment.layoutErrMobile.setVisibility(View.GONE);
        fragment.layoutErrEmail.setVisibility(View.GONE);
        // Zero length hides the label and clear button and unlocks email; any text shows both
        // again.
        if(fragment.edtPhone.getText().length() == 0&&fragment.edtPhone.getText() != null) {
            fragment.txtPhone.setVisibility(View.INVISIBLE);
            fragment.imgBtnDelPhone.setVisibility(View.INVISIBLE);
            fragment.edtEmail.setEnabled(true);
        } else {
            fragment.imgBtnDelPhone.setVisibility(View.VISIBLE);
            fragment.txtPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The label text is set before each edit, so it reads the phone number string whenever it
        // is visible.
        fragment. txtPhone.setText(fragment.getResources().getString(R.string.phone_number));
        fragment.edtEmail.setEnabled(false);
        if(fragment.edtPhone.getText().length() != 0) {
            fragment.imgBtnDelPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(fragment.edtPhone.getText().length() != 0) {
            fragment. imgBtnDelPhone.setVisibility(View.VISIBLE);
        }
    }
}
