/*
 * Clears the brand input on tap: it empties the text, drops the fragment's stored brand, and
 * returns focus to the field with the soft keyboard open.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ClearBrandClickListener implements View.OnClickListener {
    final PollFragment fragment;
    final EditText editText;

    ClearBrandClickListener(PollFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");// 清空text
        fragment.brand = null;
        // Focus must come first, because showSoftInput targets the focused view, so the keyboard
        // opens for this field.
        editText.requestFocus();
        // 显示软键盘
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
