/*
 * Drives the task screen through a real Robolectric activity started from the same intent a tapped
 * task notification carries, against the local test server the login fixture starts. Each test
 * logs in fresh in login() and tears the fixture down in close(). openFromNotification posts the
 * notifications, pulls the saved intent back out of the shadow NotificationManager, and builds the
 * activity from it. The server's data is loaded on background work, so every check of loaded
 * content goes through waitFor. The tests then assert both what the screen shows and what reached
 * the server's store.
 */
package com.lorsaro.app;

import static com.lorsaro.app.LoginFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorsaro.expert.R;
import com.lorsaro.progress.NumberProgressBar;
import com.lorsaro.web.WebServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/** The task screen as a task notification opens it, with Anna logged in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ViewOrderTest {
    /**
     * Rebuilt before every test; fx, app and server are only valid once login() has run.
     */
    private LoginFixture fx;
    private Context app;
    private Server server;

    @Before
    public void login() throws Exception {
        fx = new LoginFixture();
        fx.login(LoginFixture.ANNA, LoginFixture.ANNA_PASSWORD);
        // app and server are copied out of the fixture so helpers and tests can reach them without
        // going through fx.
        app = fx.app;
        server = fx.server;
    }

    @After
    public void close() throws Exception {
        // Closing the fixture ends its server, so the next test's login starts on a server with
        // its original data.
        fx.close();
    }

    private ViewOrder openFromNotification(int orderId) {
        // Notifications are looked up below by the order ID passed here, so that ID must be the
        // one the screen is then expected to load.
        new Note(app).CreateNote(orderId, R.drawable.ic_launcher, "Task", "text");
        // a later note of another order leaves this one's tap to its own order
        new Note(app).CreateNote(orderId + 1, R.drawable.ic_launcher, "Task", "text");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent's saved intent is exactly what a tap would send, so the activity gets
        // the notification's own extras rather than ones the test builds.
        Intent intent = shadowOf(shadowOf(nm).getNotification(orderId).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(ViewOrder.class, intent).setup().get();
    }

    private static String text(ViewOrder screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndSavesStatusAndDuration() throws Exception {
        ViewOrder screen = openFromNotification(501);
        // Name, notes list and progress bar fill from separate asynchronous loads, so all three
        // are waited for together before any field is read.
        waitFor(() -> text(screen, R.id.textServiceName).equals("Cleaning") && ((ListView) screen.findViewById(R.id.listViewNotes)).getAdapter() != null
                && ((NumberProgressBar) screen.findViewById(R.id.numberbar1)).getProgress() == 60);
        assertEquals("Eva Huber", text(screen, R.id.textUser));
        assertEquals("Kitchen and bath", text(screen, R.id.txtDescr));
        assertEquals("Marco Rossi", text(screen, R.id.textResUser));
        // Only the start of the duration button's text is checked; its end holds the length, which
        // the picker step below changes.
        assertTrue(text(screen, R.id.buttonDuration).startsWith("02/05/2024 14:00"));

        screen.findViewById(R.id.bntCompleted).performClick();
        screen.findViewById(R.id.buttonDuration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabbedDialog dialog = (TabbedDialog) screen.getSupportFragmentManager().findFragmentByTag("TabbedDialog");
        ((ViewPager) dialog.getView().findViewById(R.id.masterViewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        // The child fragment manager holds every page of the pager, so the duration page is picked
        // out by its type.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) if (f instanceof FragmentDateTime_Duration) page = f;
        TimePicker picker = page.getView().findViewById(R.id.durationPicker);
        // The order is expected to last one hour before the change; setting 1 h 15 min makes a
        // start at 14:00 end at 15:15, as checked after the save.
        assertEquals(1, picker.getHour());
        picker.setHour(1);
        picker.setMinute(15);
        page.getView().findViewById(R.id.btnDateTimeSet).performClick();
        assertTrue(text(screen, R.id.buttonDuration).endsWith("1 hour 15 minutes"));
        screen.findViewById(R.id.buttonSaveOrder).performClick();

        // The bar dropping back to 0 is used as the sign that the save round trip has finished.
        waitFor(() -> ((NumberProgressBar) screen.findViewById(R.id.numberbar1)).getProgress() == 0);
        // Reading the order back through the app's own web service checks the stored values, not
        // just the screen.
        ObjOrders saved = WebServices.SynServiceOrdersIDGet(app, "501", false);
        assertEquals("2", saved.Status);
        assertEquals("2024-05-02 14:00:00", saved.StartTimeStr);
        assertEquals("2024-05-02 15:15:00", saved.EndTimeStr);
        screen.onBackPressed();
        // With the changes saved, back closes the screen at once without a save prompt.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesASaveWithoutServiceOrOverAnotherUsersChange() throws Exception {
        // An empty order ID opens a new, unsaved task for user 4 with no service chosen yet.
        Intent intent = new Intent(app, ViewOrder.class).putExtra(ViewOrder.EXTRA_MESSAGE_ORDERID, "").putExtra(ViewOrder.EXTRA_MESSAGE_ORDERUSERID, "4");
        ViewOrder fresh = Robolectric.buildActivity(ViewOrder.class, intent).setup().get();
        fresh.findViewById(R.id.buttonSaveOrder).performClick();
        assertEquals(app.getString(R.string.txt_order_selectservice), ShadowToast.getTextOfLatestToast());
        // The order table still holding 3 rows shows the refused save created no order.
        assertEquals(3, server.store.table("orders").size());

        ViewOrder screen = openFromNotification(500);
        waitFor(() -> text(screen, R.id.textServiceName).equals("Medication check"));
        JSONObject order = server.store.find("orders", "ID", "500");
        // The server's threads use the same store, so the change is made under its lock to
        // simulate another user's later edit.
        synchronized (server.store) {
            order.put("UpdateDateStr", "2024-05-01 08:30:00");
        }
        // Tapping progress leaves an unsaved change, which makes back ask whether to save first.
        screen.findViewById(R.id.btnProgress).performClick();
        screen.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.txt_order_need_save), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save is refused because the server's update time no longer matches the one the
        // screen loaded.
        waitFor(() -> app.getString(R.string.service_order_save_modified).equals(ShadowToast.getTextOfLatestToast()));
        // The server row keeps its old status, and the screen stays open after the refused save.
        assertEquals("1", order.getString("Status"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addsANoteAndOpensTheAttachment() throws Exception {
        ViewOrder screen = openFromNotification(502);
        waitFor(() -> text(screen, R.id.textServiceName).equals("Door alarm"));
        screen.findViewById(R.id.fabNote).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.noteText)).setText("Door closed again");
        // The note is added to the list at once; the server copy arrives later, hence the wait
        // that follows.
        dialog.findViewById(R.id.btnNoteExternal).performClick();
        ListView notes = screen.findViewById(R.id.listViewNotes);
        assertEquals("Door closed again", ((ObjOrderNotes) notes.getAdapter().getItem(notes.getAdapter().getCount() - 1)).ReportNote);
        waitFor(() -> server.store.find("notes", "ReportNote", "Door closed again") != null);
        assertEquals("502", server.store.find("notes", "ReportNote", "Door closed again").getString("ServiceOrderID"));

        while (shadowOf(screen).getNextStartedActivity() != null) ;
        screen.findViewById(R.id.fabAttach).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ViewURL.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(opened[0].getStringExtra(ViewURL.EXTRA_PAGE_HTML).contains("<h1>Door alarm</h1>"));
    }

    @Test
    public void anUnknownOrderIsReportedAndClosed() throws Exception {
        // The server has no order 999, so the screen shows the wrong-task message and finishes
        // itself.
        ViewOrder screen = openFromNotification(999);
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.txt_order_opencorrecttask), ShadowToast.getTextOfLatestToast());
    }
}
