/*
 * Exercises the user card and the screens reached from it after a fresh login on the local test
 * server: the card's tabs, phone and camera buttons, the NFC tag, barcode and Wi-Fi menu actions,
 * the home-automation tab, task parameters, and device enrolment. Each screen is built as a
 * Robolectric activity from the same intent its caller would send. A custom shadow makes the
 * card's TabActivity return the TabHost from its layout, so the tab specs can be read back. Menus
 * are opened through the popup window's list, and scanned codes are pushed straight into the
 * barcode dialog's processor. Results are checked in the server's store and in the messages it
 * received.
 */
package com.lorsaro.app;

import static com.lorsaro.app.LoginFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.lorsaro.barcode.DialogBarcodeCapture;
import com.lorsaro.expert.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import standin.Server;

/** The user card with its tabs and devices, task parameters and device enrolment, opened as their callers open them after Anna's login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewUserTest.LayoutTabHost.class)
public class ViewUserTest {
    /** Robolectric's TabActivity shadow hands out a TabHost of its own; the platform's getTabHost is the one of the layout. */
    @Implements(TabActivity.class)
    public static class LayoutTabHost extends ShadowActivityGroup {
        /**
         * Robolectric injects the activity this shadow belongs to, so the layout lookup below runs
         * on the real view tree.
         */
        @RealObject private TabActivity real;

        @Implementation
        protected TabHost getTabHost() {
            // This returns the TabHost the layout inflated, so tab3() reads the specs the card
            // actually added.
            return real.findViewById(android.R.id.tabhost);
        }
    }

    private LoginFixture fx;
    private Server server;
    private Context app;

    @Before
    public void login() throws Exception {
        fx = new LoginFixture();
        server = fx.server;
        app = fx.app;
        // Camera permission is granted before login, so the barcode dialog the scan helper opens
        // can use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fx.login(LoginFixture.ANNA, LoginFixture.ANNA_PASSWORD);
    }

    @After
    public void stop() throws Exception {
        fx.close();
    }

    private ActivityController<ViewUser> card(String userId) {
        // The card is opened with the flags its callers use; the user ID travels as the extra.
        Intent intent = new Intent(app, ViewUser.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(ViewUser.class, intent.putExtra(ViewUser.EXTRA_MESSAGE_USERID, userId)).setup();
    }

    private static String text(Activity screen, int id) {
        // The decor view covers the whole window, so the same lookup works for any activity.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the card's `user` menu and picks the item. */
    private static void menu(ViewUser screen, int itemId) {
        screen.findViewById(R.id.imageViewMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu opens as a popup in its own window; the newest window view is taken to be that
        // popup.
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first search: the view itself, then each child in order; the first match wins, and
        // null means no view of that type.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private void toast(int res, String suffix) throws Exception {
        // The suffix carries what the screen appends to the message, such as a space and the
        // owner's full name.
        String expected = app.getString(res) + suffix;
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The tab the card gives its third place; TabHost starts it in the card on a device. */
    private static Intent tab3(ViewUser screen) {
        // The shadow TabHost keeps each spec by tag; the spec's content intent is the activity
        // TabHost would start on a device.
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(screen.getTabHost())).getSpecByTag("tab3");
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    @Test
    public void cardShowsTheHeaderAndTheTabOfTheDomoticaType() throws Exception {
        ViewUser screen = card("4").get();
        assertEquals("Hans Weber", text(screen, R.id.textUserFullName));
        assertEquals(" hans.weber@example.org ", text(screen, R.id.textUserEmail));
        // With the default home-automation type, the third tab is tabUserDomotica.
        assertEquals(tabUserDomotica.class.getName(), tab3(screen).getComponent().getClassName());

        // The type is a static field read when the card builds its tabs, so a second card picks up
        // the change.
        Application.G_DOMOTICA_TYPE = "mqtt";
        assertEquals(tabUserMqtt.class.getName(), tab3(card("4").get()).getComponent().getClassName());
    }

    @Test
    public void thePhoneButtonOffersAnOfficeNumberAloneAndTheButtonsWaitForTheUser() throws Exception {
        ObjUsers eva = Application.getUser("5");
        // Only the cached user object is changed, clearing every number except the office one so
        // that button shows alone.
        eva.SoftPhone = eva.PhoneNumber = eva.MobilePhone = "";
        eva.OfficePhone = "0041441110005";
        card("5").get().findViewById(R.id.imageButton_user_phone).performClick();
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOfficePhone).getVisibility());

        Application.G_WIFI_CONNECTED = true;
        // User 99 has no data; the test passes only if both buttons handle that without throwing.
        ViewUser unknown = card("99").get();
        unknown.findViewById(R.id.imageButton_user_ipcam).performClick();
        unknown.findViewById(R.id.imageButton_user_phone).performClick();
    }

    @Test
    public void aTagIsAssignedAndAnotherUsersTagNamesItsOwner() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // The mock tag's ID bytes 04 11 22 33 are expected to be stored as the hex text
        // "04112233".
        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[]{4, 0x11, 0x22, 0x33}, new int[0], new Bundle[0], 0));
        ActivityController<ViewUser> lina = card("3");
        // The tag menu item prepares the card to take the next tag, which newIntent then delivers
        // as a discovered tag.
        menu(lina.get(), R.id.action_user_tag);
        lina.newIntent(tag);
        toast(R.string.txt_nfc_assignsuccess, " Lina Keller");
        assertEquals("04112233", server.store.user("3").optString("NFCtagID"));

        // The same tag on user 5's card is refused with its owner named, and user 5's tag field
        // stays empty.
        card("5").newIntent(tag);
        toast(R.string.txt_nfc_nfcexists, " Lina Keller");
        assertEquals("", server.store.user("5").optString("NFCtagID"));
    }

    /** The camera and the barcode engine do not run here: a detection enters the dialog's detector processor. */
    @SuppressWarnings("unchecked")
    private static void scan(ViewUser screen, String code) throws Exception {
        // Toasts are cleared because scans can repeat the same message, and toast() matches the
        // text only.
        ShadowToast.reset();
        menu(screen, R.id.action_iqpc_device);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("DialogBarcodeCapture");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's processor field is private, so reflection is used to reach it.
        Field processor = DialogBarcodeCapture.class.getDeclaredField("mProcessor");
        processor.setAccessible(true);
        Barcode barcode = new Barcode();
        // Both the raw and the display value carry the code, whichever one the handler reads.
        barcode.rawValue = barcode.displayValue = code;
        // The key 1 is arbitrary; the processor receives a single detected barcode.
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(1, barcode);
        ((Detector.Processor<Barcode>) processor.get(dialog)).receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    @Test
    public void aScannedDeviceIsRegisteredAndAMacAddressAssigned() throws Exception {
        ViewUser screen = card("3").get();
        // A code of the form prefix@serial registers device SN1: the server must get the SendQr
        // message and then close the dialog.
        scan(screen, "Android@SN1");
        waitFor(() -> server.received.contains("SendQr|lina.keller@example.org|SN1") && screen.getFragmentManager().findFragmentByTag("DialogBarcodeCapture") == null);
        toast(R.string.iqpc_assign_success, "");
        // The device row for SN1 now belongs to user 3.
        assertEquals("3", server.store.find("devices", "DeviceSN", "SN1").optString("UserID"));

        scan(screen, "AA:BB:CC:DD:EE:77");
        toast(R.string.iqpc_assign_success, "");
        // A MAC address code is saved on the user row itself.
        assertEquals("AA:BB:CC:DD:EE:77", server.store.user("3").optString("MacAddress"));
        scan(screen, "AA:BB:CC:DD:EE:77");
        // Scanning the address the user already has gives the "exists" message, not a second
        // assignment.
        toast(R.string.iqpc_assign_exsist, "");
        scan(screen, "AA:BB:CC:DD:EE:01");
        // A different address yields the "taken" message, after which the dialog closes.
        toast(R.string.iqpc_assign_taken, "");
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("DialogBarcodeCapture") == null);
    }

    @Test
    public void theWifiDialogSendsTheConnectedNetworkToTheUsersDevice() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The shadow SSID carries the quotes the platform puts around it; the dialog is expected
        // to show it without them.
        shadowOf(wifi).setSSID("\"Home\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ViewUser screen = card("3").get();
        menu(screen, R.id.action_wifi_device);
        View dialog = screen.getFragmentManager().findFragmentByTag("DialogWifi").getView();
        assertEquals("Home", text(dialog, R.id.tvApSssidConnected));
        ((EditText) dialog.findViewById(R.id.edtApPassword)).setText("secret");
        ((EditText) dialog.findViewById(R.id.edtMemo)).setText("Kitchen");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The message ends with the first service's ID from the application's list and the memo
        // entered above.
        waitFor(() -> server.received.contains("SendMessage|lina.keller@example.org|wifi|anna.meier@example.org|Anna Meier|Home|secret|" + Application.servicesList.get(0).ID + "|Kitchen"));
        // After a successful send the dialog fragment is removed.
        assertNull(screen.getFragmentManager().findFragmentByTag("DialogWifi"));
    }

    private boolean hubGot(String message) {
        // Matches by prefix, since the received message has more fields after the part the caller
        // names.
        return server.received.stream().anyMatch(m -> m.startsWith("SendMessage|hans.weber@example.org|" + message));
    }

    /** Hans has no live link of his own: the stand-in of his home controller answers for it. */
    @Test
    public void aDomoticaSwitchTurnsOnOverTheHubAndTheDeviceEventsUpdateTheTab() throws Exception {
        // TabHost does not start tab content under Robolectric, so the tab is built from the
        // intent of the card's third spec.
        tabUserDomotica tab = Robolectric.buildActivity(tabUserDomotica.class, tab3(card("4").get())).setup().get();
        ListView list = tab.findViewById(R.id.listViewDomotica);
        // The list loads asynchronously; four devices with the first one OFF is the state the
        // click below starts from.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && text(list.getAdapter().getView(0, null, list), R.id.NodeValue).equals(" OFF "));
        assertEquals("Living room light", text(list.getAdapter().getView(0, null, list), R.id.DeviceTitle));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutBlock).getVisibility());
        list.performItemClick(null, 0, 0);
        // The set command goes to user 4's hub as JSON with escaped quotes, naming the device's
        // node, instance, class and new value.
        waitFor(() -> hubGot("domotica_set|anna.meier@example.org|Anna Meier|{\\\"nodeid\\\":\\\"5\\\", \\\"instance\\\":\\\"1\\\", \\\"class\\\":\\\"37\\\", \\\"classindex\\\":\\\"0\\\", \\\"value\\\":\\\"true\\\"}|"));
        waitFor(() -> server.store.find("domotica", "ID", "1").optString("Value").equals("true"));
        // The row only shows ON once the store has changed, which the wait before this check
        // ensures.
        assertEquals(" ON ", text(list.getAdapter().getView(0, null, list), R.id.NodeValue));

        tab.findViewById(R.id.btnBlock15).performClick();
        tab.findViewById(R.id.btnDomBlock).performClick();
        // After the 15 button, the block command sent to the hub carries 900.
        waitFor(() -> hubGot("domotica_block_set|anna.meier@example.org|Anna Meier|900"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutActivate).getVisibility());
        tab.findViewById(R.id.btnDomActivate).performClick();
        // Activating undoes the block, showing the block controls again and hiding the activate
        // controls.
        waitFor(() -> tab.findViewById(R.id.layoutBlock).getVisibility() == View.VISIBLE && tab.findViewById(R.id.layoutActivate).getVisibility() == View.GONE);

        // a device list that arrives after its tab has gone starts no refresh
        ActivityController<tabUserDomotica> gone = Robolectric.buildActivity(tabUserDomotica.class, tab3(card("4").get())).setup();
        // The tab is destroyed before the device list comes in, to simulate a load finishing after
        // the user has left.
        gone.pause().stop().destroy();
        ListView goneList = gone.get().findViewById(R.id.listViewDomotica);
        Object shown = goneList.getAdapter();
        gone.get().onDomoticaLoaded(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter object staying the same shows the late list did not refresh the list view.
        assertSame(shown, goneList.getAdapter());
    }

    /** The parameters of task 500 as the tasks tab opens them. */
    private ViewParams params() {
        // These are the extras the tasks tab sets for order 500 of user 4 and service 11.
        Intent intent = new Intent(app, ViewParams.class).putExtra(ViewParams.EXTRA_OPEN_FROM_LIST, true).putExtra(ViewParams.EXTRA_SERVICEORDERID, "500")
                .putExtra(ViewParams.EXTRA_USERID, "4").putExtra(ViewParams.EXTRA_SERVICEID, "11").putExtra(ViewParams.EXTRA_SERVICENAME, "Medication check");
        return Robolectric.buildActivity(ViewParams.class, intent).setup().get();
    }

    @Test
    public void taskParametersLoadAndAnIntValueIsSavedWithTheStatusItMoves() throws Exception {
        ViewParams screen = params();
        ListView list = screen.findViewById(R.id.params_listview);
        // Service 11 has three parameters in the server data; the list fills after loading.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Blood pressure", text(list.getAdapter().getView(0, null, list), R.id.MsgText));
        assertEquals("Medication check", text(screen, R.id.textServiceName));

        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.editTextNumber);
        // The dialog opens with the value stored for this parameter.
        assertEquals("135", number.getText().toString());
        number.setText("140");
        dialog.findViewById(R.id.btnValueSet).performClick();
        // The save is followed by an UpdateService message whose tail the test expects for order
        // 500.
        waitFor(() -> server.received.stream().anyMatch(m -> m.startsWith("UpdateService|") && m.contains("|spt|500|2")));
        assertEquals("140", server.store.find("paramvalues", "ID", "700").optString("Value"));
        // Saving the value also moves order 500 to status "6" in the store.
        assertEquals("6", server.store.find("orders", "ID", "500").optString("Status"));
    }

    @Test
    public void aDateParameterIsSavedWithAsciiDigitsInAnArabicLocale() throws Exception {
        // A fourth parameter of value type 7 is added to the store before the screen loads, so it
        // appears as the fourth row.
        server.store.table("params").add(new JSONObject("{ParamID:'104',ServiceID:'11',Name:'Next visit',ValueType:'7',ValueList:'',DefaultValue:'',IsRequired:'0'}"));
        Locale before = Locale.getDefault();
        // The Arabic locale applies only while the screen is created and is restored at once, so
        // it cannot leak into later tests.
        Locale.setDefault(new Locale("ar", "EG"));
        ViewParams screen = params();
        Locale.setDefault(before);
        ListView list = screen.findViewById(R.id.params_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        list.performItemClick(null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePickerParam)).updateDate(2026, 11, 24);
        ((TimePicker) dialog.findViewById(R.id.timePickerParam)).setHour(9);
        ((TimePicker) dialog.findViewById(R.id.timePickerParam)).setMinute(30);
        dialog.findViewById(R.id.btnValueSet).performClick();
        waitFor(() -> server.received.stream().anyMatch(m -> m.startsWith("UpdateService|") && m.contains("|spt|500|2")));
        // The saved text uses ASCII digits and the yyyy-MM-dd HH:mm:ss form despite the Arabic
        // locale at creation.
        assertEquals("2026-12-24 09:30:00", server.store.match("paramvalues", "ParamID", "104").get(0).optString("Value"));
    }

    @Test
    public void aPhotoParameterIsTakenThroughTheFileProviderAndUploaded() throws Exception {
        server.store.table("params").add(new JSONObject("{ParamID:'103',ServiceID:'11',Name:'Door photo',ValueType:'8',ValueList:'',DefaultValue:'',IsRequired:'0'}"));
        // An activity with an image-capture filter is registered so the parameter's capture intent
        // resolves to a camera app.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        ViewParams screen = params();
        ListView list = screen.findViewById(R.id.params_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        list.performItemClick(null, 3, 3);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's target is a URI from the app's FileProvider, not a plain file path.
        assertEquals("com.lorsaro.expert.fileprovider", output.getAuthority());
        // The test plays the camera: it writes a 40×30 JPEG to the file in the app's Pictures
        // folder that the URI's last segment names.
        try (OutputStream photo = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // Returning RESULT_OK with the same intent lets the screen record the value and upload the
        // file.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> !server.store.match("paramvalues", "ParamID", "103").isEmpty());
        // The stored value is the file name the upload is then expected to have used.
        String name = server.store.match("paramvalues", "ParamID", "103").get(0).optString("Value");
        waitFor(() -> server.store.files.containsKey(name));
        // Opening the parameter again loads the uploaded photo into the dialog's image view.
        list.performItemClick(null, 3, 3);
        ImageView photo = ShadowDialog.getLatestDialog().findViewById(R.id.imageCamera);
        // Picasso hands its results over in batches after 200 ms of the device's clock
        waitFor(() -> {
            // Each poll moves the main looper clock on by 200 ms so the image loader's delayed
            // batch can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable() != null;
        });
    }

    @Test
    public void enrolmentListsThePoliciesAndShowsATokenForOne() throws Exception {
        ViewQr screen = Robolectric.buildActivity(ViewQr.class).setup().get();
        ListView list = screen.findViewById(R.id.PolicyList);
        // The server data has two policies; the QR image and token stay hidden until one is
        // chosen.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.imageQr).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtToken).getVisibility());
        assertEquals("standard", text(list.getAdapter().getView(1, null, list), R.id.PolicyDescr));
        // Picking the second policy asks the server for a token and shows it.
        list.performItemClick(null, 1, 1);
        waitFor(() -> !text(screen, R.id.txtToken).isEmpty());
        // The token shown exists in the store, tied to the chosen policy, and the policy list is
        // hidden.
        assertEquals("standard", server.store.find("tokens", "Token", text(screen, R.id.txtToken)).optString("PolicyID"));
        assertEquals(View.GONE, list.getVisibility());
    }
}
