/*
 * A yes/no dialog over the poll form: the positive button finishes the hosting activity and the
 * negative one only closes the dialog.
 */
package com.fenrinor.dcide.ui.poll.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Confirm dialog for leaving the form. Confirm finishes the hosting activity; cancel does nothing.
 */
public class CancelConfirmDialog extends ConfirmDialogFragment {

    final PollFragment pollFragment;

    /**
     * The framework calls this public no-arg constructor when it re-creates the fragment, leaving
     * pollFragment null; onPositiveClick never reads pollFragment and relies only on getActivity.
     */
    public CancelConfirmDialog() {
        this(null);
    }

    CancelConfirmDialog(PollFragment pollFragment) {
        this.pollFragment = pollFragment;
    }

    @Override
    public void onNegativeClick(){}

    @Override
    public void onPositiveClick(){
        getActivity().finish();
    }

}
