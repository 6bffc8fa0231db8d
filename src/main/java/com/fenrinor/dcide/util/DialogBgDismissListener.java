/*
 * Click listener for the background layout that dismisses the CommonDialog it was given.
 */
package com.fenrinor.dcide.util;

import android.view.View;

class DialogBgDismissListener implements View.OnClickListener {

    final CommonDialog dialog;

    DialogBgDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
