/*
 * Receives the reasons and name chosen in the buy reason popup and sends a vote on the poll's
 * first item. The code sent is the same one bindPollView gives the popup. BuyVoteResultCallback
 * reads poll, context and dialogView from this object to update the card.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.PollView;

import java.util.ArrayList;

class BuyVoteCallback implements SelectionCallback{
    final PollActionHandler owner;
    final Context context;
    final Poll poll;
    final PollView dialogView;

    BuyVoteCallback(PollActionHandler owner, Context context, Poll poll, PollView view){
        this.owner = owner;
        this.context = context;
        this.poll = poll;
        this.dialogView = view;
    }
    @Override
    public void onSelected(ArrayList<String> list, String name) {
        DataCallback callback = new BuyVoteResultCallback(this);
        // The poll needs at least one item, since both the item id and the crop id come from index
        // 0. User info must be logged in.
        new PollActionApi().vote(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), poll.poll_id, poll.items.get(0).item_id, "006001", poll.product_category_code, name, list, poll.items.get(0).image1_crop_id, callback);
    }
}
