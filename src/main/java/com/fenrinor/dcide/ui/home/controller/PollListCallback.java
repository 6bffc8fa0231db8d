/*
 * Applies a poll-list response to FollowPollFragment according to the mode fixed at construction.
 * "top" replaces the list and passes it to handlerPollTask, and "bottom" merges new polls in
 * place. On success it also hides the tips text, stores the cursor, updates the empty and
 * no-network labels, and schedules the handler message that resets the list's header and footer.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PollResponse;

import java.util.HashMap;
import java.util.Map;

class PollListCallback implements DataCallback{
    final String mode;
    final FollowPollFragment fragment;

    PollListCallback(FollowPollFragment fragment, String mode){
        this.fragment = fragment;
        this.mode = mode;
    }

    public void onPollListResult(int retcode, String errDesc, PollResponse list){
        // A cache exception key in errDesc leaves everything untouched except the delayed header
        // and footer reset.
        if(errDesc.contains(Constants.cacheExceptionKey)) {
            fragment.handler.sendEmptyMessageDelayed(0, 500);
            return;
        }

        if (retcode == 1) {
             fragment.textViewTips.setVisibility(View.INVISIBLE);
             // A cursor of "-1" is stored as "0", and any other value is kept as it is.
             fragment.cursor = list.cursor.equals("-1")? "0":list.cursor;
            if(mode.equals("top")) {
                if (list != null) {
                    fragment.pollList.clear();
                    fragment.txtViewNoNetCard.setVisibility(View.GONE);
                    fragment.pollList.addAll(list.polls);
                    // handlerPollTask receives the fragment's own list after it has been refilled.
                    fragment.handlerPollTask(fragment.pollList);
                }
                // notify user that list is updated
                fragment.mAdapter_ListGroup.notifyDataSetChanged();
            }else if(mode.equals("bottom")){

                // merge new polls into the list: replace known ones, append the rest
                Map<Integer, Integer> items = new HashMap<Integer, Integer>();

                // The key is poll_id and the value is its index, and a repeated id keeps its last
                // index.
                for(int i = 0; i < fragment.pollList.size(); i++) {
                    items.put(fragment.pollList.get(i).poll_id, i);
                }

                for(int i = 0; list != null && i < list.polls.size(); i ++) {
                    Poll p = list.polls.get(i);
                    Integer index = items.get(p.poll_id);
                    // For example, ids [8,4] and response [4,2] give [8,4,2], with the new 4 in
                    // its old slot. Unlike the LastFragment merge, this list is not re-sorted.
                    if(index != null ) {
                        fragment.pollList.set(index, p);
                    } else {
                        fragment.pollList.add(p);
                    }
                }

                fragment.txtViewNoNetCard.setVisibility(View.GONE);
                fragment.mAdapter_ListGroup.notifyDataSetChanged();
            }

            // if there are zero poll in the list, then we should let user know there is no available poll
            if (fragment.pollList.size() == 0) {
                fragment.txtViewNoSearchCard.setVisibility(View.VISIBLE);
            }else {
                fragment.txtViewNoSearchCard.setVisibility(View.GONE);
            }

            // Posted for every successful result, including a mode other than top or bottom.
            fragment.handler.sendEmptyMessageDelayed(0, 500);

        }
    }

    @Override
    public void onData(int state, String info, Object data) {
        onPollListResult(state,info,(PollResponse) data);
    }
}
