package com.fenrinor.dcide.ui.common.adapter;

import android.view.animation.Animation;

import com.fenrinor.dcide.model.Poll;

class RemoveAnimationListener implements Animation.AnimationListener {
    final PollListAdapter adapter;
    final long pollId;

    RemoveAnimationListener(PollListAdapter adapter, long pollId) {
        this.adapter = adapter;
        this.pollId = pollId;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // break right after remove is required, because continuing a for-each over a list after
        // removing from it throws ConcurrentModificationException. Only the first match is
        // removed.
        for (Poll p : adapter.polls) {
            if (p.poll_id == pollId) {
                adapter.polls.remove(p);
                break;
            }
        }
        // No animation.cancel() here: the animation has ended, and when the end comes from a
        // cancel (the row's view is cleared on the refresh below) cancelling again re-enters this
        // method until the stack overflows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
