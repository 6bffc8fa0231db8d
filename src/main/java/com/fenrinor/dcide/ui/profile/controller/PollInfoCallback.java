/*
 * Handles the reply to a poll info request that was made with a wait dialog open. When the
 * fragment is still attached and has a view, the dialog is dismissed. Response type 1 then clears
 * AppStarter's cache and appends the poll to the fragment's list. Type 307 swaps the list for an
 * empty-card layout. Each path that gets past the attach check ends by painting the info layout
 * black.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.PollInfo;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class PollInfoCallback implements DataCallback
{
    final PollInfoFragment fragment;
    /**
     * Opened by the caller; this callback dismisses it once a reply reaches a live fragment.
     */
    final WaitDialog dialog;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    PollInfoCallback(PollInfoFragment fragment, WaitDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // DataCallback
    // ////////////////////
    
    @Override
    public void onData(int responseType, String message, Object data)
    {
        handlePollInfo(responseType, message, (PollInfo)data);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    public void handlePollInfo(int responseType, String message, PollInfo info)
    {
        // Nothing to update once the fragment or its view is gone.
        if (!fragment.isAdded() || fragment.getView() == null)
        {
            // Returning here skips the dismiss below as well as all view changes.
            return;
        }
        // Dismissed first, so the dialog closes on every response type, also when the reply comes
        // after the screen has saved its state.
        dialog.dismissAllowingStateLoss();
        if (responseType == 1)
        {
            // The cache is cleared before the new poll is added to the list.
            AppStarter.clearCache();
            
            // The poll goes into the list the adapter reads, and notifyDataSetChanged redraws the
            // list with it.
            fragment.pollis.add(info.poll_info);
            fragment.framelayoutTask.setVisibility(View.VISIBLE);
            fragment.mAdapter_ListGroup.notifyDataSetChanged();
        }
        else if (responseType == 307)
        {
            // Type 307 hides the poll list and shows the null-card layout found under the
            // fragment's root view.
            fragment.lstViewPollInfo.setVisibility(View.GONE);
            ((RelativeLayout)fragment.fragmentlayout.findViewById(R.id.lineLayout_null_card)).setVisibility(View.VISIBLE);
        }
        // Runs for every response type that gets past the attach check, including types other than
        // 1 and 307.
        fragment.linearLayoutPollInfo.setBackgroundColor(Color.BLACK);
    }
}
