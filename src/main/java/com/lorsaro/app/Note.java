/*
 * Posts and removes the app's Android notifications and triggers device vibration, all through the
 * Context given to the constructor. Request notifications take their id from getNoteID, so
 * CreateRequestNote(String,...) and DeleteRequestNote(String) reach the same notification for the
 * same request text. CreateRequestNote builds its notification on a new thread, since it may
 * download an image, and picks a channel and launch extras from values read by FMSRequestHelper.
 * CreateNote and CreateNoIntentNote post right away on the calling thread under caller-given ids.
 * Failures are mostly caught and printed or ignored rather than thrown, while PlayVibration lets
 * its exceptions through.
 */
package com.lorsaro.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.lorsaro.app.fms.FMSRequestHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.zip.CRC32;

public class Note {
    /**
     * Source of every system service and resource used here, so every method depends on it being
     * non-null.
     */
    Context         rootContext;
    /**
     * Filled only by PlayVibration, which looks the service up again on each call.
     */
    Vibrator        mVibrator;

    public Note(Context parentContext)
    {

        this.rootContext = parentContext;
    }

    /**
     * Cancels the notification with the given id and silently swallows any failure, where
     * DeleteRequestNote(int) prints the message instead.
     */
    public void DeleteStatusNote(int MessageID)
    {
        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) rootContext.getSystemService(ns);

            mNotificationManager.cancel(MessageID);
        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * Vibrates for the given duration. Exceptions from the service lookup or from vibrate reach
     * the caller. The request-notification thread also calls this as its signal that building a
     * notification failed.
     */
    public void PlayVibration(int milliseconds)
    {
        mVibrator = (Vibrator) rootContext.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(milliseconds);
    }

    // Notification id derived from the CRC32 of the request, cut to 9 digits when it exceeds int range
    public int getNoteID(String reqID)
    {
        // Stays 0 when reqID is null, because getBytes throws and the outer catch swallows it, so
        // a null request maps to id 0.
        int noteID = 0;
        try {
            CRC32 crc = new CRC32();
            crc.update(reqID.getBytes());
            long NumCheck = crc.getValue();

            String CrcDigits =  Long.toString(crc.getValue());
            // CRC32 gives 0 to 4294967295, up to ten digits. A value of 3000000000 exceeds
            // 2147483647 and its first nine digits give 300000000, while 2000000000 is kept whole.
            // Requests whose CRC or cut digits match share an id, and posting under that id
            // replaces the earlier note.
            if (NumCheck > Integer.MAX_VALUE)
                CrcDigits=CrcDigits.substring(0,9);
            try {
                // Parsing cannot fail here: an uncut value is at most Integer.MAX_VALUE, and nine
                // digits are at most 999999999.
                noteID = Integer.parseInt(CrcDigits);
            }
            catch (NumberFormatException e)
            {

            }
        }
        catch (Exception ignored)
        {

        }

        return noteID;
    }


    /**
     * Cancels by numeric id and prints the exception message if the lookup or cancel fails.
     */
    public void DeleteRequestNote(int MessageID)
    {
        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) rootContext.getSystemService(ns);

