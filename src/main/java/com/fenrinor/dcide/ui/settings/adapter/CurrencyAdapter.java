/*
 * Currency list adapter in which tapping a row's name or check button makes that currency the
 * selected one. Both click listeners first call hideCheckmarks across every holder, then show
 * their own row's check and call selectCurrency. selectCurrency stores the code in AppContext and
 * CurrencyHelper, updates the logged-in user and reports through the callback. bindItem shows the
 * check only on the row whose code matches AppContext, so rebinding restores the same single
 * selection.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CurrencyHelper;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Currency;
import com.fenrinor.dcide.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CurrencyAdapter extends BaseAdapter {
    private Context context;
    private List<Currency> currencies;
    /**
     * Holds one holder per inflated row view, not per currency, since recycled views are reused;
     * hideCheckmarks walks this list.
     */
    private List<CurrencyHolder> holders;

    private DataCallback<JSONObject> callback = null;

    public CurrencyAdapter(Context context, List<Currency> currencies,
                           DataCallback<JSONObject> callback) {
        this.context = context;
        this.currencies = currencies;
        this.callback = callback;
        this.holders = new ArrayList<CurrencyHolder>();
    }

    final void hideCheckmarks(){
        for(CurrencyHolder holder:holders){
            // INVISIBLE keeps the button's space, unlike the GONE that bindItem uses for
            // unselected rows.
            holder.checkButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindItem(Currency currency, CurrencyHolder holder){
        // One code gets its own placeholder drawable and every other code a shared one; the image
        // loader then replaces it with the currency's symbol image.
        if (currency.getCurrencyCode().equals("011001")) {
            holder.icon.setImageResource(R.drawable.settings_renminbi);
        } else {
            holder.icon.setImageResource(R.drawable.settings_dollar);
        }
        AppContext.getInstance().getImageLoader().displayImage(
                AppContext.getInstance().getImageUrl(currency.getSymbolImgId1()), holder.icon);

        String code = AppContext.getInstance().getCurrencyCode();

        // Only the currency matching AppContext's current code shows the check; the icon is never
        // hidden here.
        if (currency.getCurrencyCode().equals(code)) {
            holder.checkButton.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.checkButton.setVisibility(View.GONE);
        }
    }

    final void selectCurrency(String currencyCode){
        AppContext app = AppContext.getInstance();

        // Both branches save the code and report code 1 with no data; a logged-in session also
        // updates the cached user, so getUserInfo must then be non-null.
        if (app.isLoggedIn()) {
            saveCurrency(currencyCode);

            UserInfo user = app.getUserInfo();
            user.setCurrencyCode(currencyCode);
            // The callback must be non-null; it is the one passed to the constructor.
            this.callback.onData(1, "", null);
        } else {
            saveCurrency(currencyCode);
            this.callback.onData(1, "", null);
        }
    }

    private void saveCurrency(String currencyCode){
        AppContext app = AppContext.getInstance();
        app.setCurrencyCode(currencyCode);

        CurrencyHelper.saveCurrency(app, currencyCode);
    }

    @Override
    public int getCount() {
        return this.currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Currency currency = this.currencies.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_currency_fragment, parent, false);

            CurrencyHolder holder = new CurrencyHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.imgbtn);
            holder.nameButton = (Button) convertView.findViewById(R.id.btn);

            holder.nameButton.setText(currency.getShortName());
            holder.checkButton.setVisibility(View.GONE);

            this.holders.add(holder);

            bindItem(currency, holder);

            holder.nameButton.setOnClickListener(new CurrencyItemClickListener(this, holder, currency));

            holder.checkButton.setOnClickListener(new CurrencyFlagClickListener(this, holder, currency));

            convertView.setTag(holder);
        }

        // Runs for new and recycled views alike, so text and listeners are rebound to the currency
        // now at this position and clicks act on it, not on the item the view was created for.
        CurrencyHolder holder = (CurrencyHolder) convertView.getTag();

        bindItem(currency, holder);
        holder.nameButton.setText(currency.getShortName());
        holder.nameButton.setOnClickListener(new CurrencyItemClickListener(this, holder, currency));
        holder.checkButton.setOnClickListener(new CurrencyFlagClickListener(this, holder, currency));

        return convertView;
    }
}
