/*
 * Shows a single poll as a card. The constructor inflates the poll_view layout, looks up its child
 * views and wires click listeners. The host then calls setPoll, followed by bind, showVoted,
 * showVotedAnimated, showVoting or refreshVoting to fill the card. Each of those runs the same
 * helpers for buttons, address, creator and follow icon, then hands the poll, a mode string and
 * the page-dot group to the detail pager adapter. The poll, context, root view and action handler
 * are package-visible so the separate listener classes can read them.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.adapter.PollActionHandler;
import com.fenrinor.dcide.ui.common.adapter.PollActionContract;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.ui.common.adapter.PollViewDetailPagerAdapter;
import com.fenrinor.dcide.ui.common.adapter.PollViewDetailViewPager;
import com.fenrinor.dcide.util.DisplayUtil;
import com.fenrinor.dcide.util.RemainingTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollView extends LinearLayout implements View.OnClickListener {

    /**
     * Supplied through setPoll and used only when the delete icon is clicked.
     */
    private PollListAdapter deleteHandler;
    Context context;
    /**
     * Inflated poll_view layout, added as this view's child. The listener classes and several
     * helpers look up views through it.
     */
    View rootView;


    private LinearLayout pointGroup;
    private PollViewDetailViewPager detailPager;
    private TextView timerText;
    private TextView timerIntroText;
    private TextView addressText;
    private TextView usernameText;
    private ImageView favoriteImage;
    private ImageView followImage;
    private ImageView deleteImage;
    private Button nobuyButton;
    private Button buyButton;
    private CircularImage headImage;
    private View divider;
    private LinearLayout rightCornerLayout;

    private PollViewDetailPagerAdapter pagerAdapter;
    /**
     * Every card action goes through this handler. The listener classes reach it through this
     * package-visible field, so replacing it redirects all of them.
     */
    PollActionContract actionHandler = new PollActionHandler();
    /**
     * Must be assigned through setPoll before any bind or show method runs, because every update
     * helper dereferences it.
     */
    Poll poll;

    private Logger logger = LoggerFactory.getLogger(getClass().getName());

    /**
     * Delegates to the two-argument constructor and then centers the content. The two-argument
     * path used for XML inflation does not set gravity.
     */
    public PollView(Context context) {
        this(context, null);
        this.setGravity(Gravity.CENTER);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent, so the layout's root params are applied only when addView
        // attaches it at the end.
        rootView = LayoutInflater.from(context).inflate(R.layout.poll_view, null);
        pointGroup = (LinearLayout) rootView.findViewById(R.id.ll_point_group);
        ((LinearLayout) rootView.findViewById(R.id.linelayout_detail)).setOnClickListener
                (detailClickListener);
        timerText = (TextView) rootView.findViewById(R.id.iv_timer);
        timerIntroText = (TextView) rootView.findViewById(R.id.iv_timer_introduce);
        addressText = (TextView) rootView.findViewById(R.id.hot_address);
        usernameText = (TextView) rootView.findViewById(R.id.username);
        headImage = (CircularImage) rootView.findViewById(R.id.iv_userheade);
        favoriteImage = (ImageView) rootView.findViewById(R.id.imgView_favorite);
        favoriteImage.setOnClickListener(favoriteClickListener);
        followImage = (ImageView) rootView.findViewById(R.id.imgView_follower);
        deleteImage = (ImageView) rootView.findViewById(R.id.imgview_fittingroom_delete);

        nobuyButton = (Button) rootView.findViewById(R.id.nobuy);
        nobuyButton.setOnClickListener(this);
        buyButton = (Button) rootView.findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        divider = rootView.findViewById(R.id.hengling);
        rightCornerLayout = (LinearLayout) rootView.findViewById(R.id.lineLayout_right_corner);
        rightCornerLayout.setOnClickListener(rightCornerClickListener);
        // Share, buy and no-buy clicks all come to this view's onClick, which dispatches on the
        // clicked view's id.
        rootView.findViewById(R.id.share).setOnClickListener(this);
        // The avatar and the detail area share one listener, so both open the poll detail.
        rootView.findViewById(R.id.iv_userheade).setOnClickListener(detailClickListener);

        detailPager = (PollViewDetailViewPager) rootView.findViewById(R.id.viewpager);
        // The adapter is given the pager it serves. bindPoll later fills that pager and the page
        // dots for the current poll.
        pagerAdapter = new PollViewDetailPagerAdapter(context, detailPager);
        detailPager.setAdapter(pagerAdapter);

        addView(rootView);
    }

    /**
     * Makes the address row visible and fills it with the area name for the poll's location code.
     * A null name, or one containing the text null, hides the row again. Any exception from the
     * lookup is logged, and the row keeps whatever state it had reached.
     */
    private void updateAddress() {
        try {
            addressText.setVisibility(VISIBLE);
            String layCode = new AreaAddressRepository().getSceneAreaName(poll.location_code);
            if (layCode == null || layCode.contains("null")) {
                addressText.setVisibility(GONE);
            }
            addressText.setText(layCode);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * @return countdown text if not finished
     */
    final StringBuilder buildCountdownText() {
        // Besides returning text, this method updates the corner timer views, so calling it (as
        // TimerClickListener does) also refreshes the display.
        StringBuilder countdownText = null;
        // A poll with either of these final_choice values is shown as ended and returns null
        // without computing the remaining time.
        if (poll.final_choice.equals("006002") || poll.final_choice.equals("006001")) {
            rightCornerLayout.setBackgroundResource(R.drawable.past);
            timerText.setText(R.string.fitting_room_end);
            timerText.setPadding(0, 0, DisplayUtil.dip2px(context, 3), 0);
            timerIntroText.setVisibility(GONE);
            return countdownText;
        }
        timerIntroText.setVisibility(VISIBLE);
        rightCornerLayout.setBackgroundResource(R.drawable.right_timer);
        countdownText = new StringBuilder();
        // Splits the time left until expiration_time into day, hour, minute and second parts.
        RemainingTime diffDate = new RemainingTime(poll.expiration_time).compute();
        long day = diffDate.getDays();
        long hour = diffDate.getHours();
        long min = diffDate.getMinutes();
        long sec = diffDate.getSeconds();

        // The largest nonzero unit drives the timer label. The text lists that unit and the
        // smaller ones down to minutes. Example: 2 days 3 hours 15 minutes shows 2 with the day
        // label, and the text is 2, 3 and 15 each followed by its unit string.
        if (day > 0) {
            timerText.setText(String.valueOf(day));
            timerIntroText.setText(R.string.day2);
            countdownText.append(day + context.getString(R.string.day2)).append(hour + context
                    .getString(R.string
                            .hour)).append(min + context.getString(R.string.minute));
        } else if (hour > 0) {
            timerText.setText(String.valueOf(hour));
            timerIntroText.setText(R.string.hour);
            countdownText.append(hour + context.getString(R.string.hour)).append(min + context
                    .getString(R.string
                            .minute));
        } else if (min > 0) {
            timerText.setText(String.valueOf(min));
            timerIntroText.setText(R.string.minute);
            countdownText.append(min + context.getString(R.string.minute));
        } else if (sec > 0) {
            countdownText.append(sec + context.getString(R.string.second));
        } else {
            rightCornerLayout.setBackgroundResource(R.drawable.past);
            timerText.setText(R.string.fitting_room_end);
            timerText.setPadding(0, 0, DisplayUtil.dip2px(context, 3), 0);
            timerIntroText.setVisibility(GONE);
            countdownText = null;
        }
        return countdownText;
    }


    /**
     * Picks a default avatar from the creator's gender value. When a profile picture id is
     * present, the shared image loader is asked to display that picture instead.
     */
    private void updateCreator() {
        if (poll.creator != null) {
            if (poll.creator.gender.equals("1")) {
                headImage.setImageResource(R.drawable.head_pic_male);
            } else if (poll.creator.gender.equals("2")) {
                headImage.setImageResource(R.drawable.head_pic_female);
            }
            if (!poll.creator.profile_picture_id.isEmpty()) {
                AppContext.getInstance().getImageLoader().displayImage(AppContext.getInstance().getImageUrl(poll
                        .creator.profile_picture_id), headImage, AppContext.getInstance().getDisplayImageOptions());
            }
        }

    }

    /**
     * Shows the follow icon only on polls created by someone other than the signed-in user. With
     * no user signed in, every poll counts as someone else's.
     */
    private void updateFollowButton() {
        if (poll != null && poll.creator != null && poll.creator.creator_id != null) {
            UserInfo userInfo = AppContext.getInstance().getUserInfo();
            boolean isPollByCurrUser = false;

            if (userInfo != null && poll.creator.creator_id.equals(AppContext.getInstance().getUserInfo().getUserId())) {
                isPollByCurrUser = true;
            }
            if (!isPollByCurrUser) {
                followImage.setVisibility(VISIBLE);
                followImage.setOnClickListener(followClickListener);
                // An is_following of 1 hides the icon, and 0 shows it with the not-followed
                // background. Any other value keeps the visible state set just above.
                if (poll.browse_user.is_following == 1) {
                    rootView.findViewById(R.id.imgView_follower).setVisibility(GONE);
                } else if (poll.browse_user.is_following == 0) {
                    rootView.findViewById(R.id.imgView_follower).setVisibility(VISIBLE);
                    rootView.findViewById(R.id.imgView_follower).setBackgroundResource(R.drawable.home_notfollow);
                }
            } else {
                followImage.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Starts with both buttons, the divider and the favorite icon visible and clickable, because
     * the branches below only hide or disable. Without this reset, a second call for another poll
     * would keep the earlier poll's hidden state.
     */
    private void updateButtons() {
        nobuyButton.setVisibility(VISIBLE);
        buyButton.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        favoriteImage.setVisibility(VISIBLE);

        buyButton.setClickable(true);
        nobuyButton.setClickable(true);

        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        if (poll.creator != null) {
            // The viewer is not the creator, or nobody is signed in. Status 3 is checked before
            // the voted flag, so that branch wins even after a vote.
            if (userInfo == null || !(poll.creator.creator_id.equals(userInfo.getUserId()))) {
                updateFavoriteIcon();
                if (poll.status.equals("3")) {
                    if (poll.final_choice.equals("006001"))
                        buyButton.setText(R.string.buy);
                    else if (poll.final_choice.equals("006002"))
                        buyButton.setText(R.string.nobuy);
                    buyButton.setTextColor(getResources().getColor(R.color.fontc2));
                    divider.setVisibility(GONE);
                    nobuyButton.setVisibility(GONE);
                    buyButton.setClickable(false);
                } else if (poll.browse_user != null && poll.browse_user.voted.equals("1")) {
                    buyButton.setText(R.string.trentvoted);
                    buyButton.setFocusable(false);
                    buyButton.setClickable(false);
                    buyButton.setTextColor(getResources().getColor(R.color.fontc2));
                    divider.setVisibility(GONE);
                    nobuyButton.setVisibility(GONE);
                } else if (poll.status.equals("2")) {
                    buyButton.setTextColor(getResources().getColor(R.color.fontc2));
                    divider.setVisibility(GONE);
                    nobuyButton.setVisibility(GONE);
                    buyButton.setClickable(false);
                    buyButton.setText(R.string.expired_nodecide);
                } else if (poll.status.equals("1")) {
                    buyButton.setText(R.string.dcidebuy);
                    buyButton.setTextColor(nobuyButton.getTextColors());
                    nobuyButton.setText(R.string.dcidenobuy);
                }
            } else {
                favoriteImage.setVisibility(GONE);
                if (poll.status.equals("3")) {
                    if (poll.final_choice.equals("006001"))
                        buyButton.setText(R.string.buy);
                    else if (poll.final_choice.equals("006002"))
                        buyButton.setText(R.string.nobuy);
                    buyButton.setTextColor(getResources().getColor(R.color.fontc2));
                    divider.setVisibility(GONE);
                    nobuyButton.setVisibility(GONE);
                    buyButton.setClickable(false);
                    timerIntroText.setVisibility(GONE);
                } else {
                    buyButton.setText(R.string.buy);
                    nobuyButton.setText(R.string.nobuy);
                    buyButton.setTextColor(nobuyButton.getTextColors());
                }
            }
            usernameText.setText(poll.creator.user_name);
        }
    }

    /**
     * A favorited value of 0 shows the empty icon. Every other value shows the filled icon.
     */
    private void updateFavoriteIcon() {
        if (poll.browse_user.favorited.equals("0")) {
            rootView.findViewById(R.id.imgView_favorite).setBackgroundResource(R.drawable.not_favorite_new);
        } else {
            rootView.findViewById(R.id.imgView_favorite).setBackgroundResource(R.drawable.yes_favorite_new);
        }
    }

    public void refreshVoting() {
        try {
            // Shows the voted view when PollActionApi reports a vote or final_choice is nonempty. An
            // exception is logged and leaves the view unchanged.
            if (new PollActionApi().hasVoted(poll) || !poll.final_choice.equals("")) {
                showVoted();
            } else {
                showVoting();
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


    /**
     * Only stores the poll and delete handler; nothing is redrawn until a bind or show method is
     * called.
     */
    public void setPoll(Poll poll, PollListAdapter deleteHandler) {
        this.poll = poll;
        this.deleteHandler = deleteHandler;
    }

    /**
     * Display PollView Ui
     *
     * @param sourceType whether to show the delete button instead of the countdown
     */
    public void bind(boolean sourceType) {
        // Resets the timer and delete icon first, so a view bound earlier in the other mode does
        // not keep its old visibility.
        this.timerIntroText.setVisibility(View.VISIBLE);
        this.timerText.setVisibility(View.VISIBLE);
        this.deleteImage.setVisibility(View.GONE);

        rightCornerLayout.setClickable(true);
        updateButtons();
        updateAddress();
        updateCreator();
        updateFollowButton();

        // False shows the countdown. True replaces the timer with a clickable delete icon and
        // makes the corner non-clickable, so the timer listener cannot fire.
        if (!sourceType) {
            buildCountdownText();
        } else {
            rightCornerLayout.setBackgroundResource(R.drawable.past);
            rightCornerLayout.setClickable(false);
            this.timerIntroText.setVisibility(View.GONE);
            this.timerText.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.VISIBLE);
            this.deleteImage.setOnClickListener(this);
        }
        // Both modes bind the pager with the mypoll mode string and without flushing the header.
        pagerAdapter.bindPoll(poll, "mypoll", pointGroup, false);
    }

    /**
     * Display the "voted" poll UI.
     */
    public void showVoted() {
        updateButtons();
        updateAddress();
        buildCountdownText();
        updateCreator();
        updateFollowButton();
        // Runs the same update sequence as showVoting, but binds the pager in voted mode and never
        // flushes the header.
        pagerAdapter.bindPoll(poll, "voted", pointGroup, false);
    }

    public void showVotedAnimated(boolean flushHeader) {
        updateButtons();
        updateAddress();
        buildCountdownText();
        updateCreator();
        updateFollowButton();
        // flushHeader is the only difference from showVoted and is passed straight to the pager
        // adapter.
        pagerAdapter.bindPoll(poll, "voted", pointGroup, flushHeader);
    }


    public void showVoting() {
        // Set visible up front; buildCountdownText and updateButtons may hide it again for ended
        // polls.
        this.timerIntroText.setVisibility(View.VISIBLE);
        updateButtons();
        updateAddress();
        buildCountdownText();
        updateCreator();
        updateFollowButton();
        pagerAdapter.bindPoll(poll, "voting", pointGroup, false);
    }

    public PollView getview() {
        return PollView.this;
    }

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * these listeners already exist when the constructor attaches them.
     */
    private OnClickListener favoriteClickListener = new FavoriteClickListener(this);

    private OnClickListener followClickListener = new FollowClickListener(this);

    private OnClickListener rightCornerClickListener = new TimerClickListener(this);

    private OnClickListener detailClickListener = new DetailClickListener(this);

    @Override
    public void onClick(View v) {
        // While the action handler is not selectable, every click handled here is dropped.
        if (!actionHandler.isSelectable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.share: {
                // Shares the current image page when the adapter has one, and otherwise the whole
                // detail pager.
                View imageView = pagerAdapter.getImagePage();
                if (imageView == null) {
                    imageView = detailPager;
                }
                actionHandler.bindPollWithContext(poll, imageView, context);
            }
            break;
            case R.id.buy: {
                actionHandler.bindPollView(poll, this, context);
            }
            break;
            case R.id.nobuy: {
                actionHandler.unbindPollView(poll, this, context);
            }
            break;
            case R.id.imgview_fittingroom_delete: {
                // The delete icon gets this listener only in bind's delete mode. deleteHandler
                // must have been passed to setPoll beforehand.
                deleteHandler.confirmDelete(poll.poll_id, PollView.this, context);
            }
            break;
        }
    }
}
