/*
 * Counterpart of the email watcher for the phone field: keeps label, clear button and error hint
 * in step with the text and copies it into the fragment's strPhone. Any change disables the email
 * field, and emptying the phone field enables it again, so the user fills only one of the two.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.R;

class PhoneInputWatcher implements TextWatcher {

    final LinkPhoneEmailFragment fragment;
    final TextView phoneLabel;
    final EditText emailInput;
    final EditText phoneInput;
    final ImageButton clearPhoneButton;

    PhoneInputWatcher(LinkPhoneEmailFragment fragment, TextView phoneLabel, EditText emailInput, EditText phoneInput, ImageButton clearPhoneButton) {
        this.fragment = fragment;
        this.phoneLabel = phoneLabel;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.clearPhoneButton = clearPhoneButton;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit hides the mobile error hint.
        fragment.view.findViewById(R.id.layout_err_mobile).setVisibility(View.GONE);
        if (phoneInput.getText().length() == 0 && phoneInput.getText() != null) {
            phoneLabel.setVisibility(View.INVISIBLE);
            clearPhoneButton.setVisibility(View.INVISIBLE);
            // The empty text is still stored, so strPhone becomes an empty string rather than
            // keeping the old number.
            fragment.strPhone = phoneInput.getText().toString();
            // Only here is the email field re-enabled, after beforeTextChanged disabled it during
            // the same edit.
            emailInput.setEnabled(true);
        } else {
            clearPhoneButton.setVisibility(View.VISIBLE);
            phoneLabel.setVisibility(View.VISIBLE);
            fragment.strPhone = phoneInput.getText().toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Unlike the email watcher, this runs before the change, so even deleting the last digit
        // first disables email; afterTextChanged then re-enables it because the field is empty.
        phoneLabel.setText(fragment.getResources().getString(R.string.phone_number));
        emailInput.setEnabled(false);
        if (phoneInput.getText().length() != 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field itself rather than charSequence; both hold the same text during this
        // callback.
        if (phoneInput.getText().length() != 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }
}
