package com.fenrinor.dcide.ui.settings;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Discard dialog for PersonalInfoActivity. The left button leaves the screen and the right button
 * just dismisses.
 */
public class DiscardChangesListener extends ConfirmDialogFragment {
    final PersonalInfoActivity owner;

    public DiscardChangesListener() {
        this(null);
    }

    DiscardChangesListener(PersonalInfoActivity owner) {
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
