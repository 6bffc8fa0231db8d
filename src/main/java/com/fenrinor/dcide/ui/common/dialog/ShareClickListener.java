/*
 * One click handler shared by the share dialog's buttons, told apart by view id. imgBtnCancel
 * dismisses and btnComplish runs share(); any other id is ignored. share() does not dismiss the
 * dialog itself.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

import com.fenrinor.dcide.R;

@SuppressWarnings("ALL")
class ShareClickListener implements  View.OnClickListener{
    final  ShareDialogFragment dialog;
    ShareClickListener(ShareDialogFragment dialog){
        this.dialog = dialog;

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBtnCancel:
                dialog.dismiss();
                break;
            case R.id.btnComplish:
                dialog.share();
                break;
            default:
                break;
        }
    }
}
