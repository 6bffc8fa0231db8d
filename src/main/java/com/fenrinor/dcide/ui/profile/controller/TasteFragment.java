/*
 * Shows a user's voting-taste statistics: avatar, vote count, an accuracy percentage with graded
 * captions, an animated round progress bar and a grid of per-category statistics. onCreateView
 * binds the views and, when a user is known, initdata asks UserPollService for statistics with
 * dataHandler as the callback; loadingData then renders profileHistoryStatistics, which must
 * already be set. The parent drives the fragment through ProfileChildProxy: setUserSimpleInfo
 * picks whose statistics appear and notifyRefreshData reloads them or switches to the logged-out
 * card. Captions differ between the viewer's own profile and someone else's, and "ta" in them is
 * swapped for a gendered pronoun string.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.model.profile.HistoryStatistics;
import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;
import com.fenrinor.dcide.ui.profile.controller.adapter.TasteHistoryAdapter;
import com.fenrinor.dcide.ui.profile.view.TasteScrollView;
import com.fenrinor.dcide.ui.profile.view.VoteTasteGridView;

import java.util.ArrayList;

/*
 * 品味Fragment
 */
public class TasteFragment extends BaseFragment implements View.OnTouchListener, ProfileChildProxy {


    /**
     * Progress ring that loadingData animates to the taste percentage times 100, e.g. "0.75" gives
     * 75.
     */
    private RoundProgressBar circleCircle;
    private TextView tvVotedTotal;
    private TextView tvAccuracyRate;
    private TextView txtviewAccuracyRate;
    private TextView txtviewAccuracyEnd;
    private TextView tvHistoryBtnEvent;
    private TextView txtViewAccuracyIntroduce;
    private TextView txtNoLoginCard;

    private CircularImage circularImageView;
    private VoteTasteGridView grdViewTasteCatagory;
    private LinearLayout linearLayoutTaste;
    private TasteScrollView tasteScrollView;
    private View tasteView;
    /**
     * Counts ACTION_MOVE events during a touch; onTouch treats an ACTION_UP as the end of a drag
     * only when this is above zero, then resets it to zero.
     */
    private int index;
    /**
     * The app's stored user, read from AppStarter in onCreate and again in loadingData if still
     * null; onCreateView uses it only to decide whether to show the logged-out card.
     */
    private UserSimpleInfo curUserInfo;
    /**
     * Whose statistics are shown; set by the parent through setUserSimpleInfo and cleared by
     * notifyRefreshData after logout.
     */
    UserSimpleInfo userSimpleInfo;
    /**
     * Statistics read by loadingData and both show methods; vote_count and tastes_percent are
     * strings parsed with Integer.valueOf and Float.valueOf, so they must hold numbers.
     */
    HistoryStatistics profileHistoryStatistics;
    /**
     * Backing list of the category grid adapter, created in onCreateView; notifyRefreshData
     * empties it on logout.
     */
    ArrayList<HistoryStatistics.SortStatistics> statistics;
    TasteHistoryAdapter tasteHistoryAdapter;
    /**
     * Bound in loadingData rather than onCreateView, so showOtherStatics needs loadingData to have
     * looked it up first.
     */
    private TextView txtviewHostVoteCount;

    /**
     * The handler, the statistics callback and the history click listener are each built with this
     * fragment so they can reach its package-visible fields.
     */
    Handler handler = new TasteRefreshHandler(this);

    DataCallback<HistoryStatistics> dataHandler = new HistoryStatisticsCallback(this);

    View.OnClickListener tvHistoryRecord = new VoteHistoryClickListener(this);

    /**
     * Starts ProgressAnimRunnable on a new thread instead of the UI thread; callers pass a percent
     * value, 0 to 100 for fractions in range.
     */
    private void AnimationShape(final float sweepAngle, final RoundProgressBar circleProgressBar) {

        new Thread(new ProgressAnimRunnable(this,sweepAngle,circleProgressBar)).start(); // 启动新线程

    }


    /**
     * Sends a request only when a user with a non-null id is set; results come back through
     * dataHandler, and without a user nothing is requested or shown.
     */
    private void initdata() {
        // load init data
        if (userSimpleInfo != null && userSimpleInfo.getUserId() != null) {
            UserPollService userPollService = new UserPollService();
            userPollService.getTasteStatistics(this.getActivity(), userSimpleInfo.getUserId(), dataHandler);
        }

    }

