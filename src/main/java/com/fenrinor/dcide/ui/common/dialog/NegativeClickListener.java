/*
 * The left-button handler of ConfirmDialogFragment. The subclass's onNegativeClick runs before the
 * dialog is dismissed.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

@SuppressWarnings("ALL")
class NegativeClickListener implements  View.OnClickListener{

    final ConfirmDialogFragment dialog;

    NegativeClickListener(ConfirmDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onNegativeClick();
        dialog.dismiss();
    }
}
