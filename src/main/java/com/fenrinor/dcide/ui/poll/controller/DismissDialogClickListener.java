/*
 * Dismisses the product type dialog; ProductTypesDialogFragment attaches it to the grey
 * background, so tapping outside the grid closes it.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ProductTypesDialogFragment dialog;

    DismissDialogClickListener(ProductTypesDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
