/*
 * Declares, with no behaviour of its own, how polls are bound to and unbound from views, and how
 * poll actions and opening a poll are handled.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.view.View;

import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.PollView;

/**
 * Contract for binding polls to views and handling poll actions. Each bind method has an unbind
 * counterpart for the same poll and view.
 */
public interface PollActionContract {

    public void bindPollView(Poll poll, PollView view, Context context);

    public void unbindPollView(Poll poll, PollView view, Context context);

    public boolean isSelectable();
    
    /**
     * The action is an arbitrary string; nothing here fixes which values are valid.
     */
    public void handlePollAction(String action, Context context, Poll poll);

    /**
     * Opens a poll.
     */
    public void openPoll(Poll poll, Context context);
    
    public void bindPoll(Poll poll, View pollView);

    public void unbindPoll(Poll poll, View pollView);
    
    public void bindPollWithContext(Poll poll, View pollView, Context context);
}
