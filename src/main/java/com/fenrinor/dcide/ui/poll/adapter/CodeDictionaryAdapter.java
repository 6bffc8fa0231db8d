/*
 * Shows each CodeDictionary entry's short name as a centred, grey, 22sp TextView in a
 * VerticalScrollAdapter, reusing a passed-in view when one is given. Item lookup and count read
 * straight from the list given to the constructor.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrinor.dcide.model.CodeDictionary;
import com.fenrinor.dcide.ui.common.VerticalScrollAdapter;

import java.util.List;

public class CodeDictionaryAdapter extends VerticalScrollAdapter {
    /**
     * Held by reference, so changes to the caller's list show up in getView, getItem and getCount.
     */
    private List<CodeDictionary> items;

    public CodeDictionaryAdapter(List<CodeDictionary> items) {
        this.items = items;
    }

    @Override
    public int getItemTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v;
        if (convertView == null) {
            v = new TextView(parent.getContext());
        } else {
            v = (TextView) convertView;
        }
        v.setTextColor(Color.GRAY);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        v.setGravity(Gravity.CENTER);
        v.setText(items.get(position).getShortName());
        return v;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemHeight(int position) {
        return position;
    }
}
