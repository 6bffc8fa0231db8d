/*
 * Handles what a user does on a poll card: favoriting, following the creator or opening their
 * profile, sharing, and casting a buy or no-buy vote. Most entry points record a tracking event
 * first. Each then either calls a poll or user service with a callback class from this package, or
 * opens a dialog or popup whose listeners call back in. A creator viewing their own poll gets a
 * confirmation dialog that sends a decision through BuyConfirmAction, while other users pick
 * reasons in a ReasonPopupWindow that votes. The productDescription and pronoun fields are shared
 * with ShareBitmapTask, which reads them when it builds the share text.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.ui.home.controller.IsBuyDialogFragment;
import com.fenrinor.dcide.ui.home.controller.ReasonPopupWindow;
import com.fenrinor.dcide.util.BottomPopupWindow;
import com.fenrinor.dcide.util.MessageToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PollActionHandler implements PollActionContract{
    /**
     * Loaded once when the handler is built. Both lookups below scan it in order and take the
     * first entry whose code equals the poll's product_category_code.
     */
    private List<ProductCategory> categories;
    public PollActionHandler() {
        categories= CodeDictionaryRepository.getProductCategories();
    }

    /**
     * Set by bindPollWithContext before the share popup opens, and read later by ShareBitmapTask
     * for the share text.
     */
    String productDescription;
    /**
     * Filled by ShareBitmapTask.onPreExecute with the he or she string before the share text that
     * uses it is built.
     */
    String pronoun = "";
    static String tag = "";

    /**
     * Wraps the decision code so the dialog can send it on dismissal. bindPollView passes 006001
     * and unbindPollView passes 006002.
     */
    private DismissCallback buildBuyAction(Poll poll, PollView pollView, String code, Context context ){
        return new BuyConfirmAction(this,poll, code, pollView, context);
    }

    /**
     * Acts only when user info exists. The quota drops by one but never below zero, so 3 becomes 2
     * and 0 stays 0. The count update is sent even when the quota was already 0.
     */
    void useAdviseQuota(Context context) {
        if (AppContext.getInstance().getUserInfo() != null) {
            int quota = AppContext.getInstance().getAdviseQuota();
            if (quota > 0) {
                AppContext.getInstance().setAdviseQuota(quota - 1);
            }
            new CountUpdater().updateCount(context, 4, 0);
        }
    }

    void shareWithView(Poll poll, View view, int shareType, DataCallback callback) {
        long pollDuring;
        boolean pollExpired;
        // expiration_time must match this pattern in the default time zone. An unparseable value
        // falls into the catch and counts as expired.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date fromDate = sdf.parse(poll.expiration_time);
            Date endDate = new Date();
            // Milliseconds left. An expiration one minute ahead gives about 60000 and a live
            // share; a past time gives a negative value.
            pollDuring = fromDate.getTime() - endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            pollDuring = 0l;
        }
        // Zero counts as expired here, so both a parse failure and an expiration equal to now give
        // true.
        pollExpired = pollDuring <= 0l;
        // The view is drawn into a bitmap later on the main thread, so it must still be laid out
        // by then.
        new ShareBitmapTask(this, poll, pollExpired, shareType, callback).execute(new View[]{view});
    }

    /**
     * The callback goes in through the constructor and the prompt under the "tips" key. The dialog
     * is shown on the current activity's fragment manager.
     */
    private void showBuyDialog(String msg, DismissCallback buildBuyAction) {
        IsBuyDialogFragment dialog = new IsBuyDialogFragment(buildBuyAction);
        Bundle bundle = new Bundle();
        bundle.putString("tips", msg);
        dialog.setArguments(bundle);
        dialog.show(AppContext.getInstance().getCurrentActivity().getSupportFragmentManager().beginTransaction(), null);
    }

    private void sendUserInfo(Poll poll) {
        UserSimpleInfo sendUser = new UserSimpleInfo();
        sendUser.setUserId(String.valueOf(poll.creator.creator_id));
        sendUser.setUserName(poll.creator.user_name);
        sendUser.setProfilePicId(poll.creator.profile_picture_id);
        // gender must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise.
        sendUser.setGender(Integer.valueOf(poll.creator.gender));
        sendUser.setLocationCode(poll.creator.location_code);
        sendUser.setDrection(0);
        AppStarter starter = new AppStarter();
        starter.openUserProfile(sendUser, AppState.fragmentManagerHolder);
    }

    /**
     * Returns null when no code matches. The confirmation prompt then concatenates the text null.
     */
    private String getCategoryDescription(Poll poll){
        String productCategoryCode = poll.product_category_code;
        String productCategoryDescription =null;
        for (ProductCategory category : categories) {
            if (productCategoryCode.equals(category.getProductCategoryCode())) {
                productCategoryDescription = category.getDescription();
                break;
            }
        }
        return productCategoryDescription;
    }

    private ProductCategory findCategory(Poll poll){
        String productCategoryCode = poll.product_category_code;
        ProductCategory productCategoryDescription =null;
        for (ProductCategory category : categories) {
            if (productCategoryCode.equals(category.getProductCategoryCode())) {
                productCategoryDescription = category;
                break;
            }
        }
        return productCategoryDescription;
    }

    @Override
    public void openPoll(Poll poll, Context context) {
        EventTracker.getInstance().recordEvent(410, AppContext.getInstance().getEventLabel());
        sendUserInfo(poll);
    }
    @Override
    public void bindPoll(Poll poll, View view) {
        EventTracker.getInstance().recordEvent(412, String.valueOf(poll.poll_id));
        // A current value of "1" sends delete; any other value sends add.
        String favorited = (poll.browse_user.favorited.equals("1")) ? "delete" : "add";
        PollActionApi pollActionApi = new PollActionApi();
        pollActionApi.setFavorite(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), poll.poll_id, favorited,new FavoriteCallback(this, poll, view) );
    }

    @Override
    public void bindPollWithContext(Poll poll, View view, Context context) {
        EventTracker.getInstance().recordEvent(301, "");
        productDescription = findCategory(poll).getDescription();
        BottomPopupWindow sharePopup = new BottomPopupWindow(context, R.layout.poll_share_others_plaform);
        sharePopup.setAnimationStyle(R.style.AnimofPopWindow);
        View popupView = BottomPopupWindow.getRootView();
        // Touches on the popup root go to DismissOnTouchListener, and the popup is also kept in
        // AppState.settings.
        popupView.setOnTouchListener(new DismissOnTouchListener(this, sharePopup));
        AppState.settings = sharePopup;
        popupView.findViewById(R.id.share_report).setOnClickListener(new ReportClickListener(this, popupView, sharePopup));
        ShareCallback callback = new ShareCallback(this, context);
        // Every share button shares one callback and the popup. The QQ and Qzone listeners request
        // share types 4 and 5 and then dismiss it.
        popupView.findViewById(R.id.weibo).setOnClickListener(new PollOption1Listener(this, poll, view, callback, sharePopup));
        popupView.findViewById(R.id.weixin).setOnClickListener(new PollOption3Listener(this, poll, view,callback,sharePopup));
        popupView.findViewById(R.id.facebook).setOnClickListener(new PollOption2Listener(this, poll, view, callback, sharePopup));
        popupView.findViewById(R.id.friendly).setOnClickListener(new PollOption6Listener(this, poll, view, callback, sharePopup));
        popupView.findViewById(R.id.qq).setOnClickListener(new QqShareListener(this, poll, view, callback, sharePopup));
        popupView.findViewById(R.id.qzone).setOnClickListener(new QzoneShareListener(this, poll, view, callback, sharePopup));
        sharePopup.showAtLocation((View) popupView.findViewById(R.id.btn_cancel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void bindPollView(Poll poll, PollView pollView, Context context) {
        EventTracker.getInstance().recordEvent(401, String.valueOf(poll.poll_id));
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // The creator of the poll gets a confirmation dialog, and BuyConfirmAction sends the
        // decision when it is dismissed. No reason popup is shown in that case.
        if (poll.creator.creator_id.equals(userInfo.getUserId())) {
            DismissCallback inputAction = buildBuyAction(poll, pollView, "006001",context);
            String msg = "确定已经购买这个" + getCategoryDescription(poll) + "了吗？确定后投票会自动结束哦~ ";
            showBuyDialog(msg, inputAction);
            return;
        }
        // Other users pick reasons in the popup, and BuyVoteCallback then votes with the same
        // code.
        SelectionCallback callback = new BuyVoteCallback(this, context, poll, pollView);
        ReasonPopupWindow popup = new ReasonPopupWindow(poll, context, null, R.layout.dialogfragment_vote_show, R.string.buyreason, "006001",callback);
        popup.showAtLocation((View) ReasonPopupWindow.getPopupView().findViewById(R.id.btn_cancel), 0, 0, 0);
    }

    @Override
    public void handlePollAction(String message, Context context, Poll poll) {
        EventTracker.getInstance().recordEvent(415, "");
        new MessageToast().showMessage(R.drawable.circle, message, context);
    }

    @Override
    public boolean isSelectable() {
        AppContext appContext = AppContext.getInstance();
        // When not logged in, an intent with the "goLogin" action starts from
        // AppState.fragmentManagerHolder and false tells the caller to stop.
        if (!appContext.isLoggedIn()) {
            Intent intent = new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppState.fragmentManagerHolder.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
    public boolean isExpired(Poll poll) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fromDate = null ;
        try {
            fromDate = sdf.parse(poll.expiration_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date endDate = new Date();
        long pollDuring = fromDate.getTime()-endDate.getTime();
        // Unlike shareWithView, only a strictly negative remainder counts as expired, so an
        // expiration equal to now is still open.
        boolean pollExpired = pollDuring<0;
        return pollExpired;
    }

    @Override
    public void unbindPoll(Poll poll, View view) {
        EventTracker.getInstance().recordEvent(411, AppContext.getInstance().getEventLabel());
        // An already followed creator opens the profile. Otherwise a follow request goes out and
        // FollowCallback updates the icon on success.
        if (poll.browse_user.is_following == 1) {
            sendUserInfo(poll);
        } else {
            UserPollService userPollService = new UserPollService();
            userPollService.follow(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), poll.creator.creator_id, new FollowCallback(this, poll, view));
        }
    }
    @Override
    public void unbindPollView(Poll poll, PollView pollView, Context context) {
        EventTracker.getInstance().recordEvent(401, String.valueOf(poll.poll_id));
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // Mirrors bindPollView, using code 006002 for the confirmation and NoBuyVoteCallback for
        // other users.
        if (poll.creator.creator_id.equals(userInfo.getUserId())) {
            DismissCallback inputAction = buildBuyAction(poll, pollView, "006002",context);
            String msg = "确定不会购买这个" + getCategoryDescription(poll) + "了吗？" + "\n" +"确定后投票会自动结束哦~";
            showBuyDialog(msg, inputAction);
            return;
        }
        SelectionCallback callback = new NoBuyVoteCallback(this, poll, pollView, context);
        ReasonPopupWindow popup = new ReasonPopupWindow(poll, context, null, R.layout.dialogfragment_vote_show, R.string.nobuyreason, "006002",callback);
        popup.showAtLocation((View) ReasonPopupWindow.getPopupView().findViewById(R.id.btn_cancel), 0, 0, 0);
    }
}
