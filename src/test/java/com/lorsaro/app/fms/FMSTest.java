package com.lorsaro.app.fms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;

import com.lorsaro.app.Application;
import com.lorsaro.app.LoginFixture;
import com.lorsaro.app.Note;
import com.lorsaro.app.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;

import standin.Server;

/** The real-time link the login starts, against the stand-in hub, which plays the messages of the other users. */
@RunWith(RobolectricTestRunner.class)
public class FMSTest {
    private LoginFixture login;
    /**
     * Taken from the fixture, so messages sent here reach the same hub the login connected to.
     */
    private Server server;

    @Before
    public void login() throws Exception {
        login = new LoginFixture();
        login.login(LoginFixture.ANNA, LoginFixture.ANNA_PASSWORD);
        server = login.server;
    }

    @After
    public void close() throws Exception {
        // JUnit runs @After even when a test fails, so the fixture is closed either way.
        login.close();
    }

    @Test
    public void connectsInTheForegroundAndKeepsTheLoginForARestart() {
        assertTrue(Application.G_FMSCLIENT.getConnectionState());
        assertNotNull(shadowOf(login.fms.get()).getLastForegroundNotification());
        assertEquals("localhost:" + server.port, login.app.getSharedPreferences(login.app.getPackageName() + "_preferences", 0).getString("prefSignalRIP", ""));
    }

    @Test
    public void aServiceRequestBecomesAnAlarmAndANotificationAndIsConfirmed() throws Exception {
        // The same pipe-separated line serves three purposes: computing the note ID, sending it as
        // ReceiveMessage, and looking up the alarm afterwards with Application.getAlarm.
        String line = "service|marco.rossi@example.org|Marco Rossi|||1|1234|Door alarm|||||||aiuta2:1|8801|||||||77|1||5||2024-05-01 10:00";
        NotificationManager nm = (NotificationManager) login.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The note ID is computed from the line before it is sent, so the notification the app
        // posts for it can be found by that ID.
        int noteId = new Note(login.app).getNoteID(line);
        assertTrue(server.send(LoginFixture.ANNA_UID, "ReceiveMessage", line));
        // The three effects are handed to one wait condition because they may arrive in any order;
        // the confirmation must carry the 77 that appears in the line.
        LoginFixture.waitFor(() -> server.received.contains("ConfirmRequest|77") && Application.getAlarm(line) != null && shadowOf(nm).getNotification(noteId) != null);
        Notification note = shadowOf(nm).getNotification(noteId);
        assertEquals(Application.CHANNEL_INSISTENT_ID, note.getChannelId());
        // The channel must exist as well: on Android 8 and later, a notification posted to a
        // channel that was never created is not shown.
        assertNotNull(nm.getNotificationChannel(note.getChannelId()));
        assertEquals("Marco Rossi", Application.getAlarm(line).SenderFullName);
    }

    @Test
    public void anEspaSetOpensThePagerAndOnlyItsOwnCancelClosesIt() throws Exception {
        // Two slots, action and message; group and priority stay fixed, so the messages differ
        // only in action and text.
        String espa = "{\"action\":\"%s\",\"groupnumber\":\"12\",\"priority\":\"1\",\"message\":\"%s\"}";
        server.send(LoginFixture.ANNA_UID, "EspaMessage", String.format(espa, "SET", "Fire room 3"));
        // The pager is built from the exact intent the app started, so its extras are the ones the
        // SET produced.
        ActivityController<ViewPager> screen = Robolectric.buildActivity(ViewPager.class, pagerOpened()).setup();
        ViewPager pager = screen.get();
        server.send(LoginFixture.ANNA_UID, "EspaMessage", String.format(espa, "CANCEL", "Fire room 4"));
        server.send(LoginFixture.ANNA_UID, "EspaMessage", String.format(espa, "SET", "Marker"));
        // Neither the CANCEL with a different text nor the new SET may close the open pager; the
        // new SET's start intent is consumed here so that the later pagerOpened calls stay in
        // step.
        pagerOpened();
        assertFalse(pager.isFinishing());
        server.send(LoginFixture.ANNA_UID, "EspaMessage", String.format(espa, "CANCEL", "Fire room 3"));
        // Only the CANCEL whose text matches the first SET makes the pager finish.
        LoginFixture.waitFor(pager::isFinishing);
        screen.destroy();
        Field player = ViewPager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // mediaPlayer is private, so it is read by reflection; after destroy, the shadow player
        // must be in END, the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(pager)).getState());
    }

