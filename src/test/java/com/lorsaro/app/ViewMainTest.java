/*
 * Robolectric tests that drive ViewMain through login, start-up, logout and the main screen
 * against the fixture's local server. Each test gets a new LoginFixture, changes the server's
 * store where it needs other data, logs in through the fixture, then checks views, list adapters,
 * the static Application fields, toasts, dialogs and the intents or services it started. Store
 * changes must come before the login, because the tabs are filled from the server at login. Work
 * that ends on other threads is awaited with the fixture's waitFor. Static Application flags a
 * test changes are set back at its end so later tests start from the same values.
 */
package com.lorsaro.app;

import static com.lorsaro.app.LoginFixture.ANNA;
import static com.lorsaro.app.LoginFixture.ANNA_PASSWORD;
import static com.lorsaro.app.LoginFixture.ANNA_UID;
import static com.lorsaro.app.LoginFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lorsaro.app.fms.ESignalRStatus;
import com.lorsaro.app.fms.FMSConstants;
import com.lorsaro.app.fms.SignalRClient;
import com.lorsaro.app.bt.BT;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;

/** ViewMain as the launcher against the stand-in server: login, start-up, logout, the main screen's tabs, menus and NFC alarm. */
@RunWith(RobolectricTestRunner.class)
public class ViewMainTest {
    /**
     * Built again before every test, so server data, activity and service controllers never carry
     * over from one test to the next.
     */
    private LoginFixture fx;

    @Before
    public void start() {
        fx = new LoginFixture();
    }

    @After
    public void stop() throws Exception {
        // JUnit runs @After even when the test failed, so the fixture is always closed.
        fx.close();
    }

    private String info() {
        // Reads the current text on every call rather than once, so it can be polled inside
        // waitFor.
        return ((TextView) fx.activity().findViewById(R.id.textConnectionInfo)).getText().toString();
    }

    private void waitForInfo(int text) throws Exception {
        // The login result arrives asynchronously, so this polls until the status line equals the
        // resolved string resource.
        waitFor(() -> info().equals(fx.app.getString(text)));
    }

    /** Moves a seed order to a day counted from today, keeping its time of day. */
    private void moveOrder(String id, int days) throws Exception {
        // The date edits below go straight onto the object the store returns, with no put back
        // into a table.
        JSONObject o = fx.server.store.find("orders", "ID", id);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // The pattern ends in a space, so the prefix is 11 characters long. substring(11) of a
        // value in the form "yyyy-MM-dd HH:mm:ss" drops the old date and the space and keeps
        // "HH:mm:ss". With days = -1 the order lands on yesterday at its old time. Locale.ROOT
        // keeps the digits ASCII whatever the default locale is.
        String date = new SimpleDateFormat("yyyy-MM-dd ", Locale.ROOT).format(day.getTime());
        // Both time fields must be at least 11 characters long, or substring throws.
        o.put("StartTimeStr", date + o.getString("StartTimeStr").substring(11));
        o.put("EndTimeStr", date + o.getString("EndTimeStr").substring(11));
    }

    private void clickOk() {
        // Throws a NullPointerException if no dialog has been shown yet. Idling the main looper
        // then runs the work the click posted, so callers can check its results at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(int id) {
        return (ListView) fx.activity().findViewById(id);
    }

    private String row(ListView list, int position, int view) {
        // Builds a fresh row through the adapter with no view to reuse and reads one TextView of
        // it. This works even though Robolectric never lays the list out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    private void clickMenu(int title) throws Exception {
        Toolbar toolbar = (Toolbar) fx.activity().findViewById(R.id.toolbar);
        // The toolbar menu is filled after the screen appears, so this waits until it has items
        // before searching.
        waitFor(() -> toolbar.getMenu().size() > 0);
        // Every item whose title matches the resource is passed straight to onOptionsItemSelected.
        // No matching title does nothing at all.
        for (int i = 0; i < toolbar.getMenu().size(); i++)
            if (toolbar.getMenu().getItem(i).getTitle().toString().equals(fx.app.getString(title)))
                fx.activity().onOptionsItemSelected(toolbar.getMenu().getItem(i));
    }

    // ---- login, start-up, logout ----