    /**
     * The isAdded check keeps a late result from touching the activity or views once the fragment
     * is no longer attached.
     */
    final void loadingData() {


        if (this.isAdded()) {
            //设置默认图标
            setDefaultIcon();
            if (curUserInfo == null) {
                AppStarter appStarter = new AppStarter();
                curUserInfo = appStarter.getUserSimpleInfo();
            }

            if (userSimpleInfo != null) {
                txtviewHostVoteCount = (TextView) tasteView.findViewById(R.id.txtview_hostvotecount);
                UserInfo userInfo = AppContext.getInstance().getUserInfo();
                // Own profile when the logged-in user's id equals the displayed user's id; then
                // the parsed vote count is copied into the global UserInfo and CountUpdater is
                // called with 1 and 0.
                if (userInfo != null && userInfo.getUserId().equals(userSimpleInfo.getUserId())) {
                    showMineStatics();
                    //获取票和修改票数
                    userInfo.setVoted_count(Integer.valueOf(profileHistoryStatistics.vote_count));
                    new CountUpdater().updateCount(getActivity(), 1, 0);
                } else {
                    showOtherStatics();
                }
                // For example "0.75" parses to 0.75 and 75 is passed to the animation.
                float tastesPercent = Float.valueOf(profileHistoryStatistics.tastes_percent);
                AnimationShape((int) (tastesPercent * 100), circleCircle);
            }
        }
    }

    /**
     * Sets a placeholder by gender first, the male image for gender 1 and the female one for
     * anything else, so the avatar shows something until the image loader replaces it with the
     * picture for getProfilePicId.
     */
    private void setDefaultIcon() {
        if (userSimpleInfo != null) {
            //设置默认图标
            if (String.valueOf(userSimpleInfo.getGender()).equals("1")) {
                circularImageView.setImageResource(R.drawable.head_pic_male);
            } else {
                circularImageView.setImageResource(R.drawable.head_pic_female);
            }

            AppContext appContext = AppContext.getInstance();
            appContext.getImageLoader().displayImage(appContext.getImageUrl(userSimpleInfo.getProfilePicId()), circularImageView, appContext.getDisplayImageOptions());
        }
    }


    /**
     * Switches to the logged-out card; showLoginView does the opposite, so after either call
     * exactly one of the card and the scroll view is visible.
     */
    private void showLoginOutView() {
        txtNoLoginCard.setVisibility(View.VISIBLE);
        tasteScrollView.setVisibility(View.GONE);
    }

    private void showLoginView() {
        txtNoLoginCard.setVisibility(View.GONE);
        tasteScrollView.setVisibility(View.VISIBLE);

    }

    /**
     * Own-profile grade bands are [0, 0.3], (0.3, 0.5], (0.5, 0.7] and (0.7, 1]; 0.3 itself falls
     * in the first band and 0.5 in the second, and a value outside 0 to 1 matches no band and
     * leaves the previous captions in place.
     */
    private void showMineStatics() {
        tvVotedTotal.setText(profileHistoryStatistics.vote_count);
        float tastesPercent = Float.valueOf(profileHistoryStatistics.tastes_percent);
        if (0 <= tastesPercent && tastesPercent <= 0.3) {
            txtviewAccuracyRate.setText(R.string.mine1);
            txtviewAccuracyEnd.setText(R.string.gradeoneend);
            txtViewAccuracyIntroduce.setText(R.string.mine1reason);
        } else if (0.3 < tastesPercent && tastesPercent <= 0.5) {
            txtviewAccuracyRate.setText(R.string.mine2);
            txtviewAccuracyEnd.setText(R.string.gradetwoend);
            txtViewAccuracyIntroduce.setText(R.string.mine2reason);

        } else if (0.5 < tastesPercent && tastesPercent <= 0.7) {
            txtviewAccuracyRate.setText(R.string.mine3);
            txtviewAccuracyEnd.setText(R.string.gradethreeend);
            txtViewAccuracyIntroduce.setText(R.string.mine3reason);

        } else if (0.7 < tastesPercent && tastesPercent <= 1) {
            txtviewAccuracyRate.setText(R.string.mine4);
            txtviewAccuracyEnd.setText(R.string.gradefourenda);
            txtViewAccuracyIntroduce.setText(R.string.mine4reason);


        }
        // Every "ta" in both captions is replaced by the he string for gender 1 or the she string
        // for gender 2; any other gender keeps the text as set.
        String string = (String) txtViewAccuracyIntroduce.getText();
        String gradeGese = (String) txtviewAccuracyRate.getText();
        if (userSimpleInfo != null && userSimpleInfo.getGender() == 1) {
            txtviewAccuracyRate.setText(gradeGese.replace("ta", getActivity().getString(R.string.he)));
            txtViewAccuracyIntroduce.setText(string.replace("ta", getActivity().getString(R.string.he)));
        } else if (userSimpleInfo != null && userSimpleInfo.getGender() == 2) {
            txtViewAccuracyIntroduce.setText(string.replace("ta", getActivity().getString(R.string.she)));
            txtviewAccuracyRate.setText(gradeGese.replace("ta", getActivity().getString(R.string.she)));
        }

        // "0.0" is shown as 0% directly; any other value is scaled by 100 and truncated, e.g.
        // "0.5" gives 50%.
        tvAccuracyRate.setText(profileHistoryStatistics.tastes_percent.equals("0.0") ? "0%" : (int) (Float.valueOf(profileHistoryStatistics.tastes_percent) * 100) + "%");
    }

