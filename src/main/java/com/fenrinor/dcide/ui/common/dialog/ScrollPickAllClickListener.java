/*
 * A click on the outer rl_all area closes the scroll picker without reporting a pick.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

@SuppressWarnings("ALL")
class ScrollPickAllClickListener implements  View.OnClickListener{

    final ScrollPickDialogFragment dialog;

    ScrollPickAllClickListener(ScrollPickDialogFragment dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {  dialog.dismiss();}
}
