/*
 * Tests the fans and following lists with three accounts: fan follows me and me follows idol. The
 * test opens me's fans list, checks that fan's row carries the new mark, follows fan back, then
 * opens fan's profile and fans list to see that me shows no new mark there. Last, it opens me's
 * followings, now fan and idol, and unfollows idol through the confirmation popup. Each list
 * screen is launched from the intent its parent started, and rows come from row, which skips
 * header views.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.profile.FittingRoomTest.polls;
import static com.fenrinor.dcide.ui.profile.FittingRoomTest.popup;
import static com.fenrinor.dcide.ui.profile.ProfileTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.profile.controller.ProfileFollowActivity;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Followers and followings of one's own profile: "new" marks, follow back, unfollow, open a listed user and their fans. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
    @Test
    public void followListsFollowUnfollowAndOpenAUser() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State state = server.state();
        State.Account me = server.createAccount("13800000401", "secret", "Max");
        State.Account fan = server.createAccount("13800000402", "secret", "Ned");
        State.Account idol = server.createAccount("13800000403", "secret", "Oli");
        // addFollower takes the followed user first and the follower second: fan follows me here,
        // and me follows idol on the next line.
        server.addFollower(me.userId, fan.userId);
        server.addFollower(idol.userId, me.userId);
        AppTestSupport.saveLogin(me, me.accessToken);

        final MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(main, R.id.btn_fans).equals("Fans 1"));

        // Followers: Ned, who is followed back from his row, then opened.
        main.findViewById(R.id.btn_fans).performClick();
        // The fans button only starts an intent, and launch builds the activity from it so the new
        // screen can be driven.
        ProfileFollowActivity fans = AppTestSupport.launch(ProfileFollowActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView fanList = (ListView) fans.findViewById(R.id.listview_follow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450)); // the list loads after 450 ms
        // polls counts adapter items without headers, so 1 means the single follower.
        waitFor(() -> polls(fanList) == 1);
        // Ned is a new follower: one's own fans list marks him new.
        assertEquals(View.VISIBLE, row(fanList, 0).findViewById(R.id.img_isNew).getVisibility());
        row(fanList, 0).findViewById(R.id.ib_attention).performClick();
        // The follow button on fan's row makes me follow fan on the server.
        waitFor(() -> state.follows(me.userId, fan.userId));
        row(fanList, 0).findViewById(R.id.rl_fans).performClick();
        Intent open = shadowOf(fans).getNextStartedActivity();
        assertEquals(ProfileOthersActivity.class.getName(), open.getComponent().getClassName());
        // The profile intent carries the chosen user as a serializable UserSimpleInfo extra under
        // the key Current_User.
        assertEquals(fan.userId, ((UserSimpleInfo) open.getSerializableExtra("Current_User")).getUserId());
        // Ned's fans list holds Max, new to Ned, but shows Max no "new" mark.
        ProfileOthersActivity ned = AppTestSupport.launch(ProfileOthersActivity.class, open);
        waitFor(() -> text(ned, R.id.btn_fans).equals("Fans 1"));
        ned.findViewById(R.id.btn_fans).performClick();
        ProfileFollowActivity nedsFans = AppTestSupport.launch(ProfileFollowActivity.class, shadowOf(ned).getNextStartedActivity());
        final ListView nedsFanList = (ListView) nedsFans.findViewById(R.id.listview_follow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        waitFor(() -> polls(nedsFanList) == 1);
        // The mark is GONE, not merely INVISIBLE, on another user's fans list.
        assertEquals(View.GONE, row(nedsFanList, 0).findViewById(R.id.img_isNew).getVisibility());

        // Followings: Ned (newest) and Oli; Oli is unfollowed after the confirmation.
        main.findViewById(R.id.btn_following).performClick();
        // main still exists behind the other screens, so its following button is clicked directly.
        ProfileFollowActivity followings = AppTestSupport.launch(ProfileFollowActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView followingList = (ListView) followings.findViewById(R.id.listview_follow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        waitFor(() -> polls(followingList) == 2);
        // Row 1 is idol, the older following, and its button opens a confirmation popup instead of
        // unfollowing at once.
        row(followingList, 1).findViewById(R.id.ib_attention).performClick();
        popup().getContentView().findViewById(R.id.bt_yes).performClick();
        // Only the follow of idol is removed, and the follow-back made earlier stays.
        waitFor(() -> !state.follows(me.userId, idol.userId));
        assertTrue(state.follows(me.userId, fan.userId));
    }

    static View row(ListView list, int i) {
        // Adds the header count so that i indexes data rows, and builds the view detached with
        // getView.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }
}
