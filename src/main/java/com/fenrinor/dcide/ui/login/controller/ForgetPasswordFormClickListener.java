/*
 * Click handling for the forgot-password screen: back pops the fragment back stack, and next syncs
 * the delete button with the account field and then runs the fragment's account check.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.util.KeyboardUtil;

/**
 * Handles the back and next buttons of the forgot-password screen; any other id is ignored.
 */
class ForgetPasswordFormClickListener implements View.OnClickListener {
    final ForgetPasswordFragment fragment;

    ForgetPasswordFormClickListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_back:
                // The keyboard is hidden before leaving the screen.
                KeyboardUtil.hideKeyboard(fragment.getActivity(), view);
                // popBackStackImmediate performs the pop before onClick returns.
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.btn_next_repwd:
                // Delete-button visibility is synced to the field's contents before
                // checkAccountReg runs.
                if (fragment.edAccount.getText() != null && fragment.edAccount.getText().length() != 0) {
                    // With text present, only the delete button is set; linearLayout keeps the
                    // state it already has.
                    fragment.btnDelAccount.setVisibility(View.VISIBLE);
                } else {
                    fragment.btnDelAccount.setVisibility(View.INVISIBLE);
                    fragment.linearLayout.setVisibility(View.VISIBLE);
                }
                // Runs whether or not the field is empty.
                fragment.checkAccountReg();
                break;
            default:

                break;
        }
    }
}
