/*
 * Keeps PollFragment's price value, currency symbol and price-row controls in step with the price
 * field. TextWatcher calls before, on and after in that order for each edit. So onTextChanged
 * always shows the delete button, and afterTextChanged may hide it again: clearing the field ends
 * with the button hidden and the currency label gone.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.AppContext;

class PriceTextWatcher implements TextWatcher {

    final PollFragment pollFragment;

    PriceTextWatcher(PollFragment pollFragment) {
        this.pollFragment = pollFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        pollFragment.btnPriceDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // The currency code is read again before every edit. Only two codes set a symbol and show
        // it; any other code leaves currency and the label unchanged.
        pollFragment.currency_code = AppContext.getInstance().getCurrencyCode();
        if (pollFragment.currency_code.equals("011001")) {
            pollFragment.currency = "\u00a5";
            pollFragment.tv_currency.setText(pollFragment.currency);
            pollFragment.tv_currency.setVisibility(View.VISIBLE);
        } else if (pollFragment.currency_code.equals("011002")) {
            pollFragment.currency = "$";
            pollFragment.tv_currency.setText(pollFragment.currency);
            pollFragment.tv_currency.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        pollFragment.price = pollFragment.editTxtPrice.getText().toString();
        if (pollFragment.price != null && !pollFragment.price.equals("")) {
            pollFragment.txtPrice.setTextSize(2, 10);
            pollFragment.txtPrice.setVisibility(View.VISIBLE);
            pollFragment.btnPriceDelete
                    .setVisibility(View.VISIBLE);
        } else {
            pollFragment.btnPriceDelete
                    .setVisibility(View.INVISIBLE);
            pollFragment.tv_currency.setVisibility(View.GONE);
        }
    }
}
