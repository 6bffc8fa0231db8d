/*
 * Backs a list of Poll rows with three layouts chosen per row: a publishing task card, a delete
 * card and a full PollView. getView picks the layout from getItemViewType and hands button clicks
 * to small listener classes in this package. Those listeners share the package-visible polls list
 * and callback, and they remove entries from the list themselves once the server or
 * PollTaskManager call they start has run. Deleting an owned poll goes through confirmDelete,
 * DecideDeleteClickListener and DecideDeleteCallback, and ends in removeWithAnimation.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.util.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PollListAdapter extends BaseAdapter {
    /**
     * The caller's list itself is stored, so removals made by the listeners also change the
     * caller's data.
     */
    List<Poll> polls;
    private Boolean showActions = false;
    private RefreshListView refreshListView;
    private boolean showFillText = false;
    private Context context;
    /**
     * ConfirmDeleteListener calls this with result 1 after deleting a publishing task; it is null
     * when either of the other constructors is used.
     */
    DataCallback callback;

    public PollListAdapter(List<Poll> polls) {
        this(polls, null);
    }

    public PollListAdapter(List<Poll> polls, DataCallback callback) {
        this.polls = polls;
        this.callback = callback;
    }

    /**
     * Leaves callback null; showFill turns on the fill text that updateFillText shows in each
     * PollView row.
     */
    public PollListAdapter(List<Poll> polls, boolean showFill) {
        this.polls = polls;
        this.showFillText = showFill;
    }

    /**
     * Plays the remove_pollview animation on the row; RemoveAnimationListener then removes the
     * first poll whose poll_id equals the given id and refreshes the list, so the data stays in
     * place until the animation ends.
     */
    final void removeWithAnimation(View pollview, long poll_id) {
        Animation anim = AnimationUtils.loadAnimation(pollview.getContext(), R.anim.remove_pollview);
        anim.setAnimationListener(new RemoveAnimationListener(this, poll_id));
        pollview.startAnimation(anim);
    }

    private void bindPublishingPoll(View pollView, Poll poll, int position) {

        // Nothing is bound without a logged-in user, so the row keeps whatever it already shows.
        if (!AppContext.getInstance().isLoggedIn()) {
            return;
        }
        ImageView imgView_poll = (ImageView) pollView.findViewById(R.id.imgView_pollTask);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A local picture path is shown as a file URL with the local image options; otherwise the
        // picture id is turned into a remote URL.
        if (poll.taskPicPath != null) {
            imageLoader.displayImage("file://" + poll.taskPicPath, imgView_poll, AppContext.getInstance().getLocalImageOptions());
        } else {
            imageLoader.displayImage(AppContext.getInstance().getImageUrl(poll.taskPicId), imgView_poll, AppContext.getInstance().getDisplayImageOptions());
        }
        // taskStatus 4 selects the publishFailure text, the orange text colour and visible resend
        // and delete buttons; any other status shows the publishing text in grey with both buttons
        // invisible but still taking space.
        Boolean isDroped = poll.taskStatus == 4;
        TextView tvPubState = (TextView) pollView.findViewById(R.id.tv_pollTask);
        String droped_str = AppState.fragmentManagerHolder.getResources().getString(R.string.publishFailure);
        String uploading_str = AppState.fragmentManagerHolder.getResources().getString(R.string.publishing);
        String state = isDroped ? droped_str : uploading_str;
        tvPubState.setText(state);
        int color = Color.rgb(166, 166, 166);
        color = isDroped ? Color.rgb(254, 180, 56) : Color.rgb(166, 166, 166);
        tvPubState.setTextColor(color);
        // This PubPoll, found by taskId, is what ResendClickListener resubmits; the publishing
        // string goes with it so the row can switch back to that text straight away.
        final PubPoll pubPoll = PollTaskManager.getInstance().queryPoll(poll.taskId);
        ImageButton sendBtn = (ImageButton) pollView.findViewById(R.id.imgbtn_resend);
        ImageButton deleteBtn = (ImageButton) pollView.findViewById(R.id.imgbtn_delete);
        sendBtn.setVisibility(isDroped ? View.VISIBLE : View.INVISIBLE);
        deleteBtn.setVisibility(isDroped ? View.VISIBLE : View.INVISIBLE);
        sendBtn.setOnClickListener(new ResendClickListener(this, pubPoll, tvPubState, uploading_str, deleteBtn, sendBtn));
        deleteBtn.setOnClickListener(new DeleteClickListener(this, poll, position, pollView));
    }

    /**
     * Shows the fill text only when it is enabled.
     */
    private void updateFillText(PollView pollView) {
        View fillText = pollView.findViewById(R.id.txtviwe_filltext);
        // Reset to GONE first because a recycled PollView may still show the text from an earlier
        // row.
        fillText.setVisibility(View.GONE);
        if (showFillText)
            pollView.findViewById(R.id.txtviwe_filltext).setVisibility(View.VISIBLE);
    }


    public Boolean getShowActions() {
        return showActions;
    }

    /**
     * Show a confirm delete dialog.
     */
    public void confirmDelete(int position, PollView pollView, Context context) {
        // Only the position and the row view are stored here; the dialog stays open until
        // DecideDeleteCallback sees result 1.
        String tip = AppState.fragmentManagerHolder.getString(R.string.fittingroom_decidedel);
        final CommonDialog dialog = new CommonDialog(context, tip);
        View.OnClickListener listener = new DecideDeleteClickListener(this, position, dialog, pollView);
        dialog.useSingleButton(listener);
        // Anchored at the bottom centre of the row's pollView child.
        dialog.showAtLocation((View) pollView.findViewById(R.id.pollView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setRefreshListView(RefreshListView refreshListView) {
        this.refreshListView = refreshListView;
    }

    public void setShowActions(Boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    public int getCount() {
        return polls.size();
    }

    @Override
    public Object getItem(int position) {
        return polls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever an earlier row is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns, so that the list only recycles a
        // convertView into a row of the same type; this keeps the PollView cast in getView valid.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for normal poll
        // 1 for favorite delete
        // 2 for uploading
        Poll poll = polls.get(position);
        // A taskId takes precedence over favorite_status; for example, a poll with a taskId and
        // favorite_status 2 still gets type 2.
        if (poll.taskId != null) {
            return 2;
        } else if (poll.favorite_status == 2) {
            // 2 means this poll is deleted.
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is taken again from the parent on every call.
        this.context = parent.getContext();
        LayoutInflater infator = LayoutInflater.from(context);
        Poll poll = polls.get(position);
        switch (getItemViewType(position)) {
            case 2: {
                if (convertView == null) {
                    convertView = infator.inflate(R.layout.item_poll_task, null);
                }
                bindPublishingPoll(convertView, poll, position);
                break;
            }
            case 1: {
                if (convertView == null) {
                    convertView = infator.inflate(R.layout.view_card_delete, null);
                }
                TextView txtView_delete = (TextView) convertView.findViewById(R.id.txtview_delete);
                // A new listener is set on every bind because a recycled delete card would
                // otherwise keep the previous row's poll and position.
                txtView_delete.setOnClickListener(new DeletePollClickListener(this, poll, position));
                break;
            }
            case 0:
                if (convertView == null) {
                    convertView = new PollView(parent.getContext());
                }
                PollView pollView = (PollView) convertView;
                updateFillText(pollView);
                // setPoll runs before either branch, so both bind and refreshVoting work on this
                // row's poll; only polls owned by the current user get the showActions flag.
                Boolean isOwner = new PollActionApi().isOwnPoll(poll);
                pollView.setPoll(poll, this);
                if (isOwner) {
                    pollView.bind(this.showActions);
                } else {
                    pollView.refreshVoting();
                }
                break;
            default:
                break;
        }

        return convertView;
    }

}
