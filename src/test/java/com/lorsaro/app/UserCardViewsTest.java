/*
 * Robolectric tests that open the screens reached from a user card directly, with the intent
 * extras their callers use, against a local Server and its seed data. @Before points the static
 * Application login fields at that server as if a user were signed in. Tests that need the
 * real-time link start FMS through openMeasure, and @After stops it, any extra Camera and the
 * server. Each test drives the screen, then polls the main looper with waitFor until the view, the
 * server's store or its received messages reach the expected state.
 */
package com.lorsaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorsaro.app.fms.FMS;
import com.lorsaro.app.fms.FMSConstants;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.Camera;
import standin.Server;

/** The screens the user card opens (calendar, measure, IP camera), started with their callers' extras; Anna looks at Hans. */
@RunWith(RobolectricTestRunner.class)
public class UserCardViewsTest {
    /**
     * The first constant is the signed-in user's UID, which server.send addresses; the second is
     * the user name of the user whose card is viewed, which outgoing messages address.
     */
    private static final String ANNA = "6f1c2a40-0001-4e7a-9c11-a1b2c3d4e501", HANS = "hans.weber@example.org";
    private Server server;
    private ServiceController<FMS> fms;
    private Camera camera;

    @Before
    public void login() {
        server = Server.start(0);
        // Both the web domain and the real-time hub host point at the test server.
        Application.G_DOMAIN = Application.G_SIGNALR_IP = "localhost:" + server.port;
        Application.G_SIGNALR_HUB = "EExpertHub";
        Application.G_USER_ID = "1";
        Application.G_USER_UID = ANNA;
        Application.G_USER_NAME = "anna.meier@example.org";
        Application.G_USER_FULL_NAME = "Anna Meier";
        // Empty means there is no link session yet; openMeasure waits for it to be filled.
        Application.G_SESSIONID = "";
    }

    @After
    public void logout() {
        // Only a test that started FMS has a controller here; the start id 2 follows the 1 used in
        // openMeasure.
        if (fms != null && Application.G_FMSCLIENT != null) fms.withIntent(new Intent(FMSConstants.STOP_FOREGROUND_ACTION)).startCommand(0, 2);
        if (camera != null) camera.stop();
        server.stop();
    }

