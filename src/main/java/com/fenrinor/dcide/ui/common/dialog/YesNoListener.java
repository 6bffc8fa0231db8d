/*
 * A callback with one method for a yes answer and one for a no answer.
 */
package com.fenrinor.dcide.ui.common.dialog;

public interface YesNoListener {

    public void onYesClick();
    public void onNoClick();
}
