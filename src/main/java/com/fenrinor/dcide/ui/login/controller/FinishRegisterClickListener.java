/*
 * On click, calls exitTimeCountDown on FinishRegisterFragment and then finishes its host activity,
 * the same two steps FinishRegisterCountDownTimer takes when its time runs out.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class FinishRegisterClickListener implements View.OnClickListener {
    final FinishRegisterFragment fragment;

    FinishRegisterClickListener(FinishRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.exitTimeCountDown();
        fragment.getActivity().finish();
    }
}
