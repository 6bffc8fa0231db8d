/*
 * Handles a tap on a currency row's name button with the same steps as the check-button listener:
 * hide all checkmarks, show this row's check and icon, then call selectCurrency. The order
 * matters, because hiding afterwards would clear this row too.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Currency;

class CurrencyItemClickListener implements View.OnClickListener {
    final CurrencyAdapter adapter;
    final CurrencyHolder holder;
    final Currency currency;

    CurrencyItemClickListener(CurrencyAdapter adapter, CurrencyHolder holder,
                              Currency currency) {
        this.adapter = adapter;
        this.holder = holder;
        this.currency = currency;
    }

    @Override
    public void onClick(View v) {
        adapter.hideCheckmarks();

        holder.checkButton.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);

        adapter.selectCurrency(currency.getCurrencyCode());
    }
}
