/*
 * Handles a tap on a currency row's check button by clearing every checkmark, showing this row's
 * check and icon, then saving the choice through selectCurrency. Hiding first leaves only this
 * row's check showing.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Currency;

class CurrencyFlagClickListener implements View.OnClickListener {
    final CurrencyAdapter adapter;
    final CurrencyHolder holder;
    final Currency currency;

    CurrencyFlagClickListener(CurrencyAdapter adapter, CurrencyHolder holder,
                              Currency currency){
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
