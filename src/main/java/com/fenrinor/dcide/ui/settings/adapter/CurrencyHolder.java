/*
 * Caches a currency row's icon, name button and check button; CurrencyAdapter keeps each holder
 * for hideCheckmarks.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

class CurrencyHolder {
    public ImageView icon;
    public Button nameButton;
    public ImageButton checkButton;

    final CurrencyAdapter adapter;

    CurrencyHolder(CurrencyAdapter adapter){
        this.adapter = adapter;
    }
}
