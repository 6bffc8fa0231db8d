/*
 * Drives a remaining-characters counter under the poll description field. beforeTextChanged stores
 * the text and onTextChanged sizes, colors or hides the counter from that stored length.
 * afterTextChanged does nothing.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fenrinor.dcide.R;

/**
 * Attached to the description field. It shows the remaining-character counter against a
 * 45-character limit.
 */
class DescriptionLengthTextWatcher implements TextWatcher {

    final PollFragment pollFragment;

    /**
     * Read in onTextChanged without a null check, so it relies on the framework calling
     * beforeTextChanged first.
     */
    private CharSequence lastText;

    DescriptionLengthTextWatcher(PollFragment pollFragment) {
        this.pollFragment = pollFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // The counter is looked up on every change instead of being cached, so pollFragment.view
        // must already be inflated.
        TextView lengthTextView = (TextView) pollFragment.view
                .findViewById(R.id.txt_descriptionLenthHint);
        // lastText is stored by beforeTextChanged, which runs before each onTextChanged. From 35
        // to 45 characters it shows the remainder, e.g. 40 shows "5". Above 45 it shows "0" in
        // red, and below 35 the counter is hidden.
        if (this.lastText.length() > 34
                && this.lastText.length() < 46) {

            // close to the limit: show the remaining characters
            lengthTextView.setVisibility(View.VISIBLE);
            lengthTextView.setText((45 - this.lastText
                    .length())
                    + "");
            // Resetting to dominanttone undoes the red from the over-limit branch once the text is
            // cut back to 45 or fewer characters.
            lengthTextView.setTextColor(pollFragment.getResources().getColor(
                    R.color.dominanttone));
        } else if (this.lastText.length() > 45) {
            lengthTextView.setVisibility(View.VISIBLE);
            // At 46 characters or more the counter stays at "0" and turns red, while exactly 45
            // shows "0" in the normal color from the first branch.
            lengthTextView.setText("0");
            lengthTextView.setTextColor(pollFragment.getResources()
                    .getColor(R.color.red));
        } else if (lastText.length() < 35) {
            // INVISIBLE keeps the counter's space in the layout, so nothing shifts when it appears
            // at 35 characters.
            lengthTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        this.lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
