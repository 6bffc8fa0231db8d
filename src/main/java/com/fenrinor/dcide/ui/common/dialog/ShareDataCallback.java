/*
 * The result callback that ShareDialogFragment uses when the caller sets none. State 1 shows the
 * success toast and closes the dialog. Any other state shows the failure toast and leaves the
 * dialog open. Exceptions are caught and printed, for example the IllegalStateException from
 * getString on a detached fragment.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

@SuppressWarnings("ALL")
class ShareDataCallback implements DataCallback {
    final ShareDialogFragment dialog;

    ShareDataCallback(ShareDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onData(int state, String message, Object data) {
        try{
            if(state==1){
                Toast.makeText(dialog.getActivity(), dialog.getString(R.string.share_successed),Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }else {
                Toast.makeText(dialog.getActivity(), dialog.getString(R.string.share_failed),Toast.LENGTH_LONG).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
