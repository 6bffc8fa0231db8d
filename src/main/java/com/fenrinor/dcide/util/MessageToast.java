/*
 * Builds a CircleTips for the context and label, sets its text and icon, and shows it.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.widget.PopupWindow;

import com.fenrinor.dcide.ui.common.dialog.CircleTips;

public class MessageToast extends PopupWindow {
    public void showMessage(int iconId,String label,Context ctx){

        CircleTips tip = CircleTips.makeCircleTips(ctx, label, 1000);
        tip.setText(label);
        tip.setIcon(iconId);
        tip.show();
    }

}
