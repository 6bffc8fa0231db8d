/*
 * The cancel button of PollDialogFragment. It pops the host activity's back stack immediately
 * rather than calling dismiss.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

@SuppressWarnings("ALL")
class PollCancelClickListener implements  View.OnClickListener {

    final PollDialogFragment dialog;
    PollCancelClickListener(PollDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {  dialog.getActivity().getSupportFragmentManager().popBackStackImmediate();}
}
