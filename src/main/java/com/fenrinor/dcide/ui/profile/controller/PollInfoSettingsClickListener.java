/*
 * Click listener for the poll info screen's settings button that closes the screen by finishing
 * the hosting activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class PollInfoSettingsClickListener implements View.OnClickListener
{
    final PollInfoFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    PollInfoSettingsClickListener(PollInfoFragment fragment)
    {
        this.fragment = fragment;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // OnClickListener
    // ////////////////////

    @Override
    public void onClick(View v)
    {
        // The whole activity is finished, not a fragment, so the screen leaves through
        // finishWithSlideOut.
        SettingsNavigator.finishWithSlideOut(fragment.getActivity());
    }
}
