/*
 * Drives one publish that the server refuses and then a resend that succeeds. The poll-creation
 * route is replaced by a handler that always throws a 503 ApiError, and one photo is published
 * through the Composer helpers. The test then waits until the following feed shows the local task
 * row with the failure text and a visible resend button. PollHandlers is registered again on the
 * same server state so the route works, resend is tapped, and the test checks that one live poll
 * exists and that the task row gives way to the published card.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.poll.Composer.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.server.PollHandlers;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A publish the server refuses stays in the following feed as failed, and resending it publishes it. */
@RunWith(RobolectricTestRunner.class)
public class PublishFailureTest {
    private final ReplacementServer server = AppTestSupport.server();

    /** The row of the local publish task in the feed, or null. */
    static View taskRow(ListView list) {
        // Scans every adapter position, not only the visible rows. A Poll with a non-null taskId
        // is a publish still held locally, and its view is built fresh with getView so its child
        // views can be read without the list being laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Poll && ((Poll) o).taskId != null) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    @Test
    public void failedPublishShowsAsFailedAndResendPublishesIt() throws Exception {
        State.Account me = server.createAccount("13900000801", "secret", "Bea");
        AppTestSupport.saveLogin(me, me.accessToken);
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        MainTabActivity main = AppTestSupport.startApp();
        // The server is down for creating polls.
        server.post("/v1/user_polls/add", r -> {
            throw new ReplacementServer.ApiError(503, "unavailable");
        });

        publishOnePhoto(main, "Zeta");
        ListView following = main.findViewById(R.id.following_poll);
        String failed = main.getString(R.string.publishFailure);
        // The row alone is not enough: the status text must also equal the failure string, so the
        // checks below run only after the refusal has been shown.
        waitFor(() -> taskRow(following) != null
                && failed.equals(((TextView) taskRow(following).findViewById(R.id.tv_pollTask)).getText().toString()));
        View row = taskRow(following);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgbtn_resend).getVisibility());
        // Zero live polls confirms that the refused request left nothing on the server.
        assertEquals(0, server.state().livePolls().size());

        // Back up: resend publishes the stored task, with the photo uploaded the first time.
        new PollHandlers(server.state()).register(server);
        row.findViewById(R.id.imgbtn_resend).performClick();
        waitFor(() -> server.state().livePolls().size() == 1);
        assertEquals("Zeta", server.state().livePolls().get(0).brand);
        // The task row has to vanish and the first real card has to name Zeta, which shows that
        // the published poll has taken the local task's place.
        waitFor(() -> taskRow(following) == null && "Zeta".equals(PublishPollTest.firstBrand(following)));
    }
}
