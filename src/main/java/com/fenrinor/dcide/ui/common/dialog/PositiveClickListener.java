/*
 * The right-button handler of ConfirmDialogFragment. onPositiveClick runs first and the dismiss
 * comes after it.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

/**
 * 右边点击事件
 */
@SuppressWarnings("ALL")
class PositiveClickListener implements  View.OnClickListener{

    final ConfirmDialogFragment dialog;

    PositiveClickListener(ConfirmDialogFragment dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.onPositiveClick();
        dialog.dismiss();
    }
}
