/*
 * The cancel button of the scroll picker. It dismisses without calling the pick listener.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

@SuppressWarnings("ALL")
class ScrollPickCancelClickListener implements View.OnClickListener{

    final ScrollPickDialogFragment dialog;

    ScrollPickCancelClickListener(ScrollPickDialogFragment dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {  dialog.dismiss();}
}
