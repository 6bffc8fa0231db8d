/*
 * Shows the conflict dialog on the current activity's fragment manager, only while a user is
 * signed in and no conflict dialog is already marked as shown.
 */
package com.fenrinor.dcide.ui.common;

import com.fenrinor.dcide.AppContext;

/**
 * User logging on conflict.
 */
public class LoginConflictHelper {
    public static void showConflictDialog() {
        AppContext ctx = AppContext.getInstance();

        if (ctx.isLoggedIn() && !ctx.isLoginConflictShown()) {
            // The flag is set before showing, and only the dialog's positive button clears it, so
            // repeated calls do not stack dialogs.
            ctx.setLoginConflictShown(true);
            LoginConflictDialog prompt = new LoginConflictDialog();
            prompt.setHideNegative(true);
            prompt.setMessage("\u4eb2\uff0c\u4f60\u7684\u5e10\u53f7\u5df2\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55\u4e86");
            prompt.setPositiveText("\u9000\u51fa\u767b\u5f55");

            prompt.show(AppContext.getInstance().getCurrentActivity().getSupportFragmentManager(), null);
        }
    }
}
