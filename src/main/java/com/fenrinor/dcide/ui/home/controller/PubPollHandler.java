/*
 * Updates FollowPollFragment's list as a published poll task moves through states. what 1 puts a
 * placeholder Poll for the task at the top, what 4 marks the task's polls with status 4, and what
 * 3 asks the fragment to refresh its data. Other what values do nothing.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PubPoll;

class PubPollHandler extends Handler {
    final FollowPollFragment fragment;

    PubPollHandler(FollowPollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is cast before the switch, so every message must carry a PubPoll or null, though
        // only cases 1 and 4 read it.
        PubPoll pubPoll = (PubPoll)msg.obj;
        switch (msg.what){
            case 1:
                Poll poll = new Poll();
                poll.taskId = pubPoll.getTaskId();
                // The placeholder carries only the task id, the task's media file path from
                // PollTaskManager and status 1.
                poll.taskPicPath = PollTaskManager.getInstance().getMediaFilePath(pubPoll.getTaskId());
                poll.taskStatus = 1;
                fragment.pollList.add(0, poll);
                fragment.mAdapter_ListGroup.notifyDataSetChanged();
                fragment.listView.setSelection(0);
                break;
            case 4:
                for(Poll p: fragment.pollList){
                    // Polls with a null taskId are skipped, and every poll whose taskId matches is
                    // updated.
                    if(p.taskId != null){
                        if(p.taskId.equals(pubPoll.getTaskId())){
                            p.taskStatus = 4;
                        }
                    }
                }
                fragment.mAdapter_ListGroup.notifyDataSetChanged();
                fragment.listView.setSelection(0);
                break;
            case 3:
                fragment.notifyRefreshData();
                break;
        }
    }
}
