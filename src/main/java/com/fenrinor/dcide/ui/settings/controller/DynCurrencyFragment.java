/*
 * Currency selection screen: it loads the currency list from CurrencyHelper when created and shows
 * it in a ListView through CurrencyAdapter. Item clicks go to CurrencyItemClickListener together
 * with that adapter, and the adapter also gets a DynCurrencyDataCallback bound to this fragment.
 * The back button pops the fragment stack.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CurrencyHelper;
import com.fenrinor.dcide.model.Currency;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.ui.settings.adapter.CurrencyAdapter;

import java.util.List;

public class DynCurrencyFragment extends Fragment {
    private ListView lstView;
    private List<Currency> currencyList;

    final void goBack() {
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载
        currencyList = CurrencyHelper.loadCurrencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency, container, false);

        View button1 = view.findViewById(R.id.imgBtn_back);
        button1.setOnClickListener(new DynCurrencyBackListener(this));

        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.currency));

        lstView = (ListView) view.findViewById(R.id.listView);
        CurrencyAdapter adapter = new CurrencyAdapter(getActivity(), currencyList, new DynCurrencyDataCallback(this));
        lstView.setAdapter(adapter);
        // The click listener is given the same adapter instance that backs the rows shown.
        lstView.setOnItemClickListener(new CurrencyItemClickListener(this, adapter));


        view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 在这里释放listview对象

        lstView.setAdapter(null);
        currencyList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
