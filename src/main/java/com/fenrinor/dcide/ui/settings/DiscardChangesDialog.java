/*
 * Two-button confirm dialog for abandoning edits. The negative handler ends the hosting activity
 * through SettingsNavigator.finishWithSlideOut, using getActivity, so it works even after the
 * no-arg constructor leaves owner null.
 */
package com.fenrinor.dcide.ui.settings;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Discard dialog for PersonalInfoActivity. The left button leaves the screen and the right button
 * just dismisses.
 */
public class DiscardChangesDialog extends ConfirmDialogFragment {
    final PersonalInfoActivity owner;

    public DiscardChangesDialog() {
        this(null);
    }

    DiscardChangesDialog(PersonalInfoActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onNegativeClick() {
        SettingsNavigator.finishWithSlideOut(this.getActivity());
    }

    @Override
    public void onPositiveClick() {
        //nothing
    }
}
