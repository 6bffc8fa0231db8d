/*
 * Click handler that closes the activity hosting the FollowersFragment, so the fragment must still
 * be attached when clicked.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FollowersFragment fragment;

    FinishClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