            mNotificationManager.cancel(MessageID);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }
    /**
     * Cancels the note whose id getNoteID derives from ReqID, the same id
     * CreateRequestNote(String,...) posts under. A null ReqID instead cancels every notification
     * of the app.
     */
    public void DeleteRequestNote(String ReqID)
    {

        // Computed before the null check. For null it is 0, and the cancelAll branch does not use
        // it.
        int notificationId = getNoteID(ReqID);

        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) rootContext.getSystemService(ns);

            if (ReqID==null)
                mNotificationManager.cancelAll();
            else
                mNotificationManager.cancel(notificationId);// Delete Exist Noti by ID
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Uses the request text both as the id source and as the payload, so a later DeleteRequestNote
     * with the same text finds this note.
     */
    public void CreateRequestNote(String ReqID,
                                  int IconRes,
                                  String NoteTitle,
                                  String NoteText,
                                  String ImageUrl) {

        int notificationId = getNoteID(ReqID);
        CreateRequestNote( notificationId, ReqID, IconRes,NoteTitle,NoteText,ImageUrl);
    }

    /**
     * Returns once the worker thread starts. The note appears later, after the optional image
     * download, and errors show only as stack traces and a one-second vibration.
     */
    public void CreateRequestNote(int NoteId,
                                  String Request,
                                  int IconRes,
                                  String NoteTitle,
                                  String NoteText,
                                  String ImageUrl) {
        // Final copies so the anonymous thread can capture the arguments.
        final int DrawableID=IconRes;
        final String Title=NoteTitle;
        final String Request_F=Request;
        final String Text=NoteText;
        final String Url=ImageUrl;
        final int NoteId_f = NoteId;

        Thread t = new Thread() {
            public void run() {
                try {
                    // The resource bitmap is the fallback large icon. It is replaced only when the
                    // URL read succeeds.
                    Bitmap img = BitmapFactory.decodeResource(rootContext.getResources(),
                            DrawableID );

                    try {
                        // A null Url throws here and lands in the inner catch, which leaves the
                        // resource bitmap. decodeStream returns null for data it cannot decode,
                        // and img then becomes null.
                        if (Url.length() >0) {
                                InputStream in = new URL(Url).openConnection().getInputStream();
                                img= BitmapFactory.decodeStream(in);
                                in.close();
                        }
                    } catch (Exception e) {e.printStackTrace();}


                    // Built against CHANNEL_NOTE_ID. The channel chosen below replaces it on API
                    // 26 and later.
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(rootContext,Application.CHANNEL_NOTE_ID)
                                    .setLargeIcon(img)
                                    .setSmallIcon(DrawableID)
                                    .setContentTitle(Title)
                                    .setContentText(Text)
                                    .setAutoCancel(true)
                                    .setUsesChronometer(true)
                                    .setTicker(Text);
                    // Stays null if any FMSRequestHelper lookup in the block below throws, and
                    // that null is what setChannelId then receives.
                    String notechannel = null;

                    try {
                        // A service or fm_service request whose keep-on-accept value is "1" goes
                        // to the insistent channel. Other service requests go to the note channel
                        // when the alarm value is "0" and to the alarm channel otherwise, and
                        // every other type uses the note channel. Example: type "service", keep
                        // "0", alarm "2" gives CHANNEL_ALARM_ID.
                        if (   FMSRequestHelper.getRequestServiceKeepRequestOnAccept(Request_F).equals("1")
                                &&
                                (
                                        FMSRequestHelper.getType(Request_F).equals("service") ||
                                                FMSRequestHelper.getType(Request_F).equals("fm_service")
                                )
                        )
                            notechannel =  Application.CHANNEL_INSISTENT_ID;
                        else if ( (  FMSRequestHelper.getType(Request_F).equals("service") ||
                                FMSRequestHelper.getType(Request_F).equals("fm_service")) )
                        {
                            if (FMSRequestHelper.getRequestAlarmRel(Request_F).equals("0"))
                                notechannel = Application.CHANNEL_NOTE_ID;
                            else
                                notechannel = Application.CHANNEL_ALARM_ID;
                        }
                        else
                            notechannel =  Application.CHANNEL_NOTE_ID;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    // Tapping the note opens ViewMain as a launcher start, with the raw request in
                    // param_in_data.
                    Intent resultIntent = new Intent(rootContext, ViewMain.class);
                    resultIntent.setAction(Intent.ACTION_MAIN);
                    resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // Video requests get XML_VIDEO_OPEN and service types get XML_ORDERS_OPEN,
                    // while other types carry no param_in_msg. A getType failure here goes to the
                    // outer catch, not to a local one.
                    if (FMSRequestHelper.getType(Request_F).equals("video"))
                        resultIntent.putExtra("param_in_msg","XML_VIDEO_OPEN");
                    else if (FMSRequestHelper.getType(Request_F).equals("service") ||
                            FMSRequestHelper.getType(Request_F).equals("fm_service")
                    )
                        resultIntent.putExtra("param_in_msg","XML_ORDERS_OPEN");
                    resultIntent.putExtra("param_in_data",Request_F);
                    // Request code NoteId_f gives each note id its own PendingIntent, and
                    // FLAG_ONE_SHOT lets it fire only once.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(rootContext, NoteId_f, resultIntent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_MUTABLE);
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) rootContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    try {
                        // Channel ids exist only from API 26, so older devices skip this.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            mBuilder.setChannelId(notechannel);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    mNotificationManager.notify(NoteId_f, mBuilder.build());
                }
                catch (Exception e)
                {
                    // Any failure outside the inner catches, such as a missing system service,
                    // ends here with a one-second vibration instead of a note.
                    e.printStackTrace();
                    PlayVibration(1000);
                }
            }
        };
        // Starts a new plain thread on every call, so the network read happens off the caller's
        // thread.
        t.start();

    }

    /**
     * Posts a big-text note under MessageID on the note channel, so a later DeleteStatusNote or
     * DeleteRequestNote with that id removes it.
     */
    public void CreateNote(int MessageID,int IconRes,String NoteTitle,String NoteText) {
        try {

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(rootContext,Application.CHANNEL_NOTE_ID)
                            .setSmallIcon(IconRes)
                            .setContentTitle(NoteTitle)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(NoteText))
                            .setAutoCancel(true);

            // Only a positive id gets a tap action, which opens ViewOrder with the id as order id
            // and the other order extras empty. A zero or negative id still posts a note, but
            // tapping it does nothing.
            if (MessageID > 0) {
                Intent resultIntent = new Intent(rootContext, ViewOrder.class);
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERID", String.valueOf(MessageID));
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERID", "");
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERNAME", "");
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERFULLNAME", "");
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERADDRESS", "");
                resultIntent.putExtra("com.lorsaro.espa.MESSAGE_ORDERREQUEST", "");
                // The id is the request code, so each order's note keeps its own PendingIntent.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(rootContext, MessageID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                mBuilder.setContentIntent(resultPendingIntent);
            }

            NotificationManager mNotificationManager =
                    (NotificationManager) rootContext.getSystemService(Context.NOTIFICATION_SERVICE);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    mBuilder.setChannelId(Application.CHANNEL_NOTE_ID);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            mNotificationManager.notify(MessageID, mBuilder.build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Posts a title-only note with no tap action and a running chronometer.
     */
    public void CreateNoIntentNote(int MessageID,int IconRes,String NoteTitle){
        try {

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(rootContext,Application.CHANNEL_NOTE_ID)

                            .setSmallIcon(IconRes)
                            .setContentTitle(NoteTitle)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setUsesChronometer(true)
                            .setTicker(NoteTitle);
            NotificationManager mNotificationManager =
                    (NotificationManager) rootContext.getSystemService(Context.NOTIFICATION_SERVICE);


            // Registers the note channel with its id as the visible name at default importance.
            // Android keeps an existing channel's importance when the same id is registered again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(Application.CHANNEL_NOTE_ID
                        , Application.CHANNEL_NOTE_ID, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId(Application.CHANNEL_NOTE_ID);
            }
            mNotificationManager.notify(MessageID, mBuilder.build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
