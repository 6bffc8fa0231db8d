/*
 * Item click handler for the currency list that only asks the adapter to redraw; the fragment
 * reference is stored but not read here.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.ui.settings.adapter.CurrencyAdapter;

class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    final DynCurrencyFragment fragment;
    final CurrencyAdapter adapter;

    CurrencyItemClickListener(DynCurrencyFragment fragment, CurrencyAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position and id are ignored, so a click on any row triggers the same full refresh.
        this.adapter.notifyDataSetChanged();
    }
}
