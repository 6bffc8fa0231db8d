/*
 * Click listener that dismisses its CommonDialog; the titled constructor attaches it to the
 * background layout.
 */
package com.fenrinor.dcide.util;

import android.view.View;

class DialogBgTextDismissListener implements View.OnClickListener {

    final CommonDialog dialog;

    DialogBgTextDismissListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
