package com.fenrinor.dcide.ui.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views along with their heights, which are reported separately so the scroll view
 * is measured correctly.
 */
public abstract class VerticalScrollAdapter {

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * @param position index of the view in internal list
     * @return the height of the view to measure ScrollView correctly.
     */
    public abstract int getItemHeight(int position);

    public abstract Object getItem(int position);

    public abstract int getCount();

    public abstract int getItemTypeCount();

}
