package com.fenrinor.dcide.business;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The work start-up does against the server: dictionary sync and the automatic sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpSyncTest {
    @Test
    public void newerDictionaryVersionIsAppliedAtStartUp() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        server.addDictionaryPatch("001", "CodeDictionary", Arrays.asList("Code", "ShortName", "LCID", "SortValue", "Description"),
                Collections.singletonList(Arrays.asList("012009", "Watches", "1033", "9", "Watches")));
        AppTestSupport.startApp();
        assertEquals("Watches", CodeDictionaryRepository.getShortName("012009"));
        assertEquals("001", new DictionaryDataSync().getLastDataVersion());
    }

    @Test
    public void storedLoginIsRenewedAtStartUp() throws Exception {
        final State.Account account = AppTestSupport.server().createAccount("13800000001", "secret", "Ann");
        String oldToken = account.accessToken;
        AppTestSupport.saveLogin(account, oldToken);
        AppTestSupport.startApp();
        assertTrue(AppContext.getInstance().isLoggedIn());
        waitFor(() -> !oldToken.equals(AppContext.getInstance().getUserInfo().getAccessToken()));
        assertEquals(account.accessToken, AppContext.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void refusedLoginLeavesUserSignedOut() throws Exception {
        State.Account account = AppTestSupport.server().createAccount("13800000002", "secret", "Bob");
        AppTestSupport.saveLogin(account, "revoked");
        AppTestSupport.startApp();
        waitFor(() -> !AppContext.getInstance().isLoggedIn());
        assertNull(AppContext.getInstance().getUserInfo());
    }
}
