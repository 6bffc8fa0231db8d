/*
 * Empties the price input and sets the fragment's stored price to null, so the cleared field and
 * the fragment's value agree.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.EditText;

class ClearPriceClickListener implements View.OnClickListener {
    final PollFragment fragment;
    final EditText editText;

    ClearPriceClickListener(PollFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // 清空text
        editText.setText("");
        fragment.price = null;
    }
}
