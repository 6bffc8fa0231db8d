/*
 * Click listener that does nothing. Setting it on a view makes that view clickable, so the view
 * takes clicks on itself and they do not reach views beneath it.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class ProfileContainerNoOpClickListener implements View.OnClickListener
{
    final ProfileContainerFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    ProfileContainerNoOpClickListener(ProfileContainerFragment fragment)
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
        // DO NOTHING
    }
}