    @Test
    public void theCalendarListsTheUsersTasksOfTheDayThenOfTheWeekAndOpensOne() throws Exception {
        Calendar day = Calendar.getInstance(), other = (Calendar) day.clone();
        // Moves other back to the first day of the current week: with Sunday as the first day and
        // today a Wednesday, (4 - 1 + 7) % 7 = 3 days back.
        other.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        // If today is itself that first day, other moves to the next day, so the two dates differ
        // but stay in the same week.
        if (other.get(Calendar.DATE) == day.get(Calendar.DATE)) other.add(Calendar.DATE, 1);
        // Drops the seed orders of user 4 so that only the orders added below count.
        server.store.table("orders").removeIf(o -> o.optString("UserID").equals("4"));
        addOrder("900", "4", day, "16:00", "16:30", "1");
        addOrder("901", "4", other, "09:00", "09:30", "3");
        // Order 902 belongs to another user and must never appear.
        addOrder("902", "5", day, "09:00", "09:30", "1");
        addOrder("903", "4", day, "10:15", "10:45", "1");
        // Resets the shared calendar year before the screen loads; the assertion below checks that
        // the screen settles on today.
        Application.order_year = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCalendar.class)
                .putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERID", "4").putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERNAME", HANS)
                .putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERFULLNAME", "Hans Weber").putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERADDRESS", "");
        ViewCalendar screen = Robolectric.buildActivity(ViewCalendar.class, intent).setup().get();
        ViewSwitcher switcher = screen.findViewById(R.id.view_switcher);
        // Today's day view holds 903 and 900 only, because 901 is on the other day and 902 belongs
        // to another user.
        waitFor(() -> ((LinearLayout) switcher.getChildAt(0)).getChildCount() == 2);
        assertEquals(day.get(Calendar.DATE), Application.order_day);
        // The 10:15 order comes first even though 900 was added earlier, so rows are sorted by
        // start time.
        assertEquals("10:15 - 10:45  Medication check, Hans Weber (Open)", eventTitle(switcher.getChildAt(0), 0));
        screen.findViewById(R.id.btnCalWeekView).performClick();
        waitFor(() -> ((LinearLayout) switcher.getChildAt(1)).getChildCount() == 3);
        assertEquals(1, switcher.getDisplayedChild());
        // The week is sorted by date, then time: if other is before today, 901 leads; otherwise it
        // follows today's two orders.
        assertEquals(other.before(day) ? List.of("901", "903", "900") : List.of("903", "900", "901"),
                List.of(Application.calendarList.get(0).ID, Application.calendarList.get(1).ID, Application.calendarList.get(2).ID));
        ((LinearLayout) switcher.getChildAt(1)).getChildAt(1).performClick();
        // The tap on the second week row must have started ViewOrder for the order at index 1 of
        // the list.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewOrder.class.getName(), opened.getComponent().getClassName());
        assertEquals(Application.calendarList.get(1).ID, opened.getStringExtra("com.lorsaro.espa.MESSAGE_ORDERID"));
    }

    @Test
    public void anOximeterResultFromTheUserFillsTheFieldsAndIsSaved() throws Exception {
        ViewMeasure screen = openMeasure("Oximeter");
        // A result from a sender other than the viewed user, queued before the measurement; the
        // fields end up with 97 and 72, never this message's 88 and 110.
        server.send(ANNA, "ReceiveMessage", "oximeter_result|marco.rossi@example.org|Marco Rossi|{\"value\":88,\"pulse\":110}|now");
        screen.findViewById(R.id.btnMeasureOximeter).performClick();
        // The click sends oximeter_start to the viewed user; only the message prefix is matched,
        // not its last field.
        waitFor(() -> server.received.stream().anyMatch(s -> s.startsWith("SendMessage|" + HANS + "|oximeter_start|anna.meier@example.org|Anna Meier|{}|")));
        waitFor(() -> server.store.table("ble").size() == 1);
        assertEquals("SpO2: 97 %", ((TextView) screen.findViewById(R.id.txtOxiSo2)).getText().toString());
        assertEquals("Pulse: 72 /min", ((TextView) screen.findViewById(R.id.txtOxiPulse)).getText().toString());
        JSONObject saved = server.store.table("ble").get(0);
        // The saved row holds the oximeter device id, the viewed user's UID from the loaded card,
        // and the accepted reading as raw JSON.
        assertEquals(List.of("ble_oxi", Application.getUser("4").UserUID, "{\"value\":97,\"pulse\":72}"),
                List.of(saved.getString("DeviceID"), saved.getString("UserUID"), saved.getString("DeviceData")));
    }

    @Test
    public void theThermometerChartShowsTheSavedTemperaturesAndANewResult() throws Exception {
        ViewMeasure screen = openMeasure("Thermometer");
        WebView chart = screen.findViewById(R.id.chartBle);
        // An earlier reading is stored before the click, so the chart built afterwards must list
        // it.
        server.store.table("ble").add(new JSONObject().put("UserUID", Application.getUser("4").UserUID).put("DeviceID", "ble_thermo")
                .put("DeviceData", "{\"value\":37.2}").put("ServiceOrderID", "").put("CrTime", "2024-05-01 08:00:00"));
        screen.findViewById(R.id.btnMeasureThermometer).performClick();
        // Waits for chart HTML that already includes the new reading.
        waitFor(() -> shadowOf(chart).getLastLoadDataWithBaseURL() != null && shadowOf(chart).getLastLoadDataWithBaseURL().data.contains("36.8 °C"));
        String html = shadowOf(chart).getLastLoadDataWithBaseURL().data;
        // The polyline puts the older reading at x 0 and the new one at x 20; the lower
        // temperature gets the larger y, 65.0 against 60.0.
        assertTrue(html, html.contains("2024-05-01 08:00:00: 37.2 °C") && html.contains("points=\"0,60.0 20,65.0 \""));
        assertEquals("Temperature: 36.8 °C", ((TextView) screen.findViewById(R.id.txtTemperature)).getText().toString());
    }

    @Test
    public void theSeedCameraStreamLoadsWithItsCredentials() throws Exception {
        Camera seed = server.cameras.get(0);
        // Uses the local address from seed camera row 1 and no external address, so the stream
        // must come from the seed camera.
        ViewIPcam screen = openCamera("Axis", server.store.find("ipcams", "ID", "1").getString("IPAddress"), "");
        WebView web = screen.findViewById(R.id.webview);
        String url = "http://localhost:" + seed.port + "/axis-cgi/mjpg/video.cgi";
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        // The seed camera saw exactly one request, for the stream path.
        assertEquals(List.of("/axis-cgi/mjpg/video.cgi"), seed.served);
        String[] given = new String[2];
        // Simulates the stream's HTTP auth challenge; the screen should answer with the user and
        // password from the intent.
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                given[0] = username;
                given[1] = password;
            }
        }, "localhost", "camera");
        assertEquals(List.of("viewer", "cam-hans"), List.of(given));
    }

    @Test
    public void theSoundReportPageGetsTheMicrophoneAndTheCredentialsOnlyForItsOwnHost() throws Exception {
        // Credentials are given for localhost only, the host the page is loaded from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewURL.class)
                .putExtra(ViewURL.EXTRA_PAGE_URL, "https://" + Application.G_DOMAIN + "/admin/esupport/report-sound.aspx?winindex=0&UserID=4")
                .putExtra(ViewURL.EXTRA_AUTH_HOST, "localhost").putExtra(ViewURL.EXTRA_AUTH_USER, "anna").putExtra(ViewURL.EXTRA_AUTH_PASSWORD, "pw");
        WebView web = Robolectric.buildActivity(ViewURL.class, intent).setup().get().findViewById(R.id.webview);
        List<String> answers = new ArrayList<>();
        // The same auth and permission callbacks are replayed for the page's own host and for a
        // foreign one, and each answer is recorded in order.
        for (String host : new String[] {"localhost", "elsewhere.example"}) {
            shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
                @Override
                public void proceed(String username, String password) {
                    answers.add(host + " " + username);
                }

                @Override
                public void cancel() {
                    answers.add(host + " cancelled");
                }
            }, host, "site");
            shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return Uri.parse("https://" + host + "/");
                }

                @Override
                public String[] getResources() {
                    return new String[] {RESOURCE_AUDIO_CAPTURE};
                }

                @Override
                public void grant(String[] resources) {
                    answers.add(host + " microphone");
                }

                @Override
                public void deny() {
                    answers.add(host + " denied");
                }
            });
        }
        // Only the own host receives the user name and the microphone; the foreign host has auth
        // cancelled and the permission denied.
        assertEquals(List.of("localhost anna", "localhost microphone", "elsewhere.example cancelled", "elsewhere.example denied"), answers);
    }

    @Test
    public void aCameraNotAnsweringLocallyIsShownByItsExternalAddressAndNoAddressSaysNotAvailable() throws Exception {
        // A second local camera with the same credentials, stopped in @After.
        camera = new Camera("Mobotix", "viewer", "cam-hans");
        // Port 1 on localhost is expected not to answer, so the screen has to fall back to the
        // external address.
        ViewIPcam screen = openCamera("Mobotix", "localhost:1", "localhost:" + camera.port);
        String url = "http://localhost:" + camera.port + "/cgi-bin/faststream.jpg?stream=full";
        waitFor(() -> url.equals(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl()));
        // With both addresses empty, the screen finishes itself and shows a not-available toast.
        ViewIPcam none = openCamera("Mobotix", "", "");
        waitFor(none::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_ipcamera_not_available), ShadowToast.getTextOfLatestToast());
    }

    private ViewIPcam openCamera(String type, String ip, String exip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewIPcam.class)
                .putExtra("com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_PROTOCOL", "http").putExtra("com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_TYPE", type)
                .putExtra("com.lorsaro.espa.MESSAGE_IPCAM_ID", "1").putExtra("com.lorsaro.espa.MESSAGE_IPCAM_IP", ip)
                .putExtra("com.lorsaro.espa.MESSAGE_IPCAM_EXIP", exip).putExtra("com.lorsaro.espa.EXTRA_MESSAGE_SERVICEOREDRID", "")
                .putExtra("com.lorsaro.espa.MESSAGE_IPCAM_USER", "viewer").putExtra("com.lorsaro.espa.MESSAGE_IPCAM_PASSWORD", "cam-hans");
        return Robolectric.buildActivity(ViewIPcam.class, intent).setup().get();
    }

    // the link up and Hans's card loaded, as ViewUser has it before its tabs open the screen
    private ViewMeasure openMeasure(String type) throws Exception {
        // FMS.start only asks for the service to start; the recorded intent then builds and runs
        // it, as the system would.
        FMS.start(RuntimeEnvironment.getApplication());
        fms = Robolectric.buildService(FMS.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> !Application.G_SESSIONID.isEmpty());
        // Loads user 4's card so that the screen, and Application.getUser("4") in the assertions,
        // find the user.
        WebServices.SynUsersGet(RuntimeEnvironment.getApplication(), "4", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMeasure.class).putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", type)
                .putExtra("com.lorsaro.measure.MESSAGE_USERID", "4").putExtra("com.lorsaro.measure.MESSAGE_USERNAME", HANS);
        return Robolectric.buildActivity(ViewMeasure.class, intent).setup().get();
    }

    private void addOrder(String id, String userId, Calendar day, String start, String end, String status) throws Exception {
        // Locale.ROOT keeps the digits ASCII whatever the default locale is; the trailing space
        // joins the time, giving yyyy-MM-dd 10:15:00.
        String date = new SimpleDateFormat("yyyy-MM-dd ", Locale.ROOT).format(day.getTime());
        // Status "1" is what the day view shows as (Open).
        server.store.table("orders").add(new JSONObject().put("ID", id).put("UserID", userId).put("ServiceID", "11").put("Status", status)
                .put("StartTimeStr", date + start + ":00").put("EndTimeStr", date + end + ":00").put("CrUserID", "1").put("Memo", "")
                .put("UpdateDateStr", date + "08:00:00"));
    }

    private static String eventTitle(android.view.View list, int row) {
        return ((TextView) ((LinearLayout) list).getChildAt(row).findViewById(R.id.eventTitle)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike LoginFixture.waitFor, this checks before idling, allows 400 rounds of 50 ms
        // (about 20 s), and fails through assertTrue without a timeout message.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
