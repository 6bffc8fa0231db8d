/*
 * The OK button. It reports the current selectedIndex and selectedItem to the listener when one is
 * set, and dismisses in either case.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

@SuppressWarnings("ALL")
class ScrollPickOkClickListener implements View.OnClickListener {

    final ScrollPickDialogFragment dialog;

    ScrollPickOkClickListener(ScrollPickDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onItemPick(dialog.selectedIndex, dialog.selectedItem);
        }
        dialog.dismiss();
    }
}
