/*
 * Tests the ViewPhone softphone screen against far-end phones, which are linphone Cores the test
 * creates and registers on the app's SIP domain. Before each test the fixture logs in, and the
 * test waits for the app's own SIP registration. phone() and screen() record everything they
 * create so that stop() can end it: screens first, then the fixture, then the far-end cores. Calls
 * are placed, answered, muted and ended by clicking the screen's buttons. Results are read from
 * the call objects of Application.G_LINPHONECORE and of the far ends, and from the line-status
 * image checked with shows().
 */
package com.lorsaro.app.sip;

import static com.lorsaro.app.LoginFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.app.AdapterPhoneLog;
import com.lorsaro.app.Application;
import com.lorsaro.app.LoginFixture;
import com.lorsaro.app.ViewPhone;
import com.lorsaro.expert.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The softphone after Anna's login (SIP 201); stand-in phones registered as 202 (Marco) and 203 (Lina) are the far ends. */
@RunWith(RobolectricTestRunner.class)
public class ViewPhoneTest {
    private LoginFixture fx;
    private final List<Core> phones = new ArrayList<>();
    private final List<ActivityController<ViewPhone>> screens = new ArrayList<>();

    @Before
    public void login() throws Exception {
        fx = new LoginFixture();
        fx.login(LoginFixture.ANNA, LoginFixture.ANNA_PASSWORD);
        // Calls only work once the app itself is registered, so every test starts after this flag
        // is set.
        waitFor(() -> Application.G_SIP_CONNECTED);
    }

    @After
    public void stop() throws Exception {
        // Each screen goes through pause, stop and destroy before the fixture closes; the far-end
        // cores stop last.
        for (ActivityController<ViewPhone> c : screens) c.pause().stop().destroy();
        fx.close();
        for (Core c : phones) c.stop();
    }

    @Test
    public void aCallAsTheUserCardStartsItRingsConnectsMutesAndEndsInTheLog() throws Exception {
        Core marco = phone("202");
        // An outgoing call to 202 as the user card opens it, with an empty call device and an
        // empty service order ID.
        Intent call = new Intent(fx.app, ViewPhone.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                .putExtra(ViewPhone.EXTRA_MESSAGE_USERFULLNAME, "Marco Rossi").putExtra(ViewPhone.EXTRA_MESSAGE_PHONENUMBER, "202")
                .putExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE, "out").putExtra(ViewPhone.EXTRA_MESSAGE_CALLDEVICE, "").putExtra(ViewPhone.EXTRA_MESSAGE_SERVICEORDERID, "");
        ViewPhone phone = screen(call).get();
        assertEquals("202", text(phone, R.id.textPhoneNumber1));
        // Number and name come from the extras and show before any call is placed.
        assertEquals("Marco Rossi", text(phone, R.id.textPhoneFullName1));

        phone.findViewById(R.id.btnPhoneCall).performClick();
        waitFor(() -> shows(phone, R.id.imgLineStat1, R.drawable.ic_ring_volume_black_24dp));
        // The remote URI is built from the dialled number and the SIP domain.
        assertEquals("sip:202@localhost", Application.G_LINPHONECORE.getCurrentCall().getRemoteAddress().asStringUriOnly());
        assertEquals(Call.State.OutgoingRinging, Application.G_LINPHONECORE.getCurrentCall().getState());
        // At the same moment, the app's call is ringing out and the far end holds it as
        // IncomingReceived.
        assertEquals(Call.State.IncomingReceived, marco.getCurrentCall().getState());

        marco.getCurrentCall().accept();
        waitFor(() -> shows(phone, R.id.imgLineStat1, R.drawable.ic_phone_in_talk_black_24dp));
        // Once the far end accepts, the line shows the in-talk icon and the transfer button
        // becomes visible.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.btnTransfer).getVisibility());

        phone.findViewById(R.id.toggleBtnMicrophone).performClick();
        assertFalse(Application.G_LINPHONECORE.micEnabled());

        phone.findViewById(R.id.btnPhoneHangup).performClick();
        assertTrue(phone.isFinishing());
        assertEquals(0, marco.getCallsNb());
        // Hang-up finishes the screen, ends the call on the far side, and must turn the microphone
        // back on, so the mute does not outlast the call.
        assertTrue(Application.G_LINPHONECORE.micEnabled());
        waitFor(() -> shows(phone, R.id.imgLineStat1, R.drawable.ic_call_end_black_24dp));
        phone.findViewById(R.id.btnShowLogs).performClick();
        waitFor(() -> phone.findViewById(R.id.listViewLog) != null);
        AdapterPhoneLog log = (AdapterPhoneLog) ((ListView) phone.findViewById(R.id.listViewLog)).getAdapter();
        // The log opened after the call ends holds exactly the one call made, with number 202.
        assertEquals(1, log.getCount());
        assertEquals("202", log.getPhoneNumber(0));
    }

