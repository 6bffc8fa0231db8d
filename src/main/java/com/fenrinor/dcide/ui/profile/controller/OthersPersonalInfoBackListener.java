/*
 * Click listener for the personal info screen that moves back one step by asking its fragment to
 * pop the back stack.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class OthersPersonalInfoBackListener implements View.OnClickListener
{
    final OthersPersonalInfoFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    OthersPersonalInfoBackListener(OthersPersonalInfoFragment fragment)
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
        // The fragment's popBackStack decides which screen shows next; the listener adds nothing
        // to it.
        fragment.popBackStack();
    }
}
