/*
 * Keeps the profile screen's tool and tab navigation bars in step with its scroll view. Move and
 * up touches post a delayed message to ProfileScrollHandler, which calls
 * updateNavigationVisibility. That method compares each bar's moving copy with its fixed copy on
 * screen and shows one of them. Touches are passed on to the view, except when AppContext reports
 * touch as disabled; then they are consumed and no update is posted.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.dcide.AppContext;

class ProfileScrollListener implements View.OnTouchListener
{
    final ProfileContainerFragment fragment;
    Handler handler;
    /**
     * Message code used both to post the update and to recognise it in ProfileScrollHandler.
     */
    int scrollMessageWhat;
    private int[] tabLocation; // 兩個元素的陣列，儲存X 座標及Y 座標
    private int[] fixedTabLocation;
    private int[] movingToolLocation;
    private int[] fixedToolLocation;
    /**
     * Last scroll Y the bars were updated for. It starts at 0, so no update runs until the view
     * has scrolled away from the top.
     */
    private int lastScrollY;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    ProfileScrollListener(ProfileContainerFragment fragment)
    {
        this.fragment = fragment;
        
        tabLocation = new int[2];
        fixedTabLocation = new int[2];
        movingToolLocation = new int[2];
        fixedToolLocation = new int[2];
        
        lastScrollY = 0;
        scrollMessageWhat = -9983761;
        // Created after the message code is set; a Handler built without a looper uses the looper
        // of the thread that runs this constructor.
        handler = new ProfileScrollHandler(this);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    final void updateNavigationVisibility()
    {
        if (lastScrollY != fragment.profileScrollview.getScrollY()) // Only update action bars if scroll position has changed
        {
            // Stored before the bars are measured, so later messages for the same position skip
            // all the work below.
            lastScrollY = fragment.profileScrollview.getScrollY();
            
            fragment.fixedToolNavigationLayout.getLocationOnScreen(fixedToolLocation);
            fragment.movingToolNavigationLayout.getLocationOnScreen(movingToolLocation);
            // Screen Y values: with the moving tool bar at 40 and the fixed one at 120, the moving
            // bar is shown and the fixed one hidden.
            if (movingToolLocation[1] < fixedToolLocation[1])
            {
                fragment.fixedToolNavigationLayout.setVisibility(View.INVISIBLE);
                fragment.movingToolNavigationLayout.setVisibility(View.VISIBLE);
            }else if (movingToolLocation[1] < 0)
            {
                // Reached only when the moving bar is not above the fixed one but has a negative
                // Y; both tool bars are hidden then.
                fragment.fixedToolNavigationLayout.setVisibility(View.INVISIBLE);
                fragment.movingToolNavigationLayout.setVisibility(View.GONE);
            }
            else
            {
                // Otherwise, for example with the moving bar at 300 and the fixed one at 120, only
                // the fixed bar shows.
                fragment.fixedToolNavigationLayout.setVisibility(View.VISIBLE);
                fragment.movingToolNavigationLayout.setVisibility(View.GONE);
            }
            
            fragment.movingTabNavigationLayout.getLocationOnScreen(tabLocation);
            fragment.fixedTabNavigationLayout.getLocationOnScreen(fixedTabLocation);
            // The tab check uses <=, so equal positions already show the fixed tabs: moving 120
            // and fixed 120 shows the fixed copy, while moving 121 shows the moving copy.
            if (tabLocation[1] <= fixedTabLocation[1])
            {
                fragment.fixedTabNavigationLayout.setVisibility(View.VISIBLE);
                fragment.movingTabNavigationLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                fragment.fixedTabNavigationLayout.setVisibility(View.INVISIBLE);
                fragment.movingTabNavigationLayout.setVisibility(View.VISIBLE);
            }
            
            return;
        }
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // OnTouchListener
    // ////////////////////

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        boolean active = false;
        
        if (AppContext.getInstance().isTouchEnabled())
        {
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // Each move posts its own update after 5 ms; repeated updates at the same scroll
                // position return early in updateNavigationVisibility.
                handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, view), 5);
            }
            
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // A longer 100 ms delay after the finger lifts reads the scroll position later,
                // once the view has handled the lift.
                handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, view), 100);
            }
            
            active = false; // let the view handle the touch as well
        }
        else
        {
            active = true; // consume the touch
        }
        
        return active;
    }
}