    /**
     * Same bands as showMineStatics but with third-person captions and a distinct top-band end
     * caption; it also fills txtviewHostVoteCount with a pronoun plus the vote-count label for
     * gender 1 or 2.
     */
    private void showOtherStatics() {
        tvVotedTotal.setText(profileHistoryStatistics.vote_count);
        float tastesPercent = Float.valueOf(profileHistoryStatistics.tastes_percent);
        if (0 <= tastesPercent && tastesPercent <= 0.3) {
            txtviewAccuracyRate.setText(R.string.gradeone);
            txtviewAccuracyEnd.setText(R.string.gradeoneend);
            txtViewAccuracyIntroduce.setText(R.string.gradeonedetail);
        } else if (0.3 < tastesPercent && tastesPercent <= 0.5) {
            txtviewAccuracyRate.setText(R.string.gradetwo);
            txtviewAccuracyEnd.setText(R.string.gradetwoend);
            txtViewAccuracyIntroduce.setText(R.string.gradetwodetail);

        } else if (0.5 < tastesPercent && tastesPercent <= 0.7) {
            txtviewAccuracyRate.setText(R.string.gradethress);
            txtviewAccuracyEnd.setText(R.string.gradethreeend);
            txtViewAccuracyIntroduce.setText(R.string.gradethreedetail);

        } else if (0.7 < tastesPercent && tastesPercent <= 1) {
            txtviewAccuracyRate.setText(R.string.gradefour);
            txtviewAccuracyEnd.setText(R.string.gradefourend);
            txtViewAccuracyIntroduce.setText(R.string.gradefourdetail);

        }
        String string = (String) txtViewAccuracyIntroduce.getText();
        String gradeGese = (String) txtviewAccuracyRate.getText();

        if (userSimpleInfo != null && userSimpleInfo.getGender() == 1) {
            txtviewHostVoteCount.setText(getActivity().getString(R.string.he) + getActivity().getString(R.string.countvote));

            // Here the rate caption is pronoun-swapped only above 0.7, while the introduction is
            // always swapped.
            if (0.7 < tastesPercent) {

                txtviewAccuracyRate.setText(gradeGese.replace("ta", getActivity().getString(R.string.he)));
            }
            txtViewAccuracyIntroduce.setText(string.replace("ta", getActivity().getString(R.string.he)));
        } else if (userSimpleInfo != null && userSimpleInfo.getGender() == 2) {
            if (0.7 < tastesPercent && txtviewAccuracyRate != null && gradeGese != null)
                txtviewAccuracyRate.setText(gradeGese.replace("ta", getActivity().getString(R.string.she)));
            txtviewHostVoteCount.setText(getActivity().getString(R.string.she) + getActivity().getString(R.string.countvote));
            txtViewAccuracyIntroduce.setText(string.replace("ta", getActivity().getString(R.string.she)));
        }


        tvAccuracyRate.setText(profileHistoryStatistics.tastes_percent.equals("0.0") ? "0%" : (int) (Float.valueOf(profileHistoryStatistics.tastes_percent) * 100) + "%");
    }

