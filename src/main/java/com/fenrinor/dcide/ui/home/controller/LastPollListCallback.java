/*
 * Applies a poll-list response to LastFragment. A backward load replaces the list, and a forward
 * load merges into it and re-sorts it. Either way it updates the empty and no-network labels,
 * notifies the adapter, and schedules the handler message that resets the list's header and
 * footer. The fragment's direction field is read when the result arrives.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PollResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class LastPollListCallback implements DataCallback{
    final LastFragment fragment;

    LastPollListCallback(LastFragment fragment){
        this.fragment = fragment;
    }

    public void onLastPollResult(int retcode, String errDesc, PollResponse list) {
        // When errDesc contains the cache exception key, the list is left as it is and only the
        // header and footer reset is scheduled.
        if(errDesc.contains(Constants.cacheExceptionKey)) {
            fragment.handler.sendEmptyMessageDelayed(0, 500);
            return;
        }

        // Codes other than 1 change nothing and post no reset message.
        if (retcode == 1) {

            if(fragment.direction.equals("backward")) {
                if (list != null) {
                     fragment.txtViewNoNetCard.setVisibility(View.GONE);
                     fragment.pollList.clear();
                     fragment.pollList.addAll(list.polls);
                }
                // notify user that list is updated
                fragment.mAdapter_ListGroup.notifyDataSetChanged();

            }else if(fragment.direction.equals("forward")) {

                // merge new polls into the list: replace known ones, append the rest
                Map<Integer, Integer> items = new HashMap<Integer, Integer>();

                // Maps poll_id to position, and for a repeated id the last position wins.
                for(int i = 0; i < fragment.pollList.size(); i++) {
                    items.put(fragment.pollList.get(i).poll_id, i);
                }

                for(int i = 0; list != null && i < list.polls.size(); i ++) {
                    Poll p = list.polls.get(i);
                    Integer index = items.get(p.poll_id);
                    // For example, list ids [5,3] and response [3,7] give [5,3,7], with 3 replaced
                    // at index 1 and 7 appended. The map is not updated, so an unknown id repeated
                    // in the response is appended twice.
                    if(index != null ) {
                        fragment.pollList.set(index, p);
                    } else {
                        fragment.pollList.add(p);
                    }
                }

                // The order after the merge comes from PollIdComparator.
                Collections.sort(fragment.pollList, new PollIdComparator(this));

                fragment.txtViewNoNetCard.setVisibility(View.GONE);
                fragment.mAdapter_ListGroup.notifyDataSetChanged();
            }

            if ( fragment.pollList.size() == 0) {
                fragment.txtViewNoSearchCard.setVisibility(View.VISIBLE);
            }else {
                fragment.txtViewNoSearchCard.setVisibility(View.GONE);
            }

            fragment.handler.sendEmptyMessageDelayed(0, 500);

        }
    }


    @Override
    public void onData(int state, String info, Object data) {
        onLastPollResult(state,info,(PollResponse) data);
    }
}
