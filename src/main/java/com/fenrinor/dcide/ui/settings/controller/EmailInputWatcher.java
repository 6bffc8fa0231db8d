/*
 * Keeps the email field's label, clear button and error hint in step with its text, and copies the
 * text into the fragment's strEmail. While email text changes the phone field is disabled, and it
 * is enabled again only once the email field ends up empty, so only one of the two can be filled
 * at a time.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.R;

class EmailInputWatcher implements TextWatcher {

    final LinkPhoneEmailFragment fragment;
    final EditText emailInput;
    final ImageButton clearEmailButton;
    final TextView emailLabel;
    final EditText phoneInput;

    EmailInputWatcher(LinkPhoneEmailFragment fragment, EditText emailInput, ImageButton clearEmailButton, TextView emailLabel, EditText phoneInput) {
        this.fragment = fragment;
        this.emailInput = emailInput;
        this.clearEmailButton = clearEmailButton;
        this.emailLabel = emailLabel;
        this.phoneInput = phoneInput;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Any edit hides an email error hint shown earlier.
        fragment.view.findViewById(R.id.layout_err_email).setVisibility(View.GONE);

        if (emailInput.getText().length() != 0) {
            emailLabel.setVisibility(View.VISIBLE);
            clearEmailButton.setVisibility(View.VISIBLE);
            fragment.strEmail = emailInput.getText().toString();
        } else {
            clearEmailButton.setVisibility(View.INVISIBLE);
            emailLabel.setVisibility(View.INVISIBLE);
            // Empty text is still copied, so strEmail becomes an empty string instead of keeping
            // the previous address.
            fragment.strEmail = emailInput.getText().toString();
            // Only here is the phone field re-enabled, after onTextChanged disabled it during the
            // same edit.
            phoneInput.setEnabled(true);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field's current text rather than charSequence, so the button shows whenever
        // the field was non-empty before the edit.
        if (emailInput.getText().length() != 0) {
            clearEmailButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (emailInput.getText().length() != 0) {
            clearEmailButton.setVisibility(View.VISIBLE);
        }
        // Each change resets the label text and disables the phone field; afterTextChanged
        // re-enables it when the text ends up empty.
        emailLabel.setText(fragment.getResources().getString(R.string.email));
        phoneInput.setEnabled(false);
    }
}
