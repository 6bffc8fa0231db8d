package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.openTab;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.pullDown;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.waitWhileTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications tab lists what the app synced from the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {
    @Test
    public void syncedNotificationsListNewestFirstAndOlderOnesLoadOnDemand() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13900000301", "secret", "Reader");
        State.Account fan = server.createAccount("13900000302", "secret", "Fan");
        for (int i = 1; i <= 55; i++) {
            server.addNotification(me.userId, "<a action=\"gotoUserProfile?userId=" + fan.userId + "\">Fan</a> note " + i,
                    "gotoUserProfile?userId=" + fan.userId, "1", "", "gotoUserProfile?userId=" + fan.userId);
        }
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> NotificationManager.getInstance().queryNewerThan(me.userId, "0", 100).size() == 55);
        openTab(main, 3);
        ListView list = main.findViewById(R.id.listView);
        // The page read its local rows when it was made: before the sync it found none and offers
        // to look again, after it the newest ten show, and halfway through the sync the newest of
        // its first page show until a pull brings the rest.
        View nothing = main.findViewById(R.id.layout_no_msg);
        waitWhileTimePasses(() -> rows(list) > 0 || nothing.getVisibility() == View.VISIBLE);
        if (rows(list) == 0) {
            nothing.findViewById(R.id.txt_nothing).performClick();
        }
        waitWhileTimePasses(() -> rows(list) >= 10);
        if (!text(list, 0).endsWith("note 55")) {
            pullDown(list);
            waitWhileTimePasses(() -> text(list, 0).endsWith("note 55"));
        }
        assertTrue(text(list, 0).endsWith("note 55"));
        assertTrue(text(list, 9).endsWith("note 46"));

        ((TextView) list.findViewById(R.id.txt_nothing)).performClick();
        waitWhileTimePasses(() -> rows(list) == 55);
        assertTrue(text(list, 54).endsWith("note 1"));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text a row shows. */
    private static String text(ListView list, int row) {
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(R.id.txt_content)).getText().toString();
    }
}
