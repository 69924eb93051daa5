/*
 * Brings the app from a reset global state to a logged-in session against a local Server, for
 * tests that go through the real login screen. The constructor clears the static Application
 * fields and starts ViewMain from the launcher intent. login submits the form, waits for the main
 * tabs, then runs the FMS service the app asked for. close stops that service, tears down the
 * activity and stops the server.
 */
package com.lorsaro.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorsaro.app.fms.FMS;
import com.lorsaro.app.fms.FMSConstants;
import com.lorsaro.app.sip.LinphoneManager;
import com.lorsaro.expert.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import standin.Server;

/** The stand-in server and ViewMain started as the launcher; logs in through the login form. Close it after each test. */
public class LoginFixture {
    public static final String ANNA = "anna.meier@example.org", ANNA_PASSWORD = "Anna#2024", ANNA_UID = "6f1c2a40-0001-4e7a-9c11-a1b2c3d4e501";
    /**
     * Started with port 0; the port actually in use is read back from server.port when logging in.
     */
    public final Server server = Server.start(0);
    public final Context app = RuntimeEnvironment.getApplication();
    public final ActivityController<ViewMain> main;
    public ServiceController<FMS> fms;

    public LoginFixture() {
        // Application keeps login state in static fields, and these are reset before the activity
        // reads them; G_TABS_LOADED is set to false because login later waits for it to turn true.
        Application.G_TABS_LOADED = false;
        Application.G_USER_ID = Application.G_DOMAIN = Application.G_SESSIONID = "";
        Application.G_CONTACTS_BUILDING_LIST = "nav_contact_personal";
        Application.G_HIDE_COMPLETED_TASKS = Application.G_HIDE_ACCEPTED_TASKS = false;
        Application.G_FMSCLIENT = null;
        Application.viewProgressDialog = null;
        Application.alarmsList.clear();
        Application.orderList.clear();
        LinphoneManager.stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The launcher action and category make the start look like one from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(ViewMain.class, launcher).setup();
    }

    public ViewMain activity() {
        return main.get();
    }

    /** Fills the login form and taps Connect. */
    public void submit(String domain, String user, String password) {
        ((EditText) activity().findViewById(R.id.txtDomain)).setText(domain);
        ((EditText) activity().findViewById(R.id.txtUserName)).setText(user);
        ((EditText) activity().findViewById(R.id.txtUserPassword)).setText(password);
        activity().findViewById(R.id.btnConnect).performClick();
    }

    /** Logs in on the stand-in; returns once the main screen shows and the real-time link the login started is up. */
    public ViewMain login(String user, String password) throws Exception {
        submit("localhost:" + server.port, user, password);
        waitFor(() -> Application.G_TABS_LOADED);
        startFms();
        return activity();
    }

    /** Runs the link service that the app asked to start, as the system would. */
    public void startFms() throws Exception {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !FMS.class.getName().equals(started.getComponent().getClassName()));
        // Fails when FMS was never asked to start or was started with another action.
        assertTrue("FMS started", started != null && FMSConstants.START_FOREGROUND_ACTION.equals(started.getAction()));
        fms = Robolectric.buildService(FMS.class, started).create().startCommand(0, 1);
        // The session id was reset to empty, so a non-empty one shows that the link has a session.
        waitFor(() -> !Application.G_SESSIONID.isEmpty());
    }

    public void close() throws Exception {
        // Stops the service only if this fixture built it and the link client still exists; the
        // start id 2 follows the 1 used at start.
        if (Application.G_FMSCLIENT != null && fms != null) {
            fms.withIntent(new Intent(FMSConstants.STOP_FOREGROUND_ACTION)).startCommand(0, 2);
            waitFor(() -> Application.G_FMSCLIENT == null);
        }
        main.pause().stop().destroy();
        LinphoneManager.stop();
        Application.G_TABS_LOADED = false;
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after each idle, so a condition that is already met
            // returns without any sleep.
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
