/*
 * Tracks the scroll picker's current entry. Each onSelected call whose view has non-null text
 * stores which as selectedIndex and, when items is set, stores the item at that index.
 * onNoSelection keeps the last choice. For example, scrolling to the third row gives which = 2, so
 * OK later reports 2 and items.get(2).
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;
import android.widget.TextView;

import com.fenrinor.dcide.ui.common.OnSelectListener;
import com.fenrinor.dcide.ui.common.VerticalScrollAutoSelector;

@SuppressWarnings("ALL")
class ScrollPickSelectorListener implements  OnSelectListener {

    final ScrollPickDialogFragment dialog;

    ScrollPickSelectorListener(ScrollPickDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onSelected(VerticalScrollAutoSelector parent, View v, int which, int flags) {
        // The adapter's row views must be TextViews; any other view type throws ClassCastException
        // here.
        TextView tv = ((TextView) v);
        CharSequence cs = tv.getText();
        if (cs != null) {
            dialog.selectedIndex = which;
            if(dialog.items!=null){
                dialog.selectedItem = dialog.items.get(which);
            }
        }
    }

    @Override
    public void onNoSelection(VerticalScrollAutoSelector parent) {}
}
