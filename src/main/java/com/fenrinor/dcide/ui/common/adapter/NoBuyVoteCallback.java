/*
 * Counterpart of BuyVoteCallback for the no-buy reason popup. It votes on the first item with the
 * code that unbindPollView gives the popup. NoBuyVoteResultCallback reads poll, context and
 * dialogView back from here, and it stays silent when no summary comes back.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.PollView;

import java.util.ArrayList;

class NoBuyVoteCallback implements SelectionCallback{
    final PollActionHandler owner;
    final Poll poll;
    final PollView dialogView;
    final Context context;
    NoBuyVoteCallback(PollActionHandler owner, Poll poll, PollView dialogView, Context context){
        this.owner = owner;
        this.poll = poll;
        this.dialogView = dialogView;
        this.context = context;
    }
    @Override
    public void onSelected(ArrayList<String> list, String name) {
        DataCallback callback = new NoBuyVoteResultCallback(this);
        // Index 0 must exist in poll.items. The vote fails fast with an exception if user info is
        // null.
        new PollActionApi().vote(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(),
                poll.poll_id, poll.items.get(0).item_id, "006002", poll.product_category_code, name, list,
                poll.items.get(0).image1_crop_id, callback);
    }
}
