package com.lorsaro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lorsaro.app.Application;
import com.lorsaro.app.ObjUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** A WebServices call through the SOAP client over HTTPS to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Server server;

    @Before
    public void setUp() {
        server = Server.start(0);
        Application.G_DOMAIN = "localhost:" + server.port;
        Application.G_USER_ID = "1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void synUsersGetReadsTheUserRow() {
        ObjUsers user = WebServices.SynUsersGet(context, "4", "");
        assertEquals("hans.weber@example.org", user.UserName);
        assertEquals("Hans Weber", user.UserFullName);
        assertEquals("6f1c2a40-0004-4e7a-9c11-a1b2c3d4e504", user.UserUID);
        // The returned user must also be the first entry of the static usersList.
        assertEquals(user, Application.usersList.get(0));
    }

    /** An empty DataSet and a SOAP Fault (unknown caller) both end in no user. */
    @Test
    public void noRowOrFaultGivesNoUser() {
        assertNull(WebServices.SynUsersGet(context, "99", ""));
        Application.G_USER_ID = "99";
        // Only the caller ID differs from the passing test, so this null comes from the caller and
        // not from the user asked for.
        assertNull(WebServices.SynUsersGet(context, "4", ""));
    }
}
