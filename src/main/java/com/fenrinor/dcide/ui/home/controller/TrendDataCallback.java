/*
 * Merges a PollResponse into TrendFragment's poll list and list state. A message containing the
 * cache-exception key only schedules handler message 0. On result code 1 the cursor is saved, the
 * list is replaced for a backward load or merged for a forward load, the no-result card follows
 * total_count, and message 0 is scheduled. TrendHandler turns message 0 into a header reset and
 * footer hide 500 ms later.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PollResponse;

import java.util.HashMap;
import java.util.Map;

class TrendDataCallback implements DataCallback {
    final TrendFragment fragment;

    TrendDataCallback(TrendFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(int resultCode, String message, PollResponse response) {
        // message must not be null. Other result codes without the key change nothing and schedule
        // nothing.
        if(message.contains(Constants.cacheExceptionKey)) {
            this.fragment.handler.sendEmptyMessageDelayed(0, 500);
        }
        else {
            if (resultCode == 1) {
                // A cursor of "-1" is stored as "0"; any other value is kept as sent.
                this.fragment.cursor = response.cursor.equals("-1") ? "0" : response.cursor;
                if (this.fragment.direction.equals("backward")) {
                    if (response != null) {
                        this.fragment.txtViewNoNetCard.setVisibility(View.GONE);
                        this.fragment.pollList.clear();
                        this.fragment.pollList.addAll(response.polls);
                    }
                    this.fragment.mAdapter_ListGroup.notifyDataSetChanged();
                } else if (this.fragment.direction.equals("forward")) {
                    // Maps each current poll_id to its index, so a poll already listed is replaced
                    // in place and a new one is appended. For example, ids [5, 7] with a reply of
                    // [7, 9] give [5, updated 7, 9].
                    Map<Integer, Integer> poll_ids = new HashMap<Integer, Integer>();
                    for(int i = 0; i < this.fragment.pollList.size(); ++i) {
                        poll_ids.put(this.fragment.pollList.get(i).poll_id, i);
                    }

                    for (int i = 0; response != null && i < response.polls.size(); ++i) {
                        Poll poll = response.polls.get(i);
                        Integer index = poll_ids.get(poll.poll_id);
                        if(index != null) {
                            this.fragment.pollList.set(index, poll);
                        }
                        else {
                            this.fragment.pollList.add(poll);
                        }
                    }
                    this.fragment.txtViewNoNetCard.setVisibility(View.GONE);
                    this.fragment.mAdapter_ListGroup.notifyDataSetChanged();
                }
                if (response != null) {
                    if (response.total_count.equals("0")) {
                        this.fragment.txtViewNoSearchCard.setVisibility(View.VISIBLE);
                    } else {
                        this.fragment.txtViewNoSearchCard.setVisibility(View.GONE);
                    }
                }
                this.fragment.handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public void onData(int resultCode, String errMsg, Object data) {
        handleResponse(resultCode, errMsg, (PollResponse) data);
    }
}
