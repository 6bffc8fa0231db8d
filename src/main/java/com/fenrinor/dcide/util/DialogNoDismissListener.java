/*
 * Click listener for the untitled dialog's no button that dismisses the CommonDialog it holds.
 */
package com.fenrinor.dcide.util;

import android.view.View;

class DialogNoDismissListener implements View.OnClickListener {

    final CommonDialog dialog;

    DialogNoDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
