/*
 * Confirmation dialog used when an account conflict is reported. Confirming logs out from the
 * current activity and brings the main tab activity forward; the negative button does nothing.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Intent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.auth.LoginManager;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * This prompt is triggered when user logging on conflict.
 */
public final class LoginConflictDialog extends ConfirmDialogFragment {

    @Override
    public void onNegativeClick() {
        //cancel is ignored
    }

    @Override
    public void onPositiveClick() {
        AppContext ctx = AppContext.getInstance();

        // Clearing the flag lets LoginConflictHelper show this dialog again after a later
        // conflict.
        ctx.setLoginConflictShown(false);
        //post logout request
        LoginManager userMgr = new LoginManager();
        userMgr.logout(AppContext.getInstance().getCurrentActivity());

        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        // CLEAR_TOP drops activities stacked above an existing main tab activity instead of adding
        // another on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }
}