    @Test
    public void aRemoteExitStopsTheServiceAndLetsTheCpuSleep() throws Exception {
        server.send(LoginFixture.ANNA_UID, "ReceiveDisconnect", "exit");
        // A ReceiveDisconnect of exit must make the service stop itself and also leave the latest
        // wake lock unheld.
        LoginFixture.waitFor(() -> shadowOf(login.fms.get()).isStoppedBySelf() && !ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(Application.G_FMSCLIENT);
        assertTrue(shadowOf(login.fms.get()).isForegroundStopped());
    }

    @Test
    public void aLocationFixReachesTheHubUntilTheServiceStops() throws Exception {
        LocationManager lm = (LocationManager) login.fms.get().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.1662);
        fix.setLongitude(8.5155);
        shadowOf(lm).simulateLocation(fix);
        // The hub must receive latitude and longitude exactly as set, joined by |; any rounding or
        // reformatting of the values fails this wait.
        LoginFixture.waitFor(() -> server.received.contains("SendLocation|47.1662|8.5155"));
        // The stop action is delivered through onStartCommand with flags 0 and start ID 2, and the
        // wait then requires the static client to be cleared.
        login.fms.withIntent(new Intent(FMSConstants.STOP_FOREGROUND_ACTION)).startCommand(0, 2);
        LoginFixture.waitFor(() -> Application.G_FMSCLIENT == null);
        login.fms.destroy();
        // The listener list is checked only after destroy, so by then the service must have
        // unregistered from the location manager.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void eachWakeFromDozeSendsTheDozeAlarm() throws Exception {
        PowerManager pm = (PowerManager) login.app.getSystemService(Context.POWER_SERVICE);
        // The four states make two changes from idle to awake, which is why exactly two matching
        // orders are awaited below.
        for (boolean idle : new boolean[] {true, false, true, false}) {
            shadowOf(pm).setIsDeviceIdleMode(idle);
            login.app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
            // The main looper runs after each broadcast so the receiver sees every state before
            // the next one is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        LoginFixture.waitFor(() -> server.store.match("orders", "ServiceID", "37").size() == 2);
    }

    @Test
    public void anAbortBeforeAnySocketEndsAndEachClientReleasesItsOwnCpuLock() throws Exception {
        SignalRClient first = new SignalRClient(login.app, SignalRClient.Protocol.https, Application.G_SIGNALR_IP, Application.G_SIGNALR_HUB, "", "true");
        // The latest wake lock right after the first constructor is taken as the first client's
        // lock; after the second constructor, the latest lock is the second client's.
        PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
        SignalRClient second = new SignalRClient(login.app, SignalRClient.Protocol.https, Application.G_SIGNALR_IP, Application.G_SIGNALR_HUB, "", "true");
        // A one-element array carries the callback's flag out of the lambda, since a lambda can
        // only capture effectively final locals.
        boolean[] aborted = new boolean[1];
        first.abort(isAborted -> aborted[0] = isAborted);
        LoginFixture.waitFor(() -> aborted[0]);
        assertFalse(firstLock.isHeld());
        // Aborting the first client must release only its own lock, leaving the second client's
        // lock held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // release() ends the second client's hold at the close of the test.
        second.release();
    }

    /** The next ViewPager the app started. */
    private static Intent pagerOpened() throws Exception {
        Intent[] opened = new Intent[1];
        // Each check takes one started intent off the queue, so intents for other activities are
        // consumed and dropped until one names ViewPager.
        LoginFixture.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && ViewPager.class.getName().equals(opened[0].getComponent().getClassName()));
        return opened[0];
    }
}
