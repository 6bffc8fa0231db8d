/*
 * Checks that an event of type 1 recorded at start-up is sent to the server and then removed from
 * the local ActionEvent table.
 */
package com.fenrinor.dcide.business;

import static com.fenrinor.dcide.AppTestSupport.waitFor;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void recordedEventsReachServerInBatchAndLeaveLocalQueue() throws Exception {
        final ReplacementServer server = AppTestSupport.server();
        AppTestSupport.startApp();
        waitFor(() -> server.events().stream().anyMatch(e -> e.get("event_type_id").getAsInt() == 1));
        // Waited for only once the server has the event, so the sent row must then be gone locally
        // too.
        waitFor(() -> DbHelper.getInstance().query("select * from ActionEvent where EventTypeId=1", (String[]) null).isEmpty());
    }
}
