/*
 * Shows one service order, either an existing one or a new one for the user named in the extras,
 * and lets the user change its status, start, duration, service, NFC tag and notes. The order
 * comes from the app cache, or else from the server on a worker thread, and showOrder must run
 * once objorder is set because every other method reads it. Edits go into working fields (status,
 * serviceID, serviceName, sendRequest, nfcTagID, start, duration) and reach the server only in
 * saveOrder. Each edit sets modified, which decides whether leaving asks to save. A successful
 * save runs onServiceOrderSave, which reloads notes and the status duration through their own
 * callbacks.
 */
package com.lorsaro.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;
import com.lorsaro.progress.NumberProgressBar;
import com.lorsaro.web.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A task's detail screen. An order id opens that order; without one, a new order for the user the
 * extras name.
 */
public class ViewOrder extends AppCompatActivity implements WebServices.OnServiceOrderSaveListener, WebServices.OnOrderNotesLoadedListener,
        WebServices.OnStatusDurationListener, WebServices.OnLinksGetListener {
    public final static String EXTRA_MESSAGE_ORDERID = "com.lorsaro.espa.MESSAGE_ORDERID";
    public final static String EXTRA_MESSAGE_ORDERUSERID = "com.lorsaro.espa.MESSAGE_ORDERUSERID";
    public final static String EXTRA_MESSAGE_ORDERUSERNAME = "com.lorsaro.espa.MESSAGE_ORDERUSERNAME";
    public final static String EXTRA_MESSAGE_ORDERUSERFULLNAME = "com.lorsaro.espa.MESSAGE_ORDERUSERFULLNAME";
    public final static String EXTRA_MESSAGE_ORDERUSERADDRESS = "com.lorsaro.espa.MESSAGE_ORDERUSERADDRESS";
    public final static String EXTRA_MESSAGE_ORDERREQUEST = "com.lorsaro.espa.MESSAGE_ORDERREQUEST";
    /**
     * Also expected back as the result code from ViewService.
     */
    private final int REQ_CODE_SERVICE = 200;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // segmentedStatus buttons and the order status each one sets
    private static final int[] STATUS_BUTTONS = {R.id.btnPlan, R.id.btnActive, R.id.btnProgress, R.id.bntStop, R.id.bntCompleted};
    /**
     * Parallel to STATUS_BUTTONS by index, e.g. btnProgress sets status "6"; both arrays must keep
     * the same order and length.
     */
    private static final String[] STATUS_VALUES = {"5", "1", "6", "3", "2"};

    private ObjOrders objorder = null;
    /**
     * Working copies of the order's fields, written back to the server only by saveOrder.
     */
    private String status = "", serviceID = "", serviceName = "", sendRequest = "0", nfcTagID = "";
    /**
     * Order start, kept to whole minutes when it cannot be parsed.
     */
    private final Calendar start = Calendar.getInstance();
    /**
     * Planned length in minutes; 0 or less is shown as not set.
     */
    private int duration = 0;
    private boolean modified = false;
    private final List<ObjOrderNotes> notes = new ArrayList<ObjOrderNotes>();
    private AdapterOrderNotes notesAdapter = null;
    private NumberProgressBar numberbar = null;
    private NfcAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        numberbar = (NumberProgressBar) findViewById(R.id.numberbar1);
        notesAdapter = new AdapterOrderNotes(this, R.layout.listitem_ordernotes, notes);
        ((ListView) findViewById(R.id.listViewNotes)).setAdapter(notesAdapter);

        Intent intent = getIntent();
        // A missing extra becomes "", which counts as a new order below.
        final String orderid = intent.hasExtra(EXTRA_MESSAGE_ORDERID) ? intent.getStringExtra(EXTRA_MESSAGE_ORDERID) : "";
        // An empty or "0" id builds a new order in memory from the extras and the signed-in user;
        // nothing is stored until it is saved.
        if (orderid.length() == 0 || orderid.equals("0")) {
            objorder = new ObjOrders("", extra(EXTRA_MESSAGE_ORDERUSERID), "", "1", "", "", Application.G_USER_ID, "", "", "0", "", Application.G_USER_FULL_NAME,
                    extra(EXTRA_MESSAGE_ORDERUSERFULLNAME), extra(EXTRA_MESSAGE_ORDERUSERNAME), "0", "", "0", extra(EXTRA_MESSAGE_ORDERUSERADDRESS), "", "", "", "", "0", "", "", "0");
            showOrder();
        } else if ((objorder = Application.getOrder(orderid)) != null) {
            showOrder();
        } else {
            // Not cached: the order is fetched synchronously off the UI thread, then handled on
            // the UI thread, closing the screen with a message if the server returns nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ObjOrders order = WebServices.SynServiceOrdersIDGet(getApplicationContext(), orderid, false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (order == null) {
                                toast(R.string.txt_order_opencorrecttask);
                                finish();
                            } else {
                                objorder = order;
                                showOrder();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Never returns null, so callers can test length directly.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void toast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_LONG).show();
    }

    private void showOrder() {
        // a request line (a request being answered) goes back with the save
        if (extra(EXTRA_MESSAGE_ORDERREQUEST).length() > 0) objorder.setRequest(extra(EXTRA_MESSAGE_ORDERREQUEST));
        status = objorder.Status;
        serviceID = objorder.ServiceID;
        serviceName = objorder.SrvName;
        sendRequest = objorder.SendRequest;
        nfcTagID = objorder.NFCtagID;
        // Clearing seconds matters only when parsing fails and start keeps the current time.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            start.setTime(f.parse(objorder.StartTimeStr));
            // Whole minutes from start to end, truncated; e.g. 10:00:00 to 11:30:00 gives 90. If
            // either time is unreadable, duration is 0.
            duration = (int) ((f.parse(objorder.EndTimeStr).getTime() - start.getTimeInMillis()) / 60000);
        } catch (Exception e) {
            duration = 0;
        }
        ((TextView) findViewById(R.id.txtDescr)).setText(objorder.Memo);
        ((TextView) findViewById(R.id.textUser)).setText(objorder.UserFullName);
        ((TextView) findViewById(R.id.textUserAddress)).setText(objorder.UserAddress);
        ((TextView) findViewById(R.id.textResUser)).setText(objorder.ResUserFullName);
        // The responsible-user divider is hidden when no responsible user is set.
        findViewById(R.id.divResponsible).setVisibility(objorder.ResUserFullName.length() > 0 ? View.VISIBLE : View.GONE);
        PicassoHelper.OvalImageBorder("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + objorder.UserID + "&gstyle=1",
                (ImageView) findViewById(R.id.ImageViewMainUser), 64, 64, false);
        // An unknown status checks no button; this runs before the listener is attached, so the
        // initial check does not set modified.
        for (int i = 0; i < STATUS_VALUES.length; i++) {
            if (STATUS_VALUES[i].equals(status)) ((RadioButton) findViewById(STATUS_BUTTONS[i])).setChecked(true);
        }
        showService();
        showTime();

        ((RadioGroup) findViewById(R.id.segmentedStatus)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < STATUS_BUTTONS.length; i++) {
                    if (STATUS_BUTTONS[i] == checkedId) {
                        status = STATUS_VALUES[i];
                        modified = true;
                    }
                }
            }
        });
        findViewById(R.id.buttonDuration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at the current values and returns the user's choices through
                // setOrderDate, setOrderTime and setOrderDuration.
                TabbedDialog dialog = new TabbedDialog();
                dialog.setValue(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                        start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), duration / 60, duration % 60);
                dialog.show(getSupportFragmentManager(), "TabbedDialog");
            }
        });
        findViewById(R.id.buttonConnection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen service comes back in onActivityResult.
                startActivityForResult(new Intent(ViewOrder.this, ViewService.class), REQ_CODE_SERVICE);
            }
        });
        findViewById(R.id.buttonSaveOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder();
            }
        });
        findViewById(R.id.fabNote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoteDialog();
            }
        });
        findViewById(R.id.fabAttach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link found arrives in onLinksGetLoaded.
                WebServices.LinksGet(ViewOrder.this, linkID());
            }
        });
        // The parameters icon shows only when hasActions is "1".
        findViewById(R.id.imageParmas).setVisibility(objorder.hasActions.equals("1") ? View.VISIBLE : View.GONE);
        findViewById(R.id.imageParmas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ViewOrder.this, ViewParams.class);
                i.putExtra(ViewParams.EXTRA_SERVICEORDERID, objorder.ID);
                i.putExtra(ViewParams.EXTRA_SERVICEID, objorder.ServiceID);
                i.putExtra(ViewParams.EXTRA_SERVICENAME, objorder.SrvName);
                i.putExtra(ViewParams.EXTRA_USERID, objorder.UserID);
                i.putExtra(ViewParams.EXTRA_USERFULLNAME, objorder.UserFullName);
                i.putExtra(ViewParams.EXTRA_USERADDRESS, objorder.UserAddress);
                startActivity(i);
            }
        });
        findViewById(R.id.buttonNfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the next tag read while this screen is in front becomes the order's tag
                mAdapter = NfcAdapter.getDefaultAdapter(ViewOrder.this);
                if (mAdapter != null) {
                    // SINGLE_TOP brings the tag back to this same instance through onNewIntent;
                    // the pending intent is mutable so the system can attach the tag, and null
                    // filters accept any tag.
                    mAdapter.enableForegroundDispatch(ViewOrder.this, PendingIntent.getActivity(ViewOrder.this, 0,
                            new Intent(ViewOrder.this, ViewOrder.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT), null, null);
                }
            }
        });
        // Only an order with an id has notes and a status duration to load.
        if (objorder.ID.length() > 0) loadDetails();
    }

    private void loadDetails() {
        // Both loads are asynchronous; results come to onOrderNotesLoaded and
        // onStatusDurationLoaded.
        WebServices.ServiceOrdersNotesList(this, "", "", objorder.ID);
        WebServices.ServiceOrderStatusDurationGet(this, objorder.ID, objorder.Status);
    }

    private String linkID() {
        ObjServices service = Application.getService(serviceID);
        // The order's own link id wins, then the current service's; "" when neither exists, which
        // hides the attach button.
        return objorder.LinksID.length() > 0 ? objorder.LinksID : (service != null ? service.LinkID : "");
    }

    private void showService() {
        ((TextView) findViewById(R.id.textServiceName)).setText(serviceName);
        PicassoHelper.OvalImageBorder("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?srvid=" + serviceID,
                (ImageView) findViewById(R.id.imageViewService), 100, 100, false);
        // Reads the current serviceID, so picking a new service can show or hide the attach
        // button.
        findViewById(R.id.fabAttach).setVisibility(linkID().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showTime() {
        String text = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(start.getTime()) + "  ";
        // For example, 90 gives h 1 and m 30, shown as "1 hour 30 minutes" with the singular
        // strings for 1; 60 shows hours only; 0 or less shows the not-set text alone.
        int h = duration / 60, m = duration % 60;
        if (duration <= 0) text += getString(R.string.txt_order_durationnotset);
        if (h > 0) text += h + " " + getString(h == 1 ? R.string.txt_order_hour : R.string.txt_order_hours) + " ";
        if (m > 0) text += m + " " + getString(m == 1 ? R.string.txt_order_minute : R.string.txt_order_minutes);
        ((Button) findViewById(R.id.buttonDuration)).setText(text.trim());
    }

    // values chosen in TabbedDialog; the month is zero based
    public void setOrderDate(int year, int month, int day) {
        // Hour and minute are kept; only the date changes.
        start.set(year, month, day);
        modified = true;
        showTime();
    }

    public void setOrderTime(int hour, int minute) {
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        modified = true;
        showTime();
    }

    public void setOrderDuration(int hours, int minutes) {
        // Stored as total minutes, e.g. 2 h 15 min becomes 135.
        duration = hours * 60 + minutes;
        modified = true;
        showTime();
    }

    private void saveOrder() {
        // An order cannot be saved without a service.
        if (serviceID.length() == 0) {
            toast(R.string.txt_order_selectservice);
            return;
        }
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        // The clone leaves start untouched; e.g. start 23:30 plus 90 minutes ends at 01:00 the
        // next day.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, duration);
        // The order's UpdateDate as read earlier goes with the save, and onServiceOrderSave
        // compares against it when the save is refused.
        WebServices.ServiceOrderSet(this, this, objorder, objorder.ID, objorder.UserID, f.format(start.getTime()), f.format(end.getTime()), objorder.Memo,
                objorder.ResUserID, serviceID, status, objorder.LinksID, objorder.RootServiceOrderID, objorder.CrUserID, "", sendRequest, "", "",
                objorder.getRequest(), "0", "0", "0", Application.G_SESSIONID, nfcTagID, objorder.getRelatedServiceOrdersID(), objorder.UpdateDate);
    }

    @Override
    public void onServiceOrderSave(String ServiceOrderID, String ServiceOrderStatus, String UpdateDate) {
        // An empty returned id means the save was refused.
        if (ServiceOrderID.length() == 0) {
            // refused: the order changed on the server since it was read, or the save failed
            ObjOrders current = objorder.ID.length() > 0 ? WebServices.SynServiceOrdersIDGet(this, objorder.ID, false) : null;
            // A changed UpdateDate on the server gives the modified message; otherwise, and always
            // for an unsaved new order, the generic error. The server is re-read synchronously on
            // the thread that delivered this callback.
            final int msg = current != null && !current.UpdateDate.equals(UpdateDate) ? R.string.service_order_save_modified : R.string.service_order_save_error;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Edits are now stored: the order takes the new service name and flag, and the
                // details are reloaded.
                modified = false;
                objorder.SrvName = serviceName;
                objorder.SendRequest = sendRequest;
                loadDetails();
            }
        });
    }

    @Override
    public void onOrderNotesLoaded(final List<ObjOrderNotes> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is refilled in place because the adapter holds this same list object.
                notes.clear();
                notes.addAll(list);
                notesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStatusDurationLoaded(final int Duration, String Status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The maximum is the planned duration in minutes, raised to 1 so the bar never
                // gets a zero maximum.
                numberbar.setMax(Math.max(duration, 1));
                numberbar.setProgress(Duration);
            }
        });
    }

    @Override
    public void onLinksGetLoaded(String LinkTitle, String LinkURL, String LinkUrlWeb) {
        // Nothing to open when both the link and its web form are empty.
        if (LinkURL.length() == 0 && (LinkUrlWeb == null || LinkUrlWeb.length() == 0)) return;
        final Intent intent = new Intent(this, ViewURL.class);
        intent.putExtra(ViewURL.EXTRA_PAGE_URL, LinkURL);
        intent.putExtra(ViewURL.EXTRA_PAGE_HTML, LinkUrlWeb);
        // "true" when the link points at the app's own domain.
        intent.putExtra(ViewURL.EXTRA_PAGE_HEADER, String.valueOf(LinkURL.contains(Application.G_DOMAIN)));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
    }

    private void showNoteDialog() {
        // Notes are attached by order id, so a new order must be saved first.
        if (objorder.ID.length() == 0) {
            toast(R.string.txt_order_need_save);
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.dialog_ordernotes, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.txt_order_reportnotes).setView(view).show();
        View.OnClickListener save = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText) view.findViewById(R.id.noteText)).getText().toString().trim();
                if (text.length() > 0) {
                    // The pressed button picks the note kind, "1" for internal and "2" for
                    // external; the note is also added locally with the current time so it shows
                    // without a reload.
                    WebServices.ServiceOrdersNotesSet(ViewOrder.this, "", Application.G_USER_ID, objorder.ID, text, v.getId() == R.id.bntNoteInternal ? "1" : "2");
                    notes.add(new ObjOrderNotes("", Application.G_USER_ID, objorder.ID, text,
                            new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date()), Application.G_USER_FULL_NAME));
                    notesAdapter.notifyDataSetChanged();
                }
                // The dialog closes even when the text was empty and nothing was sent.
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.bntNoteInternal).setOnClickListener(save);
        view.findViewById(R.id.btnNoteExternal).setOnClickListener(save);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ViewService answers with its request code as the result code
        if (requestCode == REQ_CODE_SERVICE && resultCode == REQ_CODE_SERVICE && data != null) {
            // The working service fields change here and reach the server only with the next save.
            serviceID = data.getStringExtra("ID");
            serviceName = data.getStringExtra("Name");
            sendRequest = data.getStringExtra("SendRequest");
            try {
                // A missing or non-numeric DurationMinutes throws NumberFormatException, and the
                // previous duration is kept.
                duration = Integer.parseInt(data.getStringExtra("DurationMinutes"));
            } catch (NumberFormatException e) {
            }
            modified = true;
            showService();
            showTime();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents from the NFC foreground dispatch carry a tag; the converted id is saved
        // with the next saveOrder.
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            nfcTagID = Tools.getTagIdAddress(tag.getId());
            modified = true;
            toast(R.string.txt_order_tagassigned);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch must end before the activity pauses; afterwards the NFC button has
        // to be pressed again.
        if (mAdapter != null) mAdapter.disableForegroundDispatch(this);
        mAdapter = null;
    }

    @Override
    public void onBackPressed() {
        // Without edits, back leaves at once; otherwise the dialog either saves and stays on the
        // screen or leaves and drops the edits.
        if (!modified) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.txt_order_need_save)
                .setPositiveButton(R.string.txt_task_btn_save, (d, w) -> saveOrder())
                .setNegativeButton(R.string.txt_login_btn_exit, (d, w) -> finish()).show();
    }
}