    /**
     * Does nothing: this fragment ignores scrollability changes passed down by the parent.
     */
    @Override
    public void notifyChildScrollable(boolean scrollable) {

    }

    @Override
    public void notifyRefreshData() {
        // After logout it empties the grid and forgets the shown user, but only once onCreateView
        // has created the list; if the list is still null, the user is kept.
        if (!AppContext.getInstance().isLoggedIn()) {
            if (statistics != null) {
                statistics.clear();
                tasteHistoryAdapter.notifyDataSetChanged();
                userSimpleInfo = null;
            }
        }
        // A known user gets the statistics view and a fresh request; otherwise the logged-out card
        // is shown.
        if (userSimpleInfo != null) {
            showLoginView();
            initdata();
        } else {
            showLoginOutView();

        }

    }

    @Override
    public boolean queryChildFirstVisible() {
        // The parent can treat this child as at its top only when the scroll view exists and is
        // not scrolled at all.
        return tasteScrollView != null && tasteScrollView.getScrollY() == 0;
    }

    @Override
    public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {
        this.userSimpleInfo = userSimpleInfo;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStarter appStarter = new AppStarter();
        curUserInfo = appStarter.getUserSimpleInfo();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_* attributes of the root element are ignored.
        tasteView = inflater.inflate(R.layout.fragment_vote_histoty_cricle_progress, null);
        linearLayoutTaste = (LinearLayout) tasteView.findViewById(R.id.linelayout_taste_content);
        txtNoLoginCard = (TextView) tasteView.findViewById(R.id.txtview_no_login);
        txtNoLoginCard.setText(R.string.history);
        tasteScrollView = (TasteScrollView) tasteView.findViewById(R.id.taste_scrollview);
        // The fragment handles touches on the scroll view itself to catch a drag that ends at the
        // bottom (see onTouch).
        tasteScrollView.setOnTouchListener(this);

        tvVotedTotal = (TextView) tasteView.findViewById(R.id.profile_poll_total_voted);
        txtviewAccuracyRate = (TextView) tasteView.findViewById(R.id.txtview_accuracy_rate);
        tasteScrollView = (TasteScrollView) tasteView.findViewById(R.id.taste_scrollview);
        tvAccuracyRate = (TextView) tasteView.findViewById(R.id.profile_poll_total_voted_percent);
        txtviewAccuracyEnd = (TextView) tasteView.findViewById(R.id.txtview_accuracy_end);
        txtViewAccuracyIntroduce = (TextView) tasteView.findViewById(R.id.txtView_accuracy_introduce);
        tvHistoryBtnEvent = (TextView) tasteView.findViewById(R.id.tvhistory);
        circleCircle = (RoundProgressBar) tasteView.findViewById(R.id.profile_circle);
        grdViewTasteCatagory = (VoteTasteGridView) tasteView.findViewById(R.id.grdViewTasteCatagory);
        circularImageView = (CircularImage) tasteView.findViewById(R.id.circular_image_view);
        tvHistoryBtnEvent.setOnClickListener(tvHistoryRecord);
        // A fresh list and adapter are made each time the view is created, so statistics from an
        // earlier view are not carried over.
        statistics = new ArrayList<HistoryStatistics.SortStatistics>();
        tasteHistoryAdapter = new TasteHistoryAdapter(getActivity(), statistics);
        grdViewTasteCatagory.setAdapter(tasteHistoryAdapter);
        // The logged-out card shows only when neither the stored user nor a displayed user is
        // known; otherwise initdata runs, but it sends a request only if userSimpleInfo is set.
        if (curUserInfo == null && userSimpleInfo == null) {
            showLoginOutView();
        } else {

            showLoginView();
            initdata();
        }
        return tasteView;
    }

    /**
     * Reloads when a drag ends with the scroll view at its bottom, i.e. scrollY equals content
     * height minus viewport height, e.g. 1500 - 900 = 600. A tap without movement never reloads,
     * and returning false lets the scroll view still handle the event.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                ++index;
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && index > 0) {
            index = 0;
            if (tasteScrollView.getScrollY() == (linearLayoutTaste.getHeight() - tasteScrollView.getHeight())) {
                initdata();
            }
        }
        return false;
    }
}
