/*
 * Back listener for the followings screen that finishes the fragment's whole activity rather than
 * popping a fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FollowingsBackClickListener implements View.OnClickListener
{
    final FollowingsFragment fragment;
    
    FollowingsBackClickListener(FollowingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
}
