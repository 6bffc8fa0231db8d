/*
 * Hosts the main tabbed screen: a FragmentSwitcher bound to a radio group switches three
 * fragments, namely posted, a placeholder and profile. Separate listener classes in this package
 * reach back into its package-private fields. onCreate registers ChatRefreshReceiver for local
 * CART_BROADCAST intents. When the refresh interval is positive, it also starts a Timer that runs
 * ProfileRefreshTask after one second and then repeatedly. That task calls
 * refreshNotificationCounts and refreshChatTips off the main thread, and both post view work to
 * the main-thread Handler. Counts are stored in AppContext, where refreshChatTips and
 * showPostedTip read them. onDestroy cancels the task and unregisters the receiver, undoing what
 * onCreate set up.
 */
package com.fenrinor.dcide.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.uiflow.UiFlowManager;
import com.fenrinor.dcide.ui.common.PlaceHolderFragment;
import com.fenrinor.dcide.ui.common.adapter.FragmentSwitcher;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;
import com.fenrinor.dcide.ui.home.controller.PostedContainerFragment;
import com.fenrinor.dcide.ui.profile.controller.ProfileContainerFragment;
import com.fenrinor.dcide.util.ToastUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainTabActivity extends BaseActivity {
    private static Logger logger = LoggerFactory.getLogger(MainTabActivity.class);
    private FrameLayout contentFrame;
    /**
     * The order sets the tab indices: 0 is posted, 1 is the placeholder and 2 is profile.
     * TabSelectListener treats index 2 specially.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentSwitcher tabAdapter;
    /**
     * Reassigned from the posted container each time HomeTabClickListener reloads a page.
     */
    ViewPager pager;
    /**
     * Cleared by TabSelectListener when tab 2 is selected and set again by HomeTabClickListener,
     * so one home click after that skips its reload.
     */
    boolean shouldRefresh = true;
    private RadioGroup radioGroup;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    private ProfileContainerFragment profileFragment;
    PostedContainerFragment postedFragment;
    /**
     * Bound to the looper of the thread that builds the activity, so runnables posted here from
     * the timer thread run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Starts false, so a user who is already logged in triggers one posted-fragment resume at the
     * first onResume.
     */
    private boolean lastLoginState = false;
    DataCallback callback = new ChatTipCallback(this);
    ImageView chatTipImage;
    private Timer timer;
    private LocalBroadcastManager localBroadcastManager;
    RadioButton homeLeftButton;
    RadioButton homeRightButton;

    /**
     * A single TimerTask instance. A TimerTask can be scheduled only once, so onCreate must
     * schedule it at most once per activity.
     */
    private TimerTask timerTask = new ProfileRefreshTask(this);

    /**
     * Records whether the app process runs in the background and returns true if it does.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Returns at the first process whose name equals the package name: true for
        // IMPORTANCE_BACKGROUND (records event 3), false otherwise (records event 2). If no
        // process matches, it returns false without recording an event.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    EventTracker.getInstance().recordEvent(3, "");
                    return true;

                } else {
                    EventTracker.getInstance().recordEvent(2, "");
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Registered in onCreate and unregistered in onDestroy on the same LocalBroadcastManager.
     */
    BroadcastReceiver cartReceiver = new ChatRefreshReceiver(this);

    final void navigateToPoll() {
        // Routes through UiFlowManager by string key, with "goLogin" for guests and "goPoll" for
        // logged-in users.
        if (!AppContext.getInstance().isLoggedIn()) {
            UiFlowManager.getInstance().startActivityFromFragment(MainTabActivity.this, "goLogin", null);
        } else {
            UiFlowManager.getInstance().startActivityFromFragment(this, "goPoll", null);
        }
    }

    final void refreshChatTips() {
        List<ChatSession> chatRooms = ChatManager.getInstance().getChatSessions();
        // New followers and expired polls keep the tip shown as well.
        int cnt = AppContext.getInstance().getNewFollowerCount() + AppContext.getInstance().getExpiredPollCount();
        // For example, 2 new followers and 1 expired poll, plus sessions with 3 and 0 new
        // messages, give 2 + 1 + 3 + 0 = 6.
        if (chatRooms != null && chatRooms.size() != 0) {
            for (int i = 0; i < chatRooms.size(); i++) {
                int tmp = chatRooms.get(i).getNewMsgCount();
                cnt += tmp;
            }
            logger.debug("-----A-----msgCount--" + cnt);
        }
        // Called from the timer thread, so the total goes to VisibilityRunnable through the
        // Handler and the view changes on the main thread.
        handler.post(new VisibilityRunnable(this, cnt));
    }

    public void showPostedTip(){
        // Reads counts stored by refreshNotificationCounts; postedFragment exists only after
        // onCreate has run.
        postedFragment.showTip(AppContext.getInstance().getNewFollowingPollCount(), AppContext.getInstance().getMessageCount());
    }

    public void refreshNotificationCounts(UserInfo userInfo) {
        // Runs the network request on the calling thread, which is the timer thread when
        // ProfileRefreshTask calls it. Any exception is logged and swallowed, so the stored counts
        // stay as they were and the timer keeps running.
        try {
            String token = userInfo.getAccessToken();
            UserPollService service = new UserPollService();
            ResultData rd = service.getMessageCount(userInfo.getUserId(), token);
            // Only code 1 counts as success; any other code leaves the AppContext counts
            // unchanged.
            if (rd.getCode() == 1) {
                JSONObject json = rd.getJsonObject();
                // optInt returns 0 for a missing or non-numeric key, so a count absent from the
                // reply resets the stored value to 0.
                Integer newFollowerCount = json.optInt("new_follower_count");
                Integer newFollowingPollCount = json.optInt("new_following_poll_count");
                Integer expiredPollCount = json.optInt("expired_poll_count");

                AppContext.getInstance().setNewFollowerCount(newFollowerCount);
                AppContext.getInstance().setExpiredPollCount(expiredPollCount);
                AppContext.getInstance().setNewFollowingPollCount(newFollowingPollCount);


                // View updates go through Handler posts because this method can run off the main
                // thread.
                if(newFollowerCount > 0 || expiredPollCount > 0) {
                    handler.post(new CartTipRunnable(MainTabActivity.this));
                }

                if(newFollowingPollCount > 0) {
                    handler.post(new TipRunnable(MainTabActivity.this,newFollowingPollCount));
                }




                Integer countForNotificationTip = json.optInt("new_notification_count");
                // optInt always yields an int, so the null check never fails; a positive count is
                // enqueued as its decimal string.
                if (countForNotificationTip != null && countForNotificationTip > 0)
                    NotificationManager.getInstance().enqueue("" + countForNotificationTip);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every result to the shared Tencent instance when one exists; any exception is
        // printed and ignored, so the activity keeps running.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (QqHelper.tencent != null) {
                QqHelper.tencent.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        // Registered on the local manager that onDestroy later unregisters from, so both must use
        // this same field.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        localBroadcastManager.registerReceiver(cartReceiver, intentFilter);

        chatTipImage = (ImageView) findViewById(R.id.image_chat_tips);
        // Stays hidden until CartTipRunnable, VisibilityRunnable or ChatTipCallback shows it.
        chatTipImage.setVisibility(View.INVISIBLE);


        // getRefreshInterval times 1000 gives a period in milliseconds; a value of 30 means a
        // first run after 1000 ms and then every 30000 ms. A zero or negative product starts no
        // timer.
        int seconds = AppContext.getInstance().getRefreshInterval() * 1000;
        if (seconds > 0) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, seconds);
        }


        contentFrame = (FrameLayout) findViewById(R.id.realtabcontent);
        profileFragment = new ProfileContainerFragment();
        profileFragment.setCallback(callback);
        postedFragment = new PostedContainerFragment();

        // Created at most once per process through the static QqHelper field, then reused by later
        // activity instances.
        if (QqHelper.tencent == null) {
            QqHelper.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }


        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            AppContext.getInstance().setPackageInfo(pi);
        } catch (Exception e) {
            Log.i(e.toString(), "package info notfound exception");
        }

        // Published globally; onKeyDown passes it to ToastUtils as the host for the exit toast.
        AppState.fragmentManagerHolder = this;

        // The list is filled before FragmentSwitcher is built below, so the switcher receives all
        // three fragments.
        fragments.add(postedFragment);
        fragments.add(new PlaceHolderFragment());
        fragments.add(profileFragment);


        radioGroup = (RadioGroup) findViewById(R.id.rg_groupENTER);
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

        tabAdapter = new FragmentSwitcher(this, fragments, R.id.realtabcontent, radioGroup);
        tabAdapter.setTabListener(new TabSelectListener(this));

        findViewById(R.id.home_byb_center_askme).setOnClickListener(new AskMeClickListener(this));
        homeLeftButton = (RadioButton) findViewById(R.id.home_left);
        homeRightButton = (RadioButton) findViewById(R.id.home_right);


        // Only the left home button gets the reload listener; the right button has no click
        // listener set here.
        homeLeftButton.setOnClickListener(new HomeTabClickListener(this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task stops any further ProfileRefreshTask runs after the activity is
        // gone.
        timerTask.cancel();
        localBroadcastManager.unregisterReceiver(cartReceiver);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) return true;
        // Any other key first restores the bottom navigation bar if it was hidden.
        if (findViewById(R.id.frameLayout_navbottom).getVisibility() == View.GONE) {
            findViewById(R.id.frameLayout_navbottom).setVisibility(View.VISIBLE);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Press back twice to exit, and only when the back stack is empty. A press at t=0
                // shows the toast, a press at t=1500 ms is within 2000 ms and exits, and a press
                // at t=2500 ms shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    CircleTips.getInstance().cancel();
                    ToastUtils.showToast(AppState.fragmentManagerHolder, R.string.exit_on_key_down_more, 1000);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the login state changed since the last check. It resumes the posted
        // fragment again so its content follows the new state, and only if that fragment is
        // attached.
        if (lastLoginState != AppContext.getInstance().isLoggedIn()) {
            if (postedFragment.isAdded()) {
                postedFragment.onResume();
            }
            lastLoginState = AppContext.getInstance().isLoggedIn();
        }
    }


}