    @Test
    public void anIncomingCallOpensThePhoneAndAnswerAcceptsItAlsoWhileAnotherCallRuns() throws Exception {
        Core marco = phone("202"), lina = phone("203");
        // 201 is the logged-in user's SIP number, so this call rings the app.
        marco.invite("201");
        ActivityController<ViewPhone> c = screen(ringing());
        ViewPhone phone = c.get();
        assertEquals("Marco Rossi", text(phone, R.id.textPhoneFullName1));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.btnPhoneAnswer).getVisibility());
        phone.findViewById(R.id.btnPhoneAnswer).performClick();
        // Checked straight after the click with no wait, so the answer must already have reached
        // the far end.
        assertEquals(Call.State.StreamsRunning, marco.getCurrentCall().getState());
        waitFor(() -> shows(phone, R.id.imgLineStat1, R.drawable.ic_phone_in_talk_black_24dp));

        lina.invite("201");
        c.newIntent(ringing());
        assertEquals("203", text(phone, R.id.textPhoneNumber1));
        phone.findViewById(R.id.btnPhoneAnswer).performClick();
        assertEquals(Call.State.StreamsRunning, lina.getCurrentCall().getState());

        // opened again with both calls, both lines show their numbers; recreated, it keeps one key pad
        ViewPhone again = screen(new Intent(fx.app, ViewPhone.class).putExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE, "out")).get();
        assertEquals("202", text(again, R.id.textPhoneNumber1));
        assertEquals("203", text(again, R.id.textPhoneNumber2));
        c.recreate();
        // Counting fragments by container ID catches a second key pad being added on recreation
        // next to the restored one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.PhoneKeys).count());
    }

    /** Another account's phone on the app's SIP domain. */
    private Core phone(String number) {
        Factory f = Factory.instance();
        // Null config paths give a Core with no config files, created on the app's context.
        Core core = f.createCore(null, null, fx.app);
        // Username is the number and the password is a fixed "pw"; the other fields stay null.
        core.addAuthInfo(f.createAuthInfo(number, null, "pw", null, null, null));
        ProxyConfig cfg = core.createProxyConfig();
        cfg.setIdentityAddress(f.createAddress("sip:" + number + "@" + Application.G_SIP_IP));
        cfg.enableRegister(true);
        cfg.done();
        core.addProxyConfig(cfg);
        core.setDefaultProxyConfig(cfg);
        core.start();
        // One iterate() lets the started core run its pending work, such as its registration.
        core.iterate();
        phones.add(core);
        return core;
    }

    private ActivityController<ViewPhone> screen(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<ViewPhone> c = Robolectric.buildActivity(ViewPhone.class, intent).setup();
        screens.add(c);
        return c;
    }

    /** The screen the app opened for an incoming call. */
    private static Intent ringing() throws Exception {
        Intent[] in = new Intent[1];
        waitFor(() -> {
            // Every check drains the whole started-activity queue and keeps the last intent whose
            // call type is in; out intents and any other intents are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if ("in".equals(i.getStringExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE))) in[0] = i;
            return in[0] != null;
        });
        return in[0];
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the ID belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, int image, int drawable) {
        Drawable d = ((ImageView) a.findViewById(image)).getDrawable();
        // Compares the resource ID that Robolectric records for the bitmap; a null or non-bitmap
        // drawable gives false.
        return d instanceof BitmapDrawable && shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() == drawable;
    }
}