    @Test
    public void loginWithTheSeedUserReachesTheMainScreenAndStartsTheLink() throws Exception {
        // Before login the activity shows the login form.
        assertNotNull(fx.activity().findViewById(R.id.lvLoginForm));
        // Application fields are static and outlive the test, so the flag is set only around the
        // login and set back to "false" right after.
        Application.G_TAG_ENABLE = "true";
        fx.login(ANNA, ANNA_PASSWORD);
        Application.G_TAG_ENABLE = "false";
        // Login starts the BT service, and it is the next service Robolectric records.
        assertEquals(BT.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        assertNotNull(fx.activity().findViewById(R.id.pager));
        assertEquals("1", Application.G_USER_ID);
        assertEquals("localhost:" + fx.server.port, Application.G_DOMAIN);
        assertEquals(ANNA, Application.G_USER_NAME);
        assertEquals(ANNA, Tools.getSettingsData(fx.app, "prefUserName", ""));
        assertEquals(ANNA_PASSWORD, Tools.getSettingsData(fx.app, "prefUserPassword", ""));
        assertEquals(ANNA_UID, Tools.getSettingsData(fx.app, "prefUserUID", ""));
        assertEquals("localhost:" + fx.server.port, Tools.getSettingsData(fx.app, "prefDomain", ""));
        assertTrue(Application.G_FMSCLIENT.getConnectionState());
        assertNotNull(Application.G_LINPHONECORE);
        // Five users and five buildings are the seed data's counts.
        assertEquals(5, Application.usersList.size());
        assertEquals(5, Application.buildingsList.size());
        assertEquals("Anna Meier", ((TextView) ((NavigationView) fx.activity().findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.navTitle)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheLoginErrorAndKeepsTheForm() throws Exception {
        // submit only fills and sends the form and does not wait for the main screen, so a failed
        // login can be observed.
        fx.submit("localhost:" + fx.server.port, ANNA, "wrong");
        waitForInfo(R.string.txt_login_error);
        assertTrue(fx.activity().findViewById(R.id.btnConnect).isEnabled());
        assertFalse(Application.G_TABS_LOADED);
        // A refused login leaves the user ID empty and the tabs unloaded.
        assertEquals("", Application.G_USER_ID);
    }

    @Test
    public void anEmptyUserNameIsRefusedWithoutACall() throws Exception {
        fx.submit("localhost:" + fx.server.port, "", ANNA_PASSWORD);
        // Checked without waiting: the empty name is refused before any request, and G_DOMAIN
        // stays empty.
        assertEquals(fx.app.getString(R.string.txt_login_error), info());
        assertEquals("", Application.G_DOMAIN);
        assertTrue(fx.activity().findViewById(R.id.btnConnect).isEnabled());
    }

    @Test
    public void aMinimumVersionAbove162RefusesTheLogin() throws Exception {
        // Raising the server's minimum-version setting to 170 makes the client refuse to log in.
        fx.server.store.settings.put("versionmin", "170");
        fx.submit("localhost:" + fx.server.port, ANNA, ANNA_PASSWORD);
        waitForInfo(R.string.txt_login_minversion);
        assertFalse(Application.G_TABS_LOADED);
        assertTrue(fx.activity().findViewById(R.id.btnConnect).isEnabled());
    }

    @Test
    public void logoutReturnsToTheFormAndStopsTheLink() throws Exception {
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        clickOk();

        assertEquals(fx.app.getString(R.string.txt_login_logout_complate), info());
        // The user name stays in the form for the next login.
        assertEquals(ANNA, ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        assertFalse(Application.G_TABS_LOADED);
        assertNull(Application.G_LINPHONECORE);
        // Robolectric only records started services, so the stop intent is delivered to the
        // fixture's service controller by hand. Flags are 0 and the start ID is 2. The service
        // then drops the hub client and stops itself.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FMSConstants.STOP_FOREGROUND_ACTION, stop.getAction());
        fx.fms.withIntent(stop).startCommand(0, 2);
        waitFor(() -> Application.G_FMSCLIENT == null && shadowOf(fx.fms.get()).isStoppedBySelf());
    }

    @Test
    public void aLogoutFromTheHubReturnsToTheForm() throws Exception {
        fx.login(ANNA, ANNA_PASSWORD);
        // The server pushes a logout line to this user's hub connection, and send must report
        // success.
        assertTrue(fx.server.send(ANNA_UID, "ReceiveMessage", "logout|admin|Admin"));
        waitFor(() -> !Application.G_TABS_LOADED);
        assertNotNull(fx.activity().findViewById(R.id.lvLoginForm));
        assertEquals(fx.app.getString(R.string.note_remote_logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ssoButtonsOfTheDomainOpenTheSsoPageWhoseAnswerLogsIn() throws Exception {
        ViewMain main = fx.activity();
        TextView domain = (TextView) main.findViewById(R.id.txtDomain);
        domain.setText("localhost:" + fx.server.port);
        // The SSO lookup runs when the domain field loses focus, so the listener is called
        // directly with hasFocus false.
        domain.getOnFocusChangeListener().onFocusChange(domain, false);
        // The seed domain offers Azure SSO only, so the Google button stays hidden.
        waitFor(() -> main.findViewById(R.id.imageSSOAZURE).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, main.findViewById(R.id.imageSSOGOOGLE).getVisibility());

        main.findViewById(R.id.imageSSOAZURE).performClick();
        Intent sso = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewSSO.class.getName(), sso.getComponent().getClassName());
        assertEquals("azuread", sso.getStringExtra(ViewSSO.EXTRA_SSO_SYSTEM));

        // Stands in for the answer of ViewSSO: a new intent carrying domain, user name and Base64
        // of the UTF-8 password is enough for the activity to log in.
        Intent back = new Intent(fx.app, ViewMain.class);
        back.putExtra("PARAM_SSO_LOGIN_DOMAIN", "localhost:" + fx.server.port);
        back.putExtra("PARAM_SSO_LOGIN_USERNAME", ANNA);
        back.putExtra("PARAM_SSO_LOGIN_BASE64USERPASSWORD", Base64.getEncoder().encodeToString(ANNA_PASSWORD.getBytes("UTF-8")));
        fx.main.newIntent(back);
        waitFor(() -> Application.G_TABS_LOADED);
        assertEquals("1", Application.G_USER_ID);
    }

    @Test
    public void theNextStartFillsTheFormAndReadsTheSettingsBack() throws Exception {
        // Saved settings act as a previous session. setup() then runs create, start and resume on
        // a second activity, which reads them back.
        Tools.saveSettingsData(fx.app, "prefDomain", "localhost:" + fx.server.port);
        Tools.saveSettingsData(fx.app, "prefUserName", ANNA);
        Tools.saveSettingsData(fx.app, "prefVibrate", "true");
        Tools.saveSettingsData(fx.app, "prefNfcTagEnable", "false");
        ActivityController<ViewMain> next = Robolectric.buildActivity(ViewMain.class).setup();
        assertEquals(ANNA, ((TextView) next.get().findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("localhost:" + fx.server.port, ((TextView) next.get().findViewById(R.id.txtDomain)).getText().toString());
        assertEquals("true", Application.G_VIBRATE);
        assertEquals("false", Application.G_NFCTAG_ENABLE);
        // The second activity is taken down and the static flags set back, because Application
        // keeps them after the test.
        next.pause().stop().destroy();
        Application.G_VIBRATE = "false";
        Application.G_NFCTAG_ENABLE = "true";
    }

    // ---- the main screen: tabs, filters, menu, contact lists, requests, NFC building tags, drawer ----

    @Test
    public void eachTabShowsTheSeedData() throws Exception {
        // Moves the order one day back before login, since the tabs load their data only at login.
        moveOrder("502", -1);
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        waitFor(() -> main.findViewById(R.id.lvExp) != null);

        ListView requests = list(R.id.alarms_listview);
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals("Hans Weber", row(requests, 0, R.id.MsgText));
        assertEquals("Door alarm", row(requests, 0, R.id.MsgBericht));

        ListView tasks = list(R.id.listView_online_users);
        assertEquals(1, tasks.getAdapter().getCount());
        assertEquals("Medication check", row(tasks, 0, R.id.MsgText));

        ExpandableListView contacts = (ExpandableListView) main.findViewById(R.id.lvExp);
        StringBuilder shown = new StringBuilder();
        // Collects every child of every group in adapter order, each name followed by ';', so the
        // expected string ends with a semicolon.
        for (int g = 0; g < contacts.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < contacts.getExpandableListAdapter().getChildrenCount(g); c++)
                shown.append(((ObjUsers) contacts.getExpandableListAdapter().getChild(g, c)).UserFullName).append(';');
        assertEquals("Marco Rossi;Lina Keller;Hans Weber;Eva Huber;", shown.toString());

        // a contact list made but not yet shown lets the users' events pass
        FragmentUsers unshown = new FragmentUsers();
        // The fragment was never attached to a screen, and these posts must still go through
        // without failing. It is unregistered afterwards so it gets no events later in the run.
        Application.bus.post(new MainEvent(MainEnum.XML_USERS_LOADED, ""));
        Application.bus.post(new MainEvent(MainEnum.XML_USERS_UPDATED, ""));
        Application.bus.unregister(unshown);
    }

    @Test
    public void theBuildingFilterAndTheSearchNarrowTheRequests() throws Exception {
        // A second request for order 501 with receiver "spt", so the list starts with two rows.
        fx.server.store.table("requests").add(new JSONObject().put("ID", "78").put("ServiceOrderID", "501").put("Receiver", "spt").put("CrTime", "2024-05-02 14:00:00"));
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        ListView requests = list(R.id.alarms_listview);
        assertEquals(2, requests.getAdapter().getCount());

        Spinner buildings = (Spinner) main.findViewById(R.id.spinner_building);
        // getBuildingIndex turns a building ID into its spinner position.
        buildings.setSelection(Application.getBuildingIndex("3", Application.buildingsList));
        waitFor(() -> requests.getAdapter().getCount() == 1);
        assertEquals("Eva Huber", row(requests, 0, R.id.MsgText));
        // Only the time of day from CrTime is shown in the row.
        assertEquals("14:00", row(requests, 0, R.id.txtDate));
        buildings.setSelection(Application.getBuildingIndex("2", Application.buildingsList));
        waitFor(() -> requests.getAdapter().getCount() == 1 && row(requests, 0, R.id.MsgText).equals("Hans Weber"));

        // Position 0 removes the building filter and brings both rows back.
        buildings.setSelection(0);
        waitFor(() -> requests.getAdapter().getCount() == 2);
        ((TextView) main.findViewById(R.id.search)).setText("clean");
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals("Eva Huber", row(requests, 0, R.id.MsgText));
    }

    @Test
    public void choosingAnotherDayReloadsTheTasks() throws Exception {
        // Moving order 501 to tomorrow leaves two tasks for today at login.
        moveOrder("501", 1);
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        ListView tasks = list(R.id.listView_online_users);
        assertEquals(2, tasks.getAdapter().getCount());

        // The calendar's first child holds the day cells. The loop finds the selected one, today,
        // and needs one to be selected or it runs past the end.
        ViewGroup days = (ViewGroup) ((ViewGroup) main.findViewById(R.id.calendarView)).getChildAt(0);
        int today = 0;
        while (!days.getChildAt(today).isSelected()) today++;
        days.getChildAt(today + 1).performClick();
        waitFor(() -> tasks.getAdapter().getCount() == 1);
        assertEquals("Cleaning", row(tasks, 0, R.id.MsgText));
        assertTrue(days.getChildAt(today + 1).isSelected());
    }

    @Test
    public void hideCompletedAndHideAcceptedHideTheirTasks() throws Exception {
        moveOrder("502", -1);
        moveOrder("501", 0);
        // Order 501 gets status "2". Both hide options below hide a task with this status.
        fx.server.store.find("orders", "ID", "501").put("Status", "2");
        fx.login(ANNA, ANNA_PASSWORD);
        ListView tasks = list(R.id.listView_online_users);
        assertEquals(2, tasks.getAdapter().getCount());
        // Row order is not fixed, so the test finds the index of the row to check.
        int cleaning = row(tasks, 0, R.id.MsgText).equals("Cleaning") ? 0 : 1;

        // Each menu choice flips its flag. Hidden tasks stay in the adapter as GONE views, so the
        // count does not change.
        clickMenu(R.string.hide_complated_tasks);
        assertTrue(Application.G_HIDE_COMPLETED_TASKS);
        assertEquals(android.view.View.GONE, tasks.getAdapter().getView(cleaning, null, tasks).getVisibility());
        assertEquals(android.view.View.VISIBLE, tasks.getAdapter().getView(1 - cleaning, null, tasks).getVisibility());
        clickMenu(R.string.hide_complated_tasks);
        assertFalse(Application.G_HIDE_COMPLETED_TASKS);
        assertEquals(android.view.View.VISIBLE, tasks.getAdapter().getView(cleaning, null, tasks).getVisibility());

        clickMenu(R.string.hide_accepted_tasks);
        assertTrue(Application.G_HIDE_ACCEPTED_TASKS);
        // The completed filter is off again here, so only the accepted filter hides the row.
        assertEquals(android.view.View.GONE, tasks.getAdapter().getView(cleaning, null, tasks).getVisibility());
    }

    @Test
    public void aFabSwitchesTheContactList() throws Exception {
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        // The main fab reveals the location-list fab. Choosing it switches the contact mode and
        // moves the pager to page 2.
        main.findViewById(R.id.fab).performClick();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fab_location_list).getVisibility());
        main.findViewById(R.id.fab_location_list).performClick();
        assertEquals("nav_contact_location", Application.G_CONTACTS_BUILDING_LIST);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        ExpandableListView contacts = (ExpandableListView) main.findViewById(R.id.lvExp);
        // The location list reloads the users: three, grouped with the support team first and two
        // in the second group.
        waitFor(() -> Application.usersList.size() == 3 && contacts.getExpandableListAdapter().getGroup(0).equals(fx.app.getString(R.string.txt_userlist_supportteam)));
        assertEquals(2, contacts.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void aRequestFromTheHubAppearsAndOpensItsTaskAndASaveFromARequestTakesItsRow() throws Exception {
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        ListView requests = list(R.id.alarms_listview);
        // Pipe-separated fields are read by position, and empty fields keep their places. The
        // seventh field is order 501, which the request opens.
        String line = "service|eva.huber@example.org|Eva Huber||online|0|501|Cleaning|||||||||||||||90|0||3||2024-05-02 13:00:00";
        assertTrue(fx.server.send(ANNA_UID, "ReceiveMessage", line));
        waitFor(() -> requests.getAdapter().getCount() == 2);

        // The pushed request is assumed at position 0, and clicking it opens ViewOrder for its
        // order.
        requests.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewOrder.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("com.lorsaro.espa.MESSAGE_ORDERID"));

        // This intent stands in for a notification: XML_ORDERS_OPEN moves the pager to page 1.
        Intent note = new Intent(fx.app, ViewMain.class).putExtra("param_in_msg", "XML_ORDERS_OPEN").putExtra("param_in_data", line);
        fx.main.newIntent(note);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        requests.performItemClick(null, 1, 0); // Hans Weber's request of the seed
        // Builds the ViewOrder the click asked for and waits for it to load before changing and
        // saving the order.
        ViewOrder order = Robolectric.buildActivity(ViewOrder.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) order.findViewById(R.id.textServiceName)).getText().length() > 0);
        order.findViewById(R.id.btnProgress).performClick();
        order.findViewById(R.id.buttonSaveOrder).performClick();
        // Saving from a request removes that request's row, leaving only the pushed one.
        waitFor(() -> requests.getAdapter().getCount() == 1);
        assertEquals("Eva Huber", row(requests, 0, R.id.MsgText));
    }

    @Test
    public void aRequestCanBeRemovedAndTheListCleared() throws Exception {
        fx.server.store.table("requests").add(new JSONObject().put("ID", "78").put("ServiceOrderID", "501").put("Receiver", "spt").put("CrTime", "2024-05-02 14:00:00"));
        fx.login(ANNA, ANNA_PASSWORD);
        ListView requests = list(R.id.alarms_listview);
        int eva = row(requests, 0, R.id.MsgText).equals("Eva Huber") ? 0 : 1;

        // The long-click handler is called directly, with a null view. The remove dialog is
        // confirmed, and the server's table shrinks as well.
        requests.getOnItemLongClickListener().onItemLongClick(requests, null, eva, 0);
        clickOk();
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals("Hans Weber", row(requests, 0, R.id.MsgText));
        waitFor(() -> fx.server.store.table("requests").size() == 1);

        // Clearing empties the adapter and shows the empty-list frame next to the list.
        clickMenu(R.string.txt_clear_alarm_list);
        assertEquals(0, requests.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, ((ViewGroup) requests.getParent()).findViewById(R.id.EmptyMsgFrame).getVisibility());
    }

    @Test
    public void anotherSupportUsersRequestRemovalAndTaskSaveReachTheTabs() throws Exception {
        fx.login(ANNA, ANNA_PASSWORD);
        ListView requests = list(R.id.alarms_listview), tasks = list(R.id.listView_online_users);
        // A second hub client with another user's UID and role "spt" acts as a colleague's device.
        SignalRClient marco = new SignalRClient(fx.app, SignalRClient.Protocol.https, "localhost:" + fx.server.port, "EExpertHub",
                "UserUID=6f1c2a40-0002-4e7a-9c11-a1b2c3d4e502&Role=spt", "false");
        marco.connect();
        waitFor(() -> marco.getState() == ESignalRStatus.CONNECTED);
        String line = "service|eva.huber@example.org|Eva Huber||online|0|501|Cleaning|||||||||||||||90|0||3||2024-05-02 13:00:00";
        marco.invoke("SendService", line);
        waitFor(() -> requests.getAdapter().getCount() == 2);
        int eva = row(requests, 0, R.id.MsgText).equals("Eva Huber") ? 0 : 1;
        // A request sent by another support user shows no private marker.
        assertEquals(android.view.View.GONE, requests.getAdapter().getView(eva, null, requests).findViewById(R.id.textPrivate).getVisibility());

        // G_USER_ID is switched to "2" only for this web call, so the removal comes from the other
        // user. It is set back to "1" after the row disappears.
        Application.G_USER_ID = "2"; // the web service call of Marco's device
        WebServices.RequestsDel(fx.app, line, "0");
        waitFor(() -> requests.getAdapter().getCount() == 1);
        Application.G_USER_ID = "1";

        // The order is moved to today first, so the saved task shows up in today's task list.
        moveOrder("501", 0);
        marco.invoke("UpdateService", "event|marco.rossi@example.org|Marco Rossi|", "spt", "501", "2", "");
        waitFor(() -> tasks.getAdapter().getCount() == 2);
        // The extra client is aborted, and the test waits for that state before it ends.
        marco.abort(null);
        waitFor(() -> marco.getState() == ESignalRStatus.ABORTED);
    }

    private void readTag(byte[] id) {
        // A mock tag with only the given ID and no technologies, delivered as a discovered-tag
        // intent.
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[0], new Bundle[0], 0L));
        fx.main.newIntent(intent);
    }

    @Test
    public void anNfcBuildingTagArmsAndDisarmsTheBuilding() throws Exception {
        fx.login(ANNA, ANNA_PASSWORD);
        // The seed data ties this tag ID to building 2, "Casa A".
        readTag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textBuildingTitle) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Casa A", ((TextView) dialog.findViewById(R.id.textBuildingTitle)).getText().toString());

        // Each button writes the building's Armed value on the server: "0" to disarm, "1" to arm.
        dialog.findViewById(R.id.buttonDeactivateAlarm).performClick();
        waitFor(() -> fx.server.store.find("buildings", "ID", "2").getString("Armed").equals("0"));
        dialog.findViewById(R.id.buttonActivateAlarm).performClick();
        waitFor(() -> fx.server.store.find("buildings", "ID", "2").getString("Armed").equals("1"));
    }

    @Test
    public void anUnknownNfcTagSaysThereIsNoTask() throws Exception {
        fx.login(ANNA, ANNA_PASSWORD);
        // A tag ID with no match in the seed data ends in a toast saying there is no task.
        readTag(new byte[]{0x01, 0x02, 0x03, 0x04});
        waitFor(() -> fx.app.getString(R.string.txt_nfc_notask).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        ViewMain main = fx.login(ANNA, ANNA_PASSWORD);
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // The two arrays are parallel: the drawer item at index i must start the screen at index
        // i.
        int[] items = {R.id.nav_phone, R.id.nav_calendar, R.id.nav_browser, R.id.nav_qr, R.id.nav_settings};
        Class<?>[] screens = {ViewPhone.class, ViewCalendar.class, ViewURL.class, ViewQr.class, ViewSounds.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
