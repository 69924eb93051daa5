/*
 * Wraps the app's calls to one SOAP 1.2 web service, the EEWebService.asmx endpoint on the host
 * held in Application.G_DOMAIN. Each public static method builds a request with named string
 * parameters and sends it with the current Application.G_USER_ID as an HTTP header. It then
 * unpacks a plain string, a JSON string, or a DataSet diffgram whose NewDataSet rows become model
 * objects. Most methods run on a new named thread and report either through a nested listener
 * interface or by refilling a shared list on Application and posting a named message through
 * Application.ResponseMsg; the Syn methods block the caller and return their result. Authenticate
 * sets G_USER_ID and the other Application globals from the login reply, and until it has run,
 * every other call sends whatever G_USER_ID held before.
 */
package com.lorsaro.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.Tag;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorsaro.app.Application;
import com.lorsaro.app.ObjAlarms;
import com.lorsaro.app.ObjBuildings;
import com.lorsaro.app.ObjDomotica;
import com.lorsaro.app.ObjIPCams;
import com.lorsaro.app.ObjOrderNotes;
import com.lorsaro.app.ObjOrders;
import com.lorsaro.app.ObjParams;
import com.lorsaro.app.ObjServices;
import com.lorsaro.app.ObjUsers;
import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.NullSoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Only static methods, the namespace field and listener interfaces live here; the shared results
 * sit in Application statics such as orderList, usersList, buildingsList and calendarList. Worker
 * threads clear and refill those lists with no synchronization in these methods, so when two loads
 * of the same list overlap, the order of their clear and add steps decides what the list ends up
 * holding.
 */
public class WebServices {
    /**
     * Used as the namespace of every SoapObject request built below. The SOAP action strings
     * passed to call() spell out the same namespace as literals instead of reading this field, so
     * changing the field alone changes the request element namespace but not the actions.
     */
    public static String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

    /**
     * Fetches one link record on a background thread and turns it into what a web view can show.
     * The reply is a title, a URL that may be rewritten to an online viewer address, and an HTML
     * snippet. The listener is reached from the finally block, so it is called even when the SOAP
     * call fails, unless the rewriting itself throws. In that case the outer catch only logs and
     * the listener hears nothing.
     */
    public static void LinksGet(OnLinksGetListener mLinksGetListener, String LinkID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    String LinkTitle = "";
                    String LinkURL = "";
                    String LinkUrlWeb = "";
                    String LinkTypeID = "";
                    // The operation name given to SoapObject has to match the action string passed
                    // to call() further down; each method repeats both as literals, so renaming an
                    // operation means editing both places.
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "LinksGet");

                    // Each parameter is sent as a named string element; setType(String.class)
                    // makes ksoap2 serialize the value as text, which is how every parameter in
                    // this file is passed, numeric ids included.
                    PropertyInfo mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("LinkID");
                    mPropertyInfo.setValue(LinkID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    // SoapEnvelope.VER12 selects SOAP 1.2 framing, and every method in this file
                    // builds its envelope the same way, so the server endpoint must accept SOAP
                    // 1.2 for all of these operations.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // The dotNet flag switches ksoap2 to the element layout that ASP.NET asmx
                    // services expect; without it the named parameters would not bind on the
                    // server side.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // The URL is built when the worker thread runs, not when LinksGet is called,
                    // so it uses whatever Application.G_DOMAIN holds at that moment; the same
                    // holds for every method that reads G_DOMAIN inside run().
                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        // UserID travels as an HTTP request header through the header list given
                        // to call(), not as a SOAP header or body parameter, and it carries the
                        // value of Application.G_USER_ID read at this point.
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/LinksGet", envelope, header);
                        // The reply is a serialized DataSet: the response object holds a diffgram
                        // child, which holds NewDataSet, whose children are the rows. The chain
                        // object0, object1, object2 walks those three levels.
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        // The loop runs i from 1 to the row count and reads index i - 1, so rows
                        // are read zero-based. Each pass overwrites the four strings, so with
                        // several rows only the last row's values reach the listener.
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            LinkTypeID = obj.getPrimitivePropertySafelyAsString("TypeID").toString();
                            LinkTitle = obj.getPrimitivePropertySafelyAsString("Title").toString();
                            LinkURL = obj.getPrimitivePropertySafelyAsString("URL").toString();
                            LinkUrlWeb = obj.getPrimitivePropertySafelyAsString("Page").toString(); //Web page
                        }
                    } catch (Exception e) {
                        // On failure the exception text is put in LinkUrlWeb, and the other three
                        // strings keep whatever the loop set. After a transport failure they are
                        // still empty, so the finally block skips rewriting and the listener gets
                        // an empty title, an empty URL and the error text as page content.
                        LinkUrlWeb = e.getMessage();
                        Log.e("Web_ContactsList", e.getMessage());
                    } finally {
                        // Any type id other than "7" is routed by file extension; type "7" is
                        // always wrapped as a video page in the else branch, whatever the URL's
                        // extension and even if the URL is empty.
                        if (!LinkTypeID.equals("7")) {
                            if (LinkURL.length() > 0) {
                                // The extension runs from the last dot to the end and is
                                // lower-cased, so a URL ending in Manual.PDF gives ".pdf" and one
                                // ending in Sheet.XLSX gives ".xlsx". Extensions not listed in the
                                // switch leave LinkURL untouched.
                                String fileExt = LinkURL.substring(LinkURL.lastIndexOf(".")).toLowerCase();
                                switch (fileExt) {
                                    case ".pdf":
                                        // PDF links are replaced by an online document viewer
                                        // address with the original URL URL-encoded as its url
                                        // parameter, so slashes and colons in the original survive
                                        // as one query value.
                                        LinkURL = "https://docs.google.com/viewer/viewer?" +
                                                "&embedded=true&url=" + URLEncoder.encode(LinkURL, "utf-8");
                                        break;

                                    case ".xls":
                                    case ".xlsx":
                                    case ".doc":
                                    case ".docx":
                                    case ".pptx":
                                    case ".ppt":
                                        // The spreadsheet, word-processor and presentation
                                        // extensions share one case and point to an online office
                                        // viewer, again passing the original address URL-encoded
                                        // in the src parameter.
                                        LinkURL = "https://view.officeapps.live.com/op/view.aspx?src=" + URLEncoder.encode(LinkURL, "utf-8");
                                        break;

                                    case ".mp4":
                                        // For an mp4 link a complete HTML page is built around a
                                        // video element whose source is the raw, unencoded URL.
                                        // LinkURL is then cleared, so the listener can tell from
                                        // an empty URL that LinkUrlWeb holds page markup to load.
                                        LinkUrlWeb = "<video width=\"100%\" height=\"100%\" poster=\"/images/black10x10.png\" controls>" +
                                                "<source src=\"" + LinkURL + "\" type=\"video/mp4\"></video>";
                                        LinkUrlWeb = "<html><head><title></title></head><body style=\"background-color: black;\">" + LinkUrlWeb + "</body></html>";
                                        LinkURL = "";
                                        break;

                                }
                            }
                        } else {
                            // Same HTML wrapping as the mp4 case, applied to type "7" whatever the
                            // link's extension; LinkURL is emptied afterwards so the listener gets
                            // only the generated page.
                            LinkUrlWeb = "<video width=\"100%\" height=\"100%\" poster=\"/images/black10x10.png\" controls>" +
                                    "<source src=\"" + LinkURL + "\" type=\"video/mp4\"></video>";
                            LinkUrlWeb = "<html><head><title></title></head><body style=\"background-color: black;\">" + LinkUrlWeb + "</body></html>";
                            LinkURL = "";
                        }

                        // Runs on the worker thread, so a listener that touches views has to post
                        // back to the UI thread itself. The arguments are the possibly rewritten
                        // URL and the web content.
                        mLinksGetListener.onLinksGetLoaded(LinkTitle, LinkURL, LinkUrlWeb);
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        // Every worker thread in this file is named after its operation, which makes them easy to
        // tell apart in thread dumps and debuggers.
        t.setName("LinksGet");
        t.start();
    }

    /**
     * Asks the server at the given Domain, not at Application.G_DOMAIN, which single sign-on
     * systems are enabled for SSOSystem. Every row in the reply triggers its own onSSOLoginEnable
     * call with that row's system name and the Domain. So an empty dataset produces no callback at
     * all, and two rows produce two calls.
     */
    public static void SSOSettingsGet(OnSSOLoginListener mOnSSOLoginListener, String SSOSystem, String Domain) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "SSOSettingsGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("SSOSystem");
                    mPropertyInfo.setValue(SSOSystem);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // Domain comes from the caller, so this method can query a host before
                    // G_DOMAIN has been set, while still sending the current G_USER_ID header.
                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Domain + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/SSOSettingsGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        // The listener is called inside the loop, once per row and in row order;
                        // there is no final "done" signal, so a listener cannot tell the last
                        // enabled system from the others.
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            String enabledSystem = obj.getPrimitivePropertySafelyAsString("SSOSystem").toString();
                            mOnSSOLoginListener.onSSOLoginEnable(enabledSystem, Domain);
                        }
                    } catch (Exception e) {
                        Log.e("SSOSettingsGet", e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("SSOSettingsGet", e.getMessage());
                }
            }
        };
        t.setName("SSOSettingsGet");
        t.start();
    }

    /**
     * Requests the stored device readings for one service order through the getBlueThermData
     * operation and passes the reply's string form to onBLEDataLoaded. A failed call is only
     * printed to standard output, so the listener is never told about it.
     */
    public static void BlueThermDataGet(OnBLEDataListener mBLEDataListener, String ServiceOrderID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "getBlueThermData");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("ServiceOrderID");
                    mPropertyInfo.setValue(ServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/getBlueThermData", envelope, header);
                        // The response is not cast to SoapObject here; whatever ksoap2 returns is
                        // turned into text with toString() and handed over as is, which the
                        // listener receives as its jsonStr.
                        Object object0 = envelope.getResponse();
                        mBLEDataListener.onBLEDataLoaded(object0.toString());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("BLEDataGet", e.getMessage());
                }
            }
        };
        t.setName("BLEDataGet");
        t.start();
    }

    /**
     * Uploads one reading from a device for a user and service order. The four parameters are sent
     * in the order UserUID, DeviceID, DeviceData, ServiceOrderID. The server's reply decides
     * whether onBLEDataAccepted fires. This is a second entry point into OnBLEDataListener next to
     * BlueThermDataGet, which uses the other method of that interface.
     */
    public static void BLEDataSet(OnBLEDataListener mBLEDataListener, String UserUID, String DeviceID, String DeviceData, String ServiceOrderID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "BLEDataSet");

                    PropertyInfo mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("UserUID");
                    mPropertyInfo.setValue(UserUID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("DeviceID");
                    mPropertyInfo.setValue(DeviceID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("DeviceData");
                    mPropertyInfo.setValue(DeviceData);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("ServiceOrderID");
                    mPropertyInfo.setValue(ServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/BLEDataSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // Only a reply other than the exact strings "0.0000" and "" reaches the
                        // listener. For example "12.5000" is passed on, while "0.0000" or an empty
                        // reply ends the call silently, as does any exception.
                        if (!object0.toString().equals("0.0000") && !object0.toString().equals("")) {
                            mBLEDataListener.onBLEDataAccepted(object0.toString());
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("BLEDataSet", e.getMessage());
                }
            }
        };
        t.setName("BLEDataSet");
        t.start();
    }

    /**
     * Looks up which service order, user and building belong to an NFC tag id. The reply is a JSON
     * string, read into five values that are passed to onNFCTagGet together with the tag id that
     * was asked for.
     */
    public static void NFCTagGet(OnNFCTagGetListener mNFCTagGetCallback, String varNFCtagID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "NFCTagGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varNFCtagID");
                    mPropertyInfo.setValue(varNFCtagID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/NFCTagGet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // A reply whose text is exactly "anyType{}" is treated as no record for
                        // this tag. Any other text must be JSON containing all five keys, or
                        // getString throws and the catch only prints, leaving the listener
                        // uncalled.
                        if (!object0.toString().equals("anyType{}")) {
                            JSONObject jsonObject = new JSONObject(object0.toString());
                            mNFCTagGetCallback.onNFCTagGet(
                                    jsonObject.getString("serviceorderid"),
                                    jsonObject.getString("userid"),
                                    jsonObject.getString("buildingid"),
                                    jsonObject.getString("buildingname"),
                                    jsonObject.getString("buildingarmed"), varNFCtagID);
                        } else {
                            // For the no-record case all five looked-up fields are null and only
                            // the queried tag id is filled, so a listener can tell this case apart
                            // by checking ServiceOrderID for null.
                            mNFCTagGetCallback.onNFCTagGet(null, null, null, null, null, varNFCtagID);
                        }

                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("NFCTagSet", e.getMessage());
                }
            }
        };
        t.setName("NFCTagGet");
        t.start();
    }

    /**
     * Links an NFC tag id to a user on the server. The Tag object is never sent; it is carried
     * through the thread and handed back to onNFCTagSet with the server reply and the tag id, so
     * the listener gets the same Tag the caller passed in.
     */
    public static void NFCTagSet(OnNFCTagSetListener mNFCTagSetCallback, String varNFCtagID, String varUserID, Tag objTag) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "NFCTagSet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varNFCtagID");
                    mPropertyInfo.setValue(varNFCtagID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUserID");
                    mPropertyInfo.setValue(varUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/NFCTagSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // The raw reply text is passed in the listener's first parameter, named
                        // ServiceOrderID there. On a transport failure the listener is not called.
                        mNFCTagSetCallback.onNFCTagSet(object0.toString(), varNFCtagID, objTag);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("NFCTagSet", e.getMessage());
                }
            }
        };
        t.setName("NFCTagSet");
        t.start();
    }

    /**
     * Asks how long a service order has been in a given status and always reports back through the
     * finally block. Any failure, including a non-integer reply, reports a duration of 0 together
     * with the Status that was asked for.
     */
    public static void ServiceOrderStatusDurationGet(OnStatusDurationListener mStatusDurationCallback, String ServiceOrderID, String Status) {
        final Thread t = new Thread() {
            public void run() {
                // Declared before the try so the finally block can read it; it stays 0 unless the
                // parse below succeeds.
                int Duration = 0;
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrderStatusDurationGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("ServiceOrderID");
                    mPropertyInfo.setValue(ServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("Status");
                    mPropertyInfo.setValue(Status);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                    header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                    androidHttpTranport.call("http://tempuri.org/ServiceOrderStatusDurationGet", envelope, header);
                    Object object0 = envelope.getResponse();
                    // Integer.parseInt accepts only a plain integer, so a reply of "125" gives
                    // 125, but "125.0" or an empty reply throws NumberFormatException, which lands
                    // in the catch and leaves Duration at 0.
                    Duration = Integer.parseInt(object0.toString());
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                } finally {
                    // The Status argument is echoed back so a listener that asked about several
                    // statuses can match each duration to its request.
                    mStatusDurationCallback.onStatusDurationLoaded(Duration, Status);
                }
            }
        };
        t.setName("ServiceOrderStatusDurationGet");
        t.start();
    }

    /**
     * Loads the home-automation devices for a user, device type and building, and hands them to
     * onDomoticaLoaded as ObjDomotica objects built from twelve row fields each. The list is
     * passed from the finally block, so the listener is called on both success and failure.
     */
    public static void DomoticaList(OnDomoticaLoadedListener mDomoticaCallback, String forUserID, String DeviceType, String BuildingID) {
        // The list is created on the calling thread and filled by the worker, then handed to the
        // listener. Each call gets its own fresh list, so separate calls never share results.
        List<ObjDomotica> objDomoticaList = new ArrayList<ObjDomotica>();
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "DomoticaList");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("forUserID");
                    mPropertyInfo.setValue(forUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("DeviceType");
                    mPropertyInfo.setValue(DeviceType);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("BuildingID");
                    mPropertyInfo.setValue(BuildingID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/DomoticaList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        // getPropertySafely gives a NullSoapObject when the diffgram has no
                        // NewDataSet, which happens when the query matches no rows. The instanceof
                        // test skips the cast and loop in that case, so the listener receives an
                        // empty list instead of an error.
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                ObjDomotica objDomotica = new ObjDomotica(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("DeviceType").toString(),
                                        obj.getPrimitivePropertySafelyAsString("DeviceTitle").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CommandNAMEStatus").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CommandON").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CommandOFF").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CommandONStatus").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CommandOFFStatus").toString(),
                                        obj.getPrimitivePropertySafelyAsString("NodeID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("InstanceIndex").toString(),
                                        obj.getPrimitivePropertySafelyAsString("Class").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ClassIndex").toString());
                                objDomoticaList.add(objDomotica);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("WEB_Domotica", e.getMessage());
                    } finally {
                        // If an exception breaks the loop partway, the rows added before it stay
                        // in the list, so the listener may receive a partial list. There is no
                        // separate success or failure flag.
                        mDomoticaCallback.onDomoticaLoaded(objDomoticaList);
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("DomoticaList");
        t.start();
    }

    /**
     * Reads the report notes of a service order and delivers them as ObjOrderNotes to
     * onOrderNotesLoaded. The list is created on the calling thread and passed from the finally
     * block, so the listener gets an empty or partial list when the call fails.
     */
    public static void ServiceOrdersNotesList(OnOrderNotesLoadedListener mOrderNotesCallback, String ID, String UserID, String ServiceOrderID) {
        List<ObjOrderNotes> objOrderNotesList = new ArrayList<ObjOrderNotes>();
        final Thread t = new Thread() {
            public void run() {
                try {
                    // The server operation is ServiceOrdersNotesGet, not the method's own name;
                    // the same name appears again in the action string passed to call().
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersNotesGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("ID");
                    mPropertyInfo.setValue(ID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("UserID");
                    mPropertyInfo.setValue(UserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("ServiceOrderID");
                    mPropertyInfo.setValue(ServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServiceOrdersNotesGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                ObjOrderNotes objOrderNotes = new ObjOrderNotes(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ServiceOrderID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ReportNote").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CrTimeStr").toString(),
                                        obj.getPrimitivePropertySafelyAsString("FullUserName").toString());
                                objOrderNotesList.add(objOrderNotes);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("WEB_IpCamList", e.getMessage());
                    } finally {
                        // Called from finally, so the listener fires once per request whatever
                        // happened above; a failure is visible only in the log.
                        mOrderNotesCallback.onOrderNotesLoaded(objOrderNotesList);
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServiceOrdersNotesList");
        t.start();
    }

    /**
     * Fetches the IP camera entries that match a user name, address and camera type, each row
     * becoming an ObjIPCams with eleven fields, including the internal and external addresses and
     * protocols. Results go to onIpCamLoaded from the finally block.
     */
    public static void IpCamList(OnIpCamLoadedListener mIpCamCallback, String UserName, String IPAddress, String IPcamType) {
        List<ObjIPCams> objIPcamList = new ArrayList<ObjIPCams>();
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IpCamList");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("UserName");
                    mPropertyInfo.setValue(UserName);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("IPAddress");
                    mPropertyInfo.setValue(IPAddress);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("IPcamType");
                    mPropertyInfo.setValue(IPcamType);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/IpCamList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                ObjIPCams objIPCams = new ObjIPCams(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPAddress").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamType").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamUser").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamPassword").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamSipAccount").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamDoorOpenURL").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ExIPAddress").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IPcamProtocol").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ExIPcamProtocol").toString());
                                objIPcamList.add(objIPCams);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("WEB_IpCamList", e.getMessage());
                    } finally {
                        // As with the other list loaders, the list handed over may be empty or
                        // partial, and the listener runs on the worker thread.
                        mIpCamCallback.onIpCamLoaded(objIPcamList);
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("IpCamList");
        t.start();
    }

    /**
     * Changes the logged-in user's password on the server. Only a reply of exactly "0" counts as
     * success: the new password is then saved in the default shared preferences and in
     * Application.G_USER_PASSWORD, and the listener gets "0". Any other reply gives "1". A
     * transport failure is only printed, so the listener is not called at all.
     */
    public static void UsersExpertPasswordSet(Context context, OnPasswordChanged mPasswordChanged, String OldPassword, String NewPassword) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "UsersExpertPasswordSet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    // NewPassword is added before OldPassword; the asmx service binds parameters
                    // by element name, and this order is kept as written.
                    mPropertyInfo.setName("NewPassword");
                    mPropertyInfo.setValue(NewPassword);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("OldPassword");
                    mPropertyInfo.setValue(OldPassword);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/UsersExpertPasswordSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // The reply is compared as text, so "0" counts as success but "00" or " 0"
                        // do not and lead to the "1" branch.
                        if (object0.toString().equals("0")) {

                            /*store new password in preferences*/
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("prefUserPassword", NewPassword);
                            // commit() writes the preference synchronously and blocks until it is
                            // stored, which is acceptable here because this code already runs on
                            // the worker thread. The global is updated after the write.
                            editor.commit();

                            Application.G_USER_PASSWORD = NewPassword;
                            mPasswordChanged.onPasswordChanged("0");
                        } else {
                            // "1" is produced locally for every non-"0" reply, so the listener
                            // never sees the server's own error text.
                            mPasswordChanged.onPasswordChanged("1");
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("UsersExpertPasswordSet", e.getMessage());
                }
            }
        };
        t.setName("UsersExpertPasswordSet");
        t.start();
    }

    /**
     * Assigns a MAC address to a user on the server and passes the raw reply text to
     * onAssignMacAddress. A failed call is only printed, with no callback.
     */
    public static void UsersExpertMacAddressSet(Context context, OnAssignMacListener mAssignMacCallback, String OwnerUserID, String MacAddress) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "UsersExpertMacAddressSet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("OwnerUserID");
                    mPropertyInfo.setValue(OwnerUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("MacAddress");
                    mPropertyInfo.setValue(MacAddress);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/UsersExpertMacAddressSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // The reply is forwarded unchanged; reading it as success or failure is
                        // left to the listener.
                        mAssignMacCallback.onAssignMacAddress(object0.toString());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("ExpertMacAddressSet", e.getMessage());
                }
            }
        };
        t.setName("UsersExpertMacAddressSet");
        t.start();
    }

    /**
     * Saves a report note for a service order through the ServiceOrdersNotesSetV2 operation,
     * sending the five var parameters as strings. It has no listener and posts no message: the
     * reply and any error are only printed to standard output.
     */
    public static void ServiceOrdersNotesSet(Context context, String varID, String varUserID, String varServiceOrderID, String varReportNote, String varNoteTypeID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    // The V2 operation takes varNoteTypeID in addition to the fields
                    // ServiceOrdersNotesList reads back.
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersNotesSetV2");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUserID");
                    mPropertyInfo.setValue(varUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varServiceOrderID");
                    mPropertyInfo.setValue(varServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varReportNote");
                    mPropertyInfo.setValue(varReportNote);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varNoteTypeID");
                    mPropertyInfo.setValue(varNoteTypeID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServiceOrdersNotesSetV2", envelope, header);
                        Object object0 = envelope.getResponse();
                        // Callers cannot learn whether the note was stored; a screen that needs
                        // the saved note has to reload it, for example with
                        // ServiceOrdersNotesList.
                        System.out.println(object0.toString());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServiceOrdersNotesSet");
        t.start();
    }

    /**
     * Sends a delete or status change for a request string to the server through the RequestsDel
     * operation. Like ServiceOrdersNotesSet it is fire and forget: the reply and any error only
     * reach standard output.
     */
    public static void RequestsDel(Context context, String varRequest, String varStatus) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "RequestsDel");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varRequest");
                    mPropertyInfo.setValue(varRequest);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varStatus");
                    mPropertyInfo.setValue(varStatus);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/RequestsDel", envelope, header);

                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("RequestsDel");
        t.start();
    }

    /**
     * Reloads the alarm requests into the shared Application.alarmsList and then posts
     * WEB_REQUESTS_LOADED. The posting happens in finally, so the message arrives even when the
     * load failed; receivers must read the list to see what was loaded.
     */
    public static void RequestsList(Context context, String Receiver, String UserName, String Request) {

        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "RequestsList");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("Receiver");
                    mPropertyInfo.setValue(Receiver);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("UserName");
                    mPropertyInfo.setValue(UserName);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("Request");
                    mPropertyInfo.setValue(Request);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/RequestsList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        // The list is cleared only after the call has returned a response, so a
                        // network failure leaves the previous alarms in place. A failure while
                        // parsing rows leaves the list cleared and holding only the rows added so
                        // far.
                        Application.alarmsList.clear();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                // The raw request string is both stored whole in the alarm and
                                // handed to FMSRequestHelper to derive its type, user name and
                                // full name.
                                String reqStr = obj.getPrimitivePropertySafelyAsString("Request").toString();
                                // The seven fraction digits are cut to milliseconds.
                                String crTime = obj.getPrimitivePropertySafelyAsString("CrTime").toString().replaceFirst("(\\.\\d{3})\\d+", "$1");
                                // The SSS field reads milliseconds, so the fraction was trimmed
                                // first: a time ending in .1234567 becomes .123 before parsing. A
                                // ParseException here aborts the remaining rows and goes to the
                                // catch.
                                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                        Locale.getDefault()).parse(crTime);
                                // Besides the parsed Date, each alarm gets a display time in
                                // HH:mm, formatted in the device's default locale and time zone,
                                // and a final flag set to false.
                                ObjAlarms objAlarms = new ObjAlarms(
                                        FMSRequestHelper.getType(reqStr),
                                        FMSRequestHelper.getUserName(reqStr),
                                        FMSRequestHelper.getUserFullName(reqStr),
                                        reqStr,
                                        new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date),
                                        date, false);
                                Application.alarmsList.add(objAlarms);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("WEB_RequestsList", e.getMessage());
                    } finally {
                        // Always posted, whether the rows loaded, the list was emptied, or the
                        // request failed.
                        Application.ResponseMsg(context, "WEB_REQUESTS_LOADED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("RequestsList");
        t.start();
    }

    /**
     * Loads service orders with twelve filter parameters and stores them in Application.orderList.
     * An empty varID means a full list load, which clears the list first; a given varID fetches
     * that order and appends it without clearing. varRequest, varRelatedEventsID and the optional
     * status override are never sent; they are applied locally to each row. The message posted at
     * the end depends on reload and varID.
     */
    public static void ServiceOrdersGet(Context context, String varID, String varUserID, String varStatus, String varCrUserID, String varByDate, String varLangID, String varResUserID, String varAllForUserID, String varBuildingID, String varViewerUserID, String varWithoutExecutionPlan, String varDaysNum, final boolean reload, String varRequest, String varRelatedEventsID, String... ReplaceCurrentStatusWithStatusID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUserID");
                    mPropertyInfo.setValue(varUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varStatus");
                    mPropertyInfo.setValue(varStatus);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varCrUserID");
                    mPropertyInfo.setValue(varCrUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varByDate");
                    mPropertyInfo.setValue(varByDate);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varLangID");
                    mPropertyInfo.setValue(varLangID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varResUserID");
                    mPropertyInfo.setValue(varResUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varAllForUserID");
                    mPropertyInfo.setValue(varAllForUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varBuildingID");
                    mPropertyInfo.setValue(varBuildingID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varViewerUserID");
                    mPropertyInfo.setValue(varViewerUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varDaysNum");
                    mPropertyInfo.setValue(varDaysNum);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varWithoutExecutionPlan");
                    mPropertyInfo.setValue(varWithoutExecutionPlan);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServiceOrdersGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();

                        // Clearing happens only after the response has arrived, so a failed
                        // request keeps the old orders. A single-order fetch leaves the existing
                        // list alone and adds the fetched row to it.
                        if (varID.length() == 0) {
                            Application.orderList.clear();
                        }

                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                // If a status override is passed, its first value replaces the
                                // server's Status on every row; passing "3" stores "3" in every
                                // order whatever the server returned. With no extra arguments the
                                // row's own Status is used.
                                ObjOrders objOrder = new ObjOrders(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ServiceID").toString(),
                                        (ReplaceCurrentStatusWithStatusID.length>0 ? ReplaceCurrentStatusWithStatusID[0] : obj.getPrimitivePropertySafelyAsString("Status")).toString(),
                                        obj.getPrimitivePropertySafelyAsString("StartTimeStr").toString(),
                                        obj.getPrimitivePropertySafelyAsString("EndTimeStr").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CrUserID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("SrvName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("Memo").toString(),
                                        obj.getPrimitivePropertySafelyAsString("SendRequest").toString(),
                                        obj.getPrimitivePropertySafelyAsString("StatusName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CrFullName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UserFullName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UserName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("AlarmRel").toString(),
                                        obj.getPrimitivePropertySafelyAsString("GSM").toString(),
                                        obj.getPrimitivePropertySafelyAsString("Processed").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UserAddress").toString(),
                                        obj.getPrimitivePropertySafelyAsString("IntResponsibleID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("ResFullName").toString(),
                                        obj.getPrimitivePropertySafelyAsString("LinksID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("RootServiceOrderID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("CountReportNotes").toString(),
                                        obj.getPrimitivePropertySafelyAsString("UpdateDateStr").toString(),
                                        obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                                        obj.getPrimitivePropertySafelyAsString("hasActions").toString());
                                // A non-empty varRequest is set on every order built from this
                                // reply; an empty one leaves the value the ObjOrders constructor
                                // set.
                                if (varRequest.length() > 0) {
                                    objOrder.setRequest(varRequest);
                                }
                                // Unlike varRequest, the related-orders value is set
                                // unconditionally, so an empty string overwrites whatever the
                                // constructor set.
                                objOrder.setRelatedServiceOrdersID(varRelatedEventsID);
                                Application.orderList.add(objOrder);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("Web_ServiceOrdersAllGet", e.getMessage());
                    } finally {
                        // Three outcomes: reload gives WEB_SERVICEORDERS_UPDATED; otherwise an
                        // empty varID gives WEB_SERVICEORDERS_LOADED; a given varID gives
                        // WEB_SERVICEORDERS_OPEN carrying that id, so the receiver knows which
                        // order to open. Each is posted from finally, even after a failure.
                        if (!reload) {
                            if (varID.length() == 0)
                                Application.ResponseMsg(context, "WEB_SERVICEORDERS_LOADED", "");
                            else
                                Application.ResponseMsg(context, "WEB_SERVICEORDERS_OPEN", varID);
                        } else {
                            Application.ResponseMsg(context, "WEB_SERVICEORDERS_UPDATED", "");
                        }
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServiceOrdersGet");
        t.start();
    }

    /**
     * Rebuilds Application.buildingsList from the BuildingsGet operation, which takes no
     * parameters; the user is identified only by the UserID header. It then posts
     * WEB_BUILDINGSLIST_LOADED from finally.
     */
    public static void BuildingsList(Context context) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "BuildingsGet");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/BuildingsGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        // The list is emptied after the response is in hand, so a transport
                        // failure keeps the previous buildings.
                        Application.buildingsList.clear();
                        // Makes sure the "all regions" entry is inserted at most once, however
                        // many rows allow all buildings.
                        boolean IsAuthorizeAllBuildings = false;
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            // The extra entry goes in just before the first row whose
                            // AllowAllBuildings is "1", not necessarily at the top. For rows A(0),
                            // B(1), C(1) the list becomes A, all regions, B, C. Its fields are
                            // empty except the eighth, which takes the localized label from
                            // resources.
                            if (!IsAuthorizeAllBuildings && obj.getPrimitivePropertySafelyAsString("AllowAllBuildings").equals("1")) {
                                ObjBuildings objBuildings = new ObjBuildings("", "", "", "", "", "", "", context.getResources().getString(R.string.txt_list_allregions), "");
                                Application.buildingsList.add(objBuildings);
                                IsAuthorizeAllBuildings = true;
                            }
                            // Here the field values go in without toString(), since
                            // getPrimitivePropertySafelyAsString already returns strings; a
                            // missing field arrives as an empty string.
                            ObjBuildings objBuildings = new ObjBuildings(obj.getPrimitivePropertySafelyAsString("ID"),
                                    obj.getPrimitivePropertySafelyAsString("Title"),
                                    obj.getPrimitivePropertySafelyAsString("Address"),
                                    obj.getPrimitivePropertySafelyAsString("Lat"),
                                    obj.getPrimitivePropertySafelyAsString("Lng"),
                                    obj.getPrimitivePropertySafelyAsString("Level"),
                                    obj.getPrimitivePropertySafelyAsString("Code"),
                                    obj.getPrimitivePropertySafelyAsString("LevelTitle"),
                                    obj.getPrimitivePropertySafelyAsString("Childs"));
                            Application.buildingsList.add(objBuildings);
                        }

                    } catch (Exception e) {
                        Log.e("BuildingsList", e.getMessage());
                    } finally {
                        // Posted in every case, so listeners may find a list that was cleared and
                        // only partly refilled.
                        Application.ResponseMsg(context, "WEB_BUILDINGSLIST_LOADED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("BuildingsList");
        t.start();
    }

    /**
     * Reloads Application.usersList with the users of one building and posts WEB_USERSLIST_RELOAD.
     * The list is shared with ContactsList and SynUsersGet, which also clear it, so whichever of
     * them finishes last decides its contents.
     */
    public static void UsersList(Context context, String strBuildingID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    // Unlike most loaders, the clear happens before the request is built, so a
                    // failed call leaves the list empty rather than holding the old users.
                    Application.usersList.clear();
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "UsersList");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("BuildingID");
                    mPropertyInfo.setValue(strBuildingID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/UsersList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            // When ExternalPhoneNumber is empty, the fifteenth constructor
                            // argument takes FMGNumber instead. A user with no external number but
                            // an FMG number therefore shows that number in the external slot; if
                            // both are empty, the slot is empty.
                            ObjUsers objUsers = new ObjUsers(obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("EmailAddress").toString(),
                                    obj.getPrimitivePropertySafelyAsString("FullName").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Address").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Phone").toString(),
                                    obj.getPrimitivePropertySafelyAsString("FMGNumber").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcam").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamType").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamUser").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamPassword").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IconOfUser").toString(),
                                    obj.getPrimitivePropertySafelyAsString("AllowVideoAuto").toString(),
                                    obj.getPrimitivePropertySafelyAsString("AllowIPcam").toString(),
                                    obj.getPrimitivePropertySafelyAsString("MobilePhone").toString(),
                                    (obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber").toString().length() == 0 ?
                                            obj.getPrimitivePropertySafelyAsString("FMGNumber") :
                                            obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber")).toString(),
                                    obj.getPrimitivePropertySafelyAsString("OfficePhone").toString(),
                                    obj.getPrimitivePropertySafelyAsString("TypeID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UserRoles").toString(),
                                    obj.getPrimitivePropertySafelyAsString("KeyAlarmCode").toString(),
                                    obj.getPrimitivePropertySafelyAsString("SwiftNumber").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Instructions").toString(),
                                    obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("BuildingID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UID").toString());
                            Application.usersList.add(objUsers);
                        }

                    } catch (Exception e) {
                        Log.e("UsersList", e.getMessage());
                    } finally {
                        // Posted from finally, so the message arrives even when the list was left
                        // empty by a failure.
                        Application.ResponseMsg(context, "WEB_USERSLIST_RELOAD", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_UsersList", e.getMessage());
                }
            }
        };
        t.setName("UsersList");
        t.start();
    }

    /**
     * Searches contacts by text and category and loads them into the same Application.usersList
     * that UsersList fills, clearing it first. The reload flag only chooses the message:
     * WEB_CONTACTLIST_RELOAD or WEB_CONTACTLIST_LOADED.
     */
    public static void ContactsList(Context context, String strFind, String strCategoryID, final boolean reload) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    // Cleared before the request, as in UsersList, so a failure leaves no
                    // contacts, and a concurrent UsersList can interleave its rows with these.
                    Application.usersList.clear();
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ContactsList");
                    PropertyInfo mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("strFind");
                    mPropertyInfo.setValue(strFind);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("strCategoryID");
                    mPropertyInfo.setValue(strCategoryID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ContactsList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            // Built like the rows in UsersList, except that the last argument
                            // comes from the UserUID field instead of UID, since this operation
                            // names the column differently.
                            ObjUsers objUsers = new ObjUsers(obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("EmailAddress").toString(),
                                    obj.getPrimitivePropertySafelyAsString("FullName").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Address").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Phone").toString(),
                                    obj.getPrimitivePropertySafelyAsString("FMGNumber").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcam").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamType").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamUser").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IPcamPassword").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IconOfUser").toString(),
                                    obj.getPrimitivePropertySafelyAsString("AllowVideoAuto").toString(),
                                    obj.getPrimitivePropertySafelyAsString("AllowIPcam").toString(),
                                    obj.getPrimitivePropertySafelyAsString("MobilePhone").toString(),
                                    (obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber").toString().length() == 0 ?
                                            obj.getPrimitivePropertySafelyAsString("FMGNumber") :
                                            obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber")).toString(),
                                    obj.getPrimitivePropertySafelyAsString("OfficePhone").toString(),
                                    obj.getPrimitivePropertySafelyAsString("TypeID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UserRoles").toString(),
                                    obj.getPrimitivePropertySafelyAsString("KeyAlarmCode").toString(),
                                    obj.getPrimitivePropertySafelyAsString("SwiftNumber").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Instructions").toString(),
                                    obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("BuildingID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UserUID").toString());
                            Application.usersList.add(objUsers);
                        }

                    } catch (Exception e) {
                        Log.e("Web_ContactsList", e.getMessage());
                    } finally {
                        // Both messages are posted from finally, so a search that failed still
                        // reports, with whatever the list holds.
                        if (reload)
                            Application.ResponseMsg(context, "WEB_CONTACTLIST_RELOAD", "");
                        else
                            Application.ResponseMsg(context, "WEB_CONTACTLIST_LOADED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ContactsList");
        t.start();
    }

    /**
     * Logs a user in and, on success, copies the reply's session settings into the Application
     * globals that every later call and screen reads. The outcome is posted as
     * WEB_AUTHENTICATE_LOADED with one of "false", "true", "versionmin" or "versionwarn". The
     * parameter named notused is not read in this method.
     */
    public static void Authenticate(Context context, String notused, String UserName, String UserPassword, String Base64BinPassword) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                // "false" is the default, so every path that does not reach the final assignments,
                // including a missing role or a bad reply, reports "false".
                String Result = "false";
                int VersionWarn = 0, VersionMin = 0;
                try {
                    // The request body carries no parameters; the credentials travel only in HTTP
                    // headers added below.
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Authenticate");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        // This is the one call that sends UserName instead of UserID, since
                        // G_USER_ID is not known until this reply has been read.
                        header.add(new HeaderProperty("UserName", UserName));

                        // A non-null, non-empty Base64BinPassword is sent in place of the plain
                        // UserPassword, never both; with an empty Base64BinPassword the plain
                        // password header is used.
                        if (Base64BinPassword != null && Base64BinPassword.length() > 0) {
                            header.add(new HeaderProperty("Base64BinPassword", Base64BinPassword));
                        } else {
                            header.add(new HeaderProperty("UserPassword", UserPassword));
                        }

                        androidHttpTranport.call("http://tempuri.org/Authenticate", envelope, header);
                        String responseText = envelope.getResponse().toString();

                        // The reply is a JSON string; getString throws for a missing key, and that
                        // exception lands in the catch with Result still "false".
                        JSONObject jsonObject = new JSONObject(responseText);

                        // A server "true" is not enough by itself: the roles string must also
                        // contain "spt" or "fml".
                        if (jsonObject.getString("result").equals("true")) {
                            // indexOf matches substrings, so a roles value like "adm,spt" passes,
                            // and so would any role name that merely contains "spt" or "fml".
                            // Without either, the globals stay untouched and the result is
                            // "false".
                            if (jsonObject.getString("roles").indexOf("spt") >= 0 || jsonObject.getString("roles").indexOf("fml") >= 0) {
                                Application.G_USER_UID = jsonObject.getString("useruid");
                                // From here on, the header of every later call in this file
                                // carries this id. If a later getString throws, the globals set
                                // before it keep their new values while Result stays "false".
                                Application.G_USER_ID = jsonObject.getString("userid");
                                Application.G_FMS_IP = "";
                                Application.G_USER_FULL_NAME = jsonObject.getString("userfullname");
                                Application.G_USER_ROLES = jsonObject.getString("roles");
                                Application.G_SIP_IP = jsonObject.getString("sipip");
                                Application.G_SIP_USER = jsonObject.getString("sipuser");
                                Application.G_SIP_PASSWORD = jsonObject.getString("sippassword");
                                Application.G_SIP_PHONE = jsonObject.getString("sipnumber");
                                Application.G_LANG = jsonObject.getString("langid");
                                Application.G_SIGNALR_IP = jsonObject.getString("setupsignalrip");
                                Application.G_SIGNALR_HUB = jsonObject.getString("setupsignalrhub");
                                Application.G_WEBRTC_IP = jsonObject.getString("setupwebrtcip");
                                Application.G_USER_BUILDINGID = jsonObject.getString("buildingid");
                                Application.G_USER_BUILDINGPATH = jsonObject.getString("buildings");
                                Application.G_IVR_NUMBER = jsonObject.getString("ivrnumber");
                                Application.G_IPCAM_BLUR = jsonObject.getString("ipcamblur");
                                Application.G_USER_CM2000 = jsonObject.getString("cm2000");
                                Application.G_USER_EXTPHONENUMBER = jsonObject.getString("extphone");
                                Application.G_VERSION_LITE = jsonObject.getString("setupversionlite");
                                // The area arrives as a number and is read with getInt, which
                                // fails the whole login if the value cannot be read as an int.
                                Application.G_AREA = jsonObject.getInt("area");
                                Application.G_WORK_WITH_PARAMS = jsonObject.getString("eexprtparams");
                                Application.G_DOMOTICA_TYPE = jsonObject.getString("domotica");
                                // The family flag is only ever set to true here, never reset to
                                // false, so a later login without the role in the same process
                                // keeps it set.
                                if (Application.G_USER_ROLES.indexOf("fml") >= 0) {
                                    Application.G_VERSION_FAMILY = true;
                                }

                                // check for app update requirements
                                try {
                                    // versionmin is parsed first, then versionwarn. A
                                    // NumberFormatException from either leaves both at zero: the
                                    // catch zeroes VersionMin, and VersionWarn is either still 0
                                    // or never assigned. The login then falls through to the
                                    // server's own result.
                                    VersionMin = Integer.parseInt(jsonObject.getString("versionmin"));
                                    VersionWarn = Integer.parseInt(jsonObject.getString("versionwarn"));
                                } catch (NumberFormatException nfe) {
                                    VersionMin = 0;
                                }
                                // 162 is the version code of this build
                                if (VersionMin > 0 && VersionMin > 162) {
                                    // The minimum check wins over the warning: with versionmin 170
                                    // the result is "versionmin" whatever versionwarn says. With
                                    // versionmin 150 and versionwarn 165 it is "versionwarn". With
                                    // both at or below 162 it is the server's "true".
                                    Result = "versionmin";
                                } else if (VersionWarn > 0 && VersionWarn > 162) {
                                    Result = "versionwarn";
                                } else {
                                    Result = jsonObject.getString("result");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // a failed login is reported with the default result, its cause logged
                        Log.e("WEB_Authenticate", String.valueOf(e.getMessage()));
                    } finally {
                        // The message is posted in its own try, so an error while posting is
                        // logged without reaching the outer handler twice.
                        try {
                            Application.ResponseMsg(context, "WEB_AUTHENTICATE_LOADED", Result.toString());
                        } catch (Exception e) {
                            Log.e("WEB_ThreadError", e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("Authenticate");
        t.start();
    }

    /**
     * Creates or updates a service order through ServiceOrdersV4Set, sending twenty-two string
     * parameters. On an ERROR reply it reports status "0" to the listener and stops. On a reply
     * whose derived id passes Application.isNumeric, it informs the FMS client about the order and
     * its related events, updates objorder in place, reports to the listener, sends and drops
     * unassigned orders with status "1", and posts WEB_SERVICEORDERS_UPDATED.
     */
    public static void ServiceOrderSet(Context context, OnServiceOrderSaveListener mServiceOrderSaveCallback, final ObjOrders objorder, String varID, String varUserID, String varStartTime, String varEndTime, String varDescr, String varIntResponsibleID, String varServiceID, String varStatus, String varLinksID, String varRootServiceOrderID, String varCrUserID, String varExtResponsibleName, String varSendRequest, String varResUserName, String varResUserPhone, String varRequest, String varPaused, String varNoted, String varAdvanceMinute, String varSessionID, String varNFCtagID, String varRelatedEventsID, String varUpdateDate) {
        final Thread t = new Thread() {
            public void run() {
                // Starts empty and is filled only from a non-error reply; everything after the
                // inner try depends on whether it then passes Application.isNumeric.
                String ServiceOrderID = "";
                String responseMsg = "";
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersV4Set");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUserID");
                    mPropertyInfo.setValue(varUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varStartTime");
                    mPropertyInfo.setValue(varStartTime);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varEndTime");
                    mPropertyInfo.setValue(varEndTime);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varDescr");
                    mPropertyInfo.setValue(varDescr);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varIntResponsibleID");
                    mPropertyInfo.setValue(varIntResponsibleID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varServiceID");
                    mPropertyInfo.setValue(varServiceID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varStatus");
                    mPropertyInfo.setValue(varStatus);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varLinksID");
                    mPropertyInfo.setValue(varLinksID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varRootServiceOrderID");
                    mPropertyInfo.setValue(varRootServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varCrUserID");
                    mPropertyInfo.setValue(varCrUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varExtResponsibleName");
                    mPropertyInfo.setValue(varExtResponsibleName);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varSendRequest");
                    mPropertyInfo.setValue(varSendRequest);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varResUserName");
                    mPropertyInfo.setValue(varResUserName);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varResUserPhone");
                    mPropertyInfo.setValue(varResUserPhone);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varRequest");
                    mPropertyInfo.setValue(varRequest);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varPaused");
                    mPropertyInfo.setValue(varPaused);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varNoted");
                    mPropertyInfo.setValue(varNoted);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varAdvanceMinute");
                    mPropertyInfo.setValue(varAdvanceMinute);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varSessionID");
                    mPropertyInfo.setValue(varSessionID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varNFCtagID");
                    mPropertyInfo.setValue(varNFCtagID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varRelatedEventsID");
                    mPropertyInfo.setValue(varRelatedEventsID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUpdateDate");
                    mPropertyInfo.setValue(varUpdateDate);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServiceOrdersV4Set", envelope, header);
                        // The reply is a pipe-separated string. Its first field decides the
                        // branch, and the helper methods below read the id and update date from
                        // the rest.
                        Object object0 = envelope.getResponse();

                        responseMsg = object0.toString();
                        // A reply such as "ERROR|some text" is split on the escaped pipe, and a
                        // first field of exactly "ERROR" sends the listener an empty id, status
                        // "0" and the caller's own varUpdateDate. The null check allows callers
                        // without a listener.
                        if (responseMsg.split("\\|")[0].equals("ERROR")) {
                            if (mServiceOrderSaveCallback != null)
                                mServiceOrderSaveCallback.onServiceOrderSave(ServiceOrderID, "0", varUpdateDate);
                        } else {
                            // FMSRequestHelper extracts the new or updated order id from the
                            // reply; if it yields no numeric id, the steps below are skipped.
                            ServiceOrderID = FMSRequestHelper.getRequestServiceOrderID(responseMsg);
                        }
                    } catch (Exception e) {
                        Log.e("Web_ServiceOrderSet", Objects.requireNonNull(e.getMessage()));
                    }

                    // The whole notify-and-update section runs only for an id that passes
                    // Application.isNumeric; in the ERROR case the id stays empty.
                    if (Application.isNumeric(ServiceOrderID)) {
                        // The prefix is "event", then the current user name and full name, each
                        // followed by a pipe, so it always ends in "|". It is reused for every
                        // UpdateService call below.
                        String eventPrefix = "event" + "|" + Application.G_USER_NAME + "|"
                                + Application.G_USER_FULL_NAME + "|" ;

                        // varRelatedEventsID is a comma-separated list. For "12,15,x", the entries
                        // "12" and "15" each get an UpdateService call, and "x" is skipped if it
                        // fails Application.isNumeric. A null or empty value skips the loop.
                        if (varRelatedEventsID!=null && varRelatedEventsID.length()>0) {
                            for (String e : varRelatedEventsID.split(",")) {
                                if (Application.isNumeric(e)) {
                                    Application.G_FMSCLIENT.UpdateService(eventPrefix, "spt", e, "2", "");
                                }
                            }
                        }

                        // The caller's objorder is changed in place to match what was just saved,
                        // so lists that hold the same object show the new values without a reload.
                        // UpdateDate comes from the server reply, not from varUpdateDate.
                        if (objorder != null) {
                            objorder.ID = ServiceOrderID;
                            objorder.StartTimeStr = varStartTime;
                            objorder.EndTimeStr = varEndTime;
                            objorder.ServiceID = varServiceID;
                            objorder.ResUserID = varIntResponsibleID;
                            objorder.Status = varStatus;
                            objorder.Memo = varDescr;
                            objorder.NFCtagID = varNFCtagID;
                            objorder.UpdateDate = FMSRequestHelper.getRequestUpdateDateStr(responseMsg);

                            // Notifies the FMS client about the saved order itself with the same
                            // "spt" and "2" arguments used for related events, then reports the
                            // new id, the sent status and the server's update date.
                            Application.G_FMSCLIENT.UpdateService(eventPrefix, "spt", ServiceOrderID, "2", "");
                            if (mServiceOrderSaveCallback != null)
                                mServiceOrderSaveCallback.onServiceOrderSave(ServiceOrderID, varStatus, objorder.UpdateDate);
                        }

                        // This check reads objorder after the updates above, so it tests the
                        // responsible id and status just sent. An order saved with no internal
                        // responsible user and status "1" is passed on through SendService and
                        // removed from Application.orderList.
                        if (objorder != null && objorder.ResUserID.length() == 0 && objorder.Status.equals("1")) {
                            // send request to the FMS client
                            Application.G_FMSCLIENT.SendService(responseMsg);

                            // remove from order list
                            Application.orderList.remove(objorder);
                        }
                        // reload
                        Application.ResponseMsg(context, "WEB_SERVICEORDERS_UPDATED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServiceOrderSet");
        t.start();
    }

    /**
     * Reloads Application.contactgroupList, a keyed collection of category id to title, from
     * ContactCategoriesList and posts WEB_CONTACTGROUPLIST_LOADED from finally, whether or not
     * loading worked.
     */
    public static void ContactCategoriesList(Context context) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ContactCategoriesList");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ContactCategoriesList", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        Application.contactgroupList.clear();
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            String ID = obj.getPrimitivePropertySafelyAsString("ID").toString();
                            String Title = obj.getPrimitivePropertySafelyAsString("Title").toString();
                            // put() keys by ID, so a duplicate ID in the reply keeps only the
                            // title of its last row.
                            Application.contactgroupList.put(ID, Title);
                        }

                    } catch (Exception e) {
                        Log.e("ContactCategoriesList", e.getMessage());
                    } finally {
                        // The map is cleared only after a response arrives, so on a transport
                        // failure listeners see the previous categories.
                        Application.ResponseMsg(context, "WEB_CONTACTGROUPLIST_LOADED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ContactCategoriesList");
        t.start();
    }

    /**
     * Loads the service catalogue for an id, user and language into Application.servicesList,
     * fourteen fields per ObjServices, then posts WEB_SERVICES_LOADED from finally.
     */
    public static void ServicesList(final Context context, final String varID, final String varUserID, final String varLangID) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServicesListGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varUserID");
                    mPropertyInfo.setValue(varUserID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varLangID");
                    mPropertyInfo.setValue(varLangID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServicesListGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();
                        // Cleared after the response arrives and before the NewDataSet check, so a
                        // reply with no rows leaves the list empty, while a transport failure
                        // keeps the old entries.
                        Application.servicesList.clear();
                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                            SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                            for (int i = 1; i <= object2.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                                String ID = obj.getPrimitivePropertySafelyAsString("ID").toString();
                                String CategoryID = obj.getPrimitivePropertySafelyAsString("CategoryID").toString();
                                String Name = obj.getPrimitivePropertySafelyAsString("Name").toString();
                                String Description = obj.getPrimitivePropertySafelyAsString("Description").toString();
                                String DurationMinutes = obj.getPrimitivePropertySafelyAsString("DurationMinutes").toString();
                                String Active = obj.getPrimitivePropertySafelyAsString("Active").toString();
                                String UserTypeID = obj.getPrimitivePropertySafelyAsString("UserTypeID").toString();
                                String LibID = obj.getPrimitivePropertySafelyAsString("LibID").toString();
                                String ServiceCategoryName = obj.getPrimitivePropertySafelyAsString("ServiceCategoryName").toString();
                                String SendRequest = obj.getPrimitivePropertySafelyAsString("SendRequest").toString();
                                String AlarmRel = obj.getPrimitivePropertySafelyAsString("AlarmRel").toString();
                                String LangID = obj.getPrimitivePropertySafelyAsString("LangID").toString();
                                String Remind = obj.getPrimitivePropertySafelyAsString("Remind").toString();
                                String LinkID = obj.getPrimitivePropertySafelyAsString("LinkID").toString();

                                ObjServices objServices = new ObjServices(ID, CategoryID, Name, Description, DurationMinutes, Active, UserTypeID, LibID, ServiceCategoryName, SendRequest, AlarmRel, LangID, Remind, LinkID);
                                Application.servicesList.add(objServices);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("WEB_ServicesList", e.getMessage());
                    } finally {
                        // Posted in every case, including after a partial load.
                        Application.ResponseMsg(context, "WEB_SERVICES_LOADED", "");
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServicesList");
        t.start();
    }

    /**
     * Runs on the caller's thread and blocks until the server replies. It clears
     * Application.calendarList, fills it from the ServiceOrdersList operation and returns that
     * shared list itself, not a copy. Any exception returns null, but the list may already hold
     * the rows added before the failure. On a thread whose StrictMode policy forbids network
     * access the call throws and null is returned.
     */
    public static List<ObjOrders> SynServiceOrdersList(Context context, String varID, String varUserID, String varStatus, String varCrUserID, String varByDate, String varLangID, String varResUserID, String varAllForUserID, String varDaysNum) {
        try {
            // Cleared before the request, so even a failed call leaves the shared calendar list
            // empty or partial.
            Application.calendarList.clear();
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersList");
            PropertyInfo mPropertyInfo = new PropertyInfo();

            mPropertyInfo.setName("varID");
            mPropertyInfo.setValue(varID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varUserID");
            mPropertyInfo.setValue(varUserID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varStatus");
            mPropertyInfo.setValue(varStatus);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varCrUserID");
            mPropertyInfo.setValue(varCrUserID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            // Logs the date filter being sent under the tag varByDate, the only parameter this
            // file logs before a call.
            Log.i("varByDate", varByDate);
            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varByDate");
            mPropertyInfo.setValue(varByDate);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varLangID");
            mPropertyInfo.setValue(varLangID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varResUserID");
            mPropertyInfo.setValue(varResUserID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varAllForUserID");
            mPropertyInfo.setValue(varAllForUserID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varDaysNum");
            mPropertyInfo.setValue(varDaysNum);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
            List<HeaderProperty> header = new ArrayList<HeaderProperty>();
            header.add(new HeaderProperty("UserID", Application.G_USER_ID));
            androidHttpTranport.call("http://tempuri.org/ServiceOrdersList", envelope, header);
            SoapObject object0 = (SoapObject) envelope.getResponse();

            SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
            if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                for (int i = 1; i <= object2.getPropertyCount(); i++) {
                    SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                    ObjOrders objOrder = new ObjOrders(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                            obj.getPrimitivePropertySafelyAsString("ServiceID").toString(),
                            obj.getPrimitivePropertySafelyAsString("Status").toString(),
                            obj.getPrimitivePropertySafelyAsString("StartTimeStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("EndTimeStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("CrUserID").toString(),
                            obj.getPrimitivePropertySafelyAsString("SrvName").toString(),
                            obj.getPrimitivePropertySafelyAsString("Memo").toString(),
                            obj.getPrimitivePropertySafelyAsString("SendRequest").toString(),
                            obj.getPrimitivePropertySafelyAsString("StatusName").toString(),
                            obj.getPrimitivePropertySafelyAsString("CrFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserName").toString(),
                            obj.getPrimitivePropertySafelyAsString("AlarmRel").toString(),
                            obj.getPrimitivePropertySafelyAsString("GSM").toString(),
                            obj.getPrimitivePropertySafelyAsString("Processed").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserAddress").toString(),
                            obj.getPrimitivePropertySafelyAsString("IntResponsibleID").toString(),
                            obj.getPrimitivePropertySafelyAsString("ResFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("LinksID").toString(),
                            obj.getPrimitivePropertySafelyAsString("RootServiceOrderID").toString(),
                            obj.getPrimitivePropertySafelyAsString("CountReportNotes").toString(),
                            obj.getPrimitivePropertySafelyAsString("UpdateDateStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                            obj.getPrimitivePropertySafelyAsString("hasActions").toString());
                    Application.calendarList.add(objOrder);
                }
            }
        } catch (Exception e) {
            Log.e("Web_SynServiceOrdersList", e.getMessage());
            // null signals failure, while an empty list means the server returned no orders;
            // callers can tell the two apart.
            return null;
        }

        // Callers get the same object as Application.calendarList, so later clears by this method
        // or additions by SynServiceOrdersIDGet show up in the returned list.
        return Application.calendarList;
    }

    /**
     * Fetches one service order by id on the calling thread and returns it, or null when there is
     * no row or the call fails. With addToCalendar set, the order is also appended to
     * Application.calendarList.
     */
    public static ObjOrders SynServiceOrdersIDGet(Context context,String varID, boolean addToCalendar) {
        // permitAll() lifts all StrictMode checks for the calling thread, network on the main
        // thread included, so this method can run there. The policy stays in effect on that thread
        // after the method returns.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        try {
            ObjOrders objOrder = null;
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersList");
            PropertyInfo mPropertyInfo = new PropertyInfo();

            mPropertyInfo.setName("varID");
            mPropertyInfo.setValue(varID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varUserID");
            // Only varID carries a value; the other eight parameters of ServiceOrdersList are sent
            // as empty strings so that the server filters by id alone.
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varStatus");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varCrUserID");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varByDate");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varLangID");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varResUserID");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varAllForUserID");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("varDaysNum");
            mPropertyInfo.setValue("");
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
            List <HeaderProperty> header = new ArrayList<HeaderProperty>();
            header.add(new HeaderProperty("UserID", Application.G_USER_ID));
            androidHttpTranport.call("http://tempuri.org/ServiceOrdersList", envelope, header);
            SoapObject object0 = (SoapObject) envelope.getResponse();

            SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
            if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                for (int i = 1; i <= object2.getPropertyCount(); i++) {
                    SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                    // objOrder is reassigned on each row, so if the server returns several rows,
                    // the last one is returned, though with addToCalendar every row is added.
                    objOrder = new ObjOrders(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                            obj.getPrimitivePropertySafelyAsString("ServiceID").toString(),
                            obj.getPrimitivePropertySafelyAsString("Status").toString(),
                            obj.getPrimitivePropertySafelyAsString("StartTimeStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("EndTimeStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("CrUserID").toString(),
                            obj.getPrimitivePropertySafelyAsString("SrvName").toString(),
                            obj.getPrimitivePropertySafelyAsString("Memo").toString(),
                            obj.getPrimitivePropertySafelyAsString("SendRequest").toString(),
                            obj.getPrimitivePropertySafelyAsString("StatusName").toString(),
                            obj.getPrimitivePropertySafelyAsString("CrFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserName").toString(),
                            obj.getPrimitivePropertySafelyAsString("AlarmRel").toString(),
                            obj.getPrimitivePropertySafelyAsString("GSM").toString(),
                            obj.getPrimitivePropertySafelyAsString("Processed").toString(),
                            obj.getPrimitivePropertySafelyAsString("UserAddress").toString(),
                            obj.getPrimitivePropertySafelyAsString("IntResponsibleID").toString(),
                            obj.getPrimitivePropertySafelyAsString("ResFullName").toString(),
                            obj.getPrimitivePropertySafelyAsString("LinksID").toString(),
                            obj.getPrimitivePropertySafelyAsString("RootServiceOrderID").toString(),
                            obj.getPrimitivePropertySafelyAsString("CountReportNotes").toString(),
                            obj.getPrimitivePropertySafelyAsString("UpdateDateStr").toString(),
                            obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                            obj.getPrimitivePropertySafelyAsString("hasActions").toString());
                    if(addToCalendar) {
                        Application.calendarList.add(objOrder);
                    }
                }
            }
            // With no rows, objOrder is still null, so null means "not found" here as well as
            // "failed".
            return objOrder;
        } catch (Exception e) {
            Log.e("Web_SynServiceOrdersIDGet", e.getMessage());
            return null;
        }
    }

    /**
     * Fetches one user on the calling thread through the UsersList operation, replaces the
     * contents of Application.usersList with that user and returns it. Without a matching row, it
     * returns null and leaves the shared list empty.
     */
    public static ObjUsers SynUsersGet(Context context, String id, String UserName) {
        ObjUsers objUsers = null;
        try {
            // Cleared before the request, so the shared users list is empty after any failure or
            // an empty result.
            Application.usersList.clear();
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "UsersList");
            PropertyInfo mPropertyInfo = new PropertyInfo();
            // Sends ID and UserName parameters instead of the BuildingID that the threaded
            // UsersList sends to the same operation.
            mPropertyInfo.setName("ID");
            mPropertyInfo.setValue(id);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("UserName");
            mPropertyInfo.setValue(UserName);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
            List <HeaderProperty> header = new ArrayList<HeaderProperty>();
            header.add(new HeaderProperty("UserID", Application.G_USER_ID));
            androidHttpTranport.call("http://tempuri.org/UsersList", envelope, header);
            SoapObject object0 = (SoapObject) envelope.getResponse();
            SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
            if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                // Only the first row is read; any further rows the server returns are ignored.
                SoapObject obj = (SoapObject) object2.getProperty(0);
                objUsers = new ObjUsers(obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                        obj.getPrimitivePropertySafelyAsString("EmailAddress").toString(),
                        obj.getPrimitivePropertySafelyAsString("FullName").toString(),
                        obj.getPrimitivePropertySafelyAsString("Address").toString(),
                        obj.getPrimitivePropertySafelyAsString("Phone").toString(),
                        obj.getPrimitivePropertySafelyAsString("FMGNumber").toString(),
                        obj.getPrimitivePropertySafelyAsString("IPcam").toString(),
                        obj.getPrimitivePropertySafelyAsString("IPcamType").toString(),
                        obj.getPrimitivePropertySafelyAsString("IPcamUser").toString(),
                        obj.getPrimitivePropertySafelyAsString("IPcamPassword").toString(),
                        obj.getPrimitivePropertySafelyAsString("IconOfUser").toString(),
                        obj.getPrimitivePropertySafelyAsString("AllowVideoAuto").toString(),
                        obj.getPrimitivePropertySafelyAsString("AllowIPcam").toString(),
                        obj.getPrimitivePropertySafelyAsString("MobilePhone").toString(),
                        (obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber").toString().length() == 0 ?
                                obj.getPrimitivePropertySafelyAsString("FMGNumber") :
                                obj.getPrimitivePropertySafelyAsString("ExternalPhoneNumber")).toString(),
                        obj.getPrimitivePropertySafelyAsString("OfficePhone").toString(),
                        obj.getPrimitivePropertySafelyAsString("TypeID").toString(),
                        obj.getPrimitivePropertySafelyAsString("UserRoles").toString(),
                        obj.getPrimitivePropertySafelyAsString("KeyAlarmCode").toString(),
                        obj.getPrimitivePropertySafelyAsString("SwiftNumber").toString(),
                        obj.getPrimitivePropertySafelyAsString("Instructions").toString(),
                        obj.getPrimitivePropertySafelyAsString("NFCtagID").toString(),
                        obj.getPrimitivePropertySafelyAsString("BuildingID").toString(),
                        obj.getPrimitivePropertySafelyAsString("UID").toString());
                Application.usersList.add(objUsers);
            }
        } catch (Exception e) {
            Log.e("Web_SynUsersGet", e.getMessage());
            // Failure returns null, the same as "not found"; the log entry is the only difference.
            return null;
        }
        return objUsers;
    }

    /**
     * Reads the Descr text of each row from PillsGet for a user, on the calling thread. It returns
     * an empty list when there are no rows and null on failure.
     */
    public static List<String> SynPillsGet(Context context, String forUserID) {
        List<String> pillsList = new ArrayList<>();
        try {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "PillsGet");
            PropertyInfo mPropertyInfo = new PropertyInfo();
            mPropertyInfo.setName("forUserID");
            mPropertyInfo.setValue(forUserID);
            mPropertyInfo.setType(String.class);
            request.addProperty(mPropertyInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
            List <HeaderProperty> header = new ArrayList<HeaderProperty>();
            header.add(new HeaderProperty("UserID", Application.G_USER_ID));
            androidHttpTranport.call("http://tempuri.org/PillsGet", envelope, header);
            SoapObject object0 = (SoapObject) envelope.getResponse();

            SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
            if (!(object1.getPropertySafely("NewDataSet") instanceof NullSoapObject)) {
                SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                for (int i = 1; i <= object2.getPropertyCount(); i++) {
                    SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                    // Only the Descr column is kept, in server row order; other columns are not
                    // read.
                    pillsList.add(obj.getPrimitivePropertySafelyAsString("Descr").toString());
                }
            }
        } catch (Exception e) {
            Log.e("Web_SynPillsGet", e.getMessage());
            // Rows read before a failure are discarded, since null is returned instead of the
            // partial list.
            return null;
        }
        return pillsList;
    }

    /**
     * Loads the parameter definitions and stored values for a service or order, filtered by date,
     * building and parameter id, and passes them as ObjParams to onServicesParmsLoaded from
     * finally. A failure yields an empty or partial list.
     */
    public static void ServicesParamsGet(OnServicesParmsListener onServicesParmsListener, String varServiceID, String varServiceOrderID, String varByDate, String varBuildingID, String varParamID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServicesParamsGet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varServiceID");
                    mPropertyInfo.setValue(varServiceID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varServiceOrderID");
                    mPropertyInfo.setValue(varServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varByDate");
                    mPropertyInfo.setValue(varByDate);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varBuildingID");
                    mPropertyInfo.setValue(varBuildingID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varParamID");
                    mPropertyInfo.setValue(varParamID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    // Created inside run(), so each call has its own list, and it is in scope for
                    // the finally block below.
                    List<ObjParams> paramsList = new ArrayList<>();

                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServicesParamsGet", envelope, header);
                        SoapObject object0 = (SoapObject) envelope.getResponse();

                        SoapObject object1 = (SoapObject) object0.getPropertySafely("diffgram");
                        SoapObject object2 = (SoapObject) object1.getPropertySafely("NewDataSet");
                        for (int i = 1; i <= object2.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) object2.getProperty(i - 1);
                            ObjParams params = new ObjParams(obj.getPrimitivePropertySafelyAsString("ID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ParamID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ServiceID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ServiceOrderID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Name").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ValueType").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UIType").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ValueList").toString(),
                                    obj.getPrimitivePropertySafelyAsString("Value").toString(),
                                    obj.getPrimitivePropertySafelyAsString("ValueLabel").toString(),
                                    obj.getPrimitivePropertySafelyAsString("DefaultValue").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IsRequired").toString(),
                                    obj.getPrimitivePropertySafelyAsString("CrDate").toString(),
                                    obj.getPrimitivePropertySafelyAsString("CrUserID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("CrUserFullName").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UserID").toString(),
                                    obj.getPrimitivePropertySafelyAsString("UserFullName").toString(),
                                    obj.getPrimitivePropertySafelyAsString("IotValue").toString());
                            paramsList.add(params);
                        }
                    } catch (Exception e) {
                        Log.e("Web_ServicesParamsGet", e.getMessage());
                    } finally {
                        // The listener may be null; the request is then made and parsed, but the
                        // result goes nowhere.
                        if (onServicesParmsListener != null)
                            onServicesParmsListener.onServicesParmsLoaded(paramsList);
                    }
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServicesParamsGet");
        t.start();
    }

    /**
     * Saves one parameter value for a service order; the value is sent as separate string,
     * numeric, date and label fields, each as text. The reply text, or "0" after any failure, goes
     * to onServicesParmsSaved.
     */
    public static void ServicesParamsSet(OnServicesParmsListener onServicesParmsListener, String varID, String varParamID, String varServiceOrderID, String varValueStr, String varValueNum, String varValueDate, String varValueLabel) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServicesParamsSet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varParamID");
                    mPropertyInfo.setValue(varParamID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varServiceOrderID");
                    mPropertyInfo.setValue(varServiceOrderID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varValueStr");
                    mPropertyInfo.setValue(varValueStr);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varValueNum");
                    mPropertyInfo.setValue(varValueNum);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varValueDate");
                    mPropertyInfo.setValue(varValueDate);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varValueLabel");
                    mPropertyInfo.setValue(varValueLabel);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    // "0" is what the listener receives when the call throws, so a reply of "0"
                    // from the server cannot be told apart from a failed call.
                    String Result = "0";
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServicesParamsSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        Result = object0.toString();
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                    // Called after the try, not from a finally, but since the catch swallows every
                    // exception, it is reached on both success and failure.
                    if (onServicesParmsListener != null)
                        onServicesParmsListener.onServicesParmsSaved(Result);
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServicesParamsSet");
        t.start();
    }

    /**
     * Sets the status and responsible user of a service order and reports the reply text to
     * onServiceStatusUpdated, or "false" when the call fails. The listener may be null.
     */
    public static void ServiceOrdersStatusSet(OnServiceOrderStatusUpdatedListener onServiceOrderStatusUpdatedListener, String varID, String varStatus, String varResponsibleID) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ServiceOrdersStatusSet");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("varID");
                    mPropertyInfo.setValue(varID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varStatus");
                    mPropertyInfo.setValue(varStatus);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("varResponsibleID");
                    mPropertyInfo.setValue(varResponsibleID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    // Default passed to the listener when the request throws; otherwise it is
                    // replaced by the server's reply.
                    String Result = "false";
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/ServiceOrdersStatusSet", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        Result = object0.toString();
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                    // Reached whether the call worked or not, because the catch above handles
                    // every exception.
                    if (onServiceOrderStatusUpdatedListener != null)
                        onServiceOrderStatusUpdatedListener.onServiceStatusUpdated(Result);
                } catch (Exception e) {
                    Log.e("WEB_ThreadError", e.getMessage());
                }
            }
        };
        t.setName("ServiceOrdersStatusSet");
        t.start();
    }

    /**
     * Sends an action value for a building's alarms and reports through OnRequestResult. It passes
     * true with the reply text on success, and false with the exception message on any failure,
     * both from the request and from building it. The listener is called without a null check.
     */
    public static void BuildingsDisableAlarmsExpert_Set(Context context, OnRequestResult onRequestResult,String BuildingID, String ActionValue) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "BuildingsDisableAlarmsExpert_Set");
                    PropertyInfo mPropertyInfo = new PropertyInfo();

                    mPropertyInfo.setName("BuildingID");
                    mPropertyInfo.setValue(BuildingID);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    mPropertyInfo = new PropertyInfo();
                    mPropertyInfo.setName("ActionValue");
                    mPropertyInfo.setValue(ActionValue);
                    mPropertyInfo.setType(String.class);
                    request.addProperty(mPropertyInfo);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTranport = new HttpTransportSE("https://" + Application.G_DOMAIN + "/EEWebService.asmx");
                    try {
                        List<HeaderProperty> header = new ArrayList<HeaderProperty>();
                        header.add(new HeaderProperty("UserID", Application.G_USER_ID));
                        androidHttpTranport.call("http://tempuri.org/BuildingsDisableAlarmsExpert_Set", envelope, header);
                        Object object0 = envelope.getResponse();
                        System.out.println(object0.toString());
                        // The server's reply is passed as the message whatever it says; true only
                        // means the call completed.
                        onRequestResult.OnRequestResult(true, object0.toString());
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                        // A failed call reports false with the exception text, which may be null
                        // when the exception carries no message.
                        onRequestResult.OnRequestResult(false, e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("BuildingsDisableAlarmsExpert_Set", e.getMessage());
                    // Reached only when something before the inner try throws, for example while
                    // building the request; it reports the same way as the inner catch.
                    onRequestResult.OnRequestResult(false, e.getMessage());
                }
            }
        };
        t.setName("BuildingsDisableAlarmsExpert_Set");
        t.start();
    }

    /**
     * Receives the link title, the possibly rewritten URL, and the web content, which is either
     * HTML or error text, from LinksGet on its worker thread. An empty LinkURL means LinkUrlWeb
     * holds a generated page.
     */
    public interface OnLinksGetListener {
        void onLinksGetLoaded(String LinkTitle,String LinkURL,String LinkUrlWeb);
    }

    /**
     * Called by SSOSettingsGet once per enabled system, with the domain that was queried, on the
     * worker thread.
     */
    public interface OnSSOLoginListener {
        void onSSOLoginEnable(String SSOSystem,String Domain);
    }

    /**
     * Serves two operations: BlueThermDataGet calls onBLEDataLoaded with the reply text, and
     * BLEDataSet calls onBLEDataAccepted only for replies other than "0.0000" and empty.
     */
    public interface OnBLEDataListener {
        void onBLEDataLoaded(String jsonStr);
        void onBLEDataAccepted(String jsonStr);
    }

    /**
     * Called by NFCTagGet; the first five values are null together when the tag has no record, and
     * NFCTagID is always the id that was queried.
     */
    public interface OnNFCTagGetListener {
        void onNFCTagGet(String ServiceOrderID, String UserID, String BuildingID, String BuildingTitle, String BuildingArmed, String NFCTagID);
    }

    /**
     * Called by NFCTagSet with the raw reply in the first parameter, the tag id sent, and the same
     * Tag object the caller supplied.
     */
    public interface OnNFCTagSetListener {
        void onNFCTagSet(String ServiceOrderID, String NFCtagID, Tag objTag);
    }

    /**
     * Called by ServiceOrderStatusDurationGet on every outcome, with 0 as the duration after any
     * failure and the queried status echoed back.
     */
    public interface OnStatusDurationListener {
        void onStatusDurationLoaded(int Duration,String Status);
    }

    /**
     * Receives the device list from DomoticaList, possibly empty or partial, on the worker thread.
     */
    public interface OnDomoticaLoadedListener {
        void onDomoticaLoaded(List<ObjDomotica> objDomoticaList);
    }

    /**
     * Receives the notes of one service order from ServiceOrdersNotesList; an empty list may mean
     * no notes or a failed request.
     */
    public interface OnOrderNotesLoadedListener {
        void onOrderNotesLoaded(List<ObjOrderNotes> objOrderNotesList);
    }

    /**
     * Receives the camera list from IpCamList, on the worker thread, after success or failure
     * alike.
     */
    public interface OnIpCamLoadedListener {
        void onIpCamLoaded(List<ObjIPCams> objIPCamsList);
    }

    /**
     * Called by UsersExpertPasswordSet with "0" after the new password has been stored, or "1" for
     * any other server reply; a transport failure leads to no call.
     */
    public interface OnPasswordChanged {
        void onPasswordChanged(String Result);
    }

    /**
     * Receives the unmodified reply text of UsersExpertMacAddressSet; not called when the request
     * throws.
     */
    public interface OnAssignMacListener {
        void onAssignMacAddress(String Result);
    }

    /**
     * Called by ServiceOrderSet with the saved order's id, the sent status and the server's update
     * date, or with an empty id, status "0" and the caller's update date when the server reports
     * ERROR.
     */
    public interface OnServiceOrderSaveListener {
        void onServiceOrderSave(String ServiceOrderID,String ServiceOrderStatus,String UpdateDate);
    }

    /**
     * Shared by ServicesParamsGet, which calls onServicesParmsLoaded with the loaded list, and
     * ServicesParamsSet, which calls onServicesParmsSaved with the reply text or "0".
     */
    public interface OnServicesParmsListener {
        void onServicesParmsLoaded(List<ObjParams> objParamsList);
        void onServicesParmsSaved(String Result);
    }

    /**
     * Receives the reply of ServiceOrdersStatusSet, or "false" when the call failed.
     */
    public interface OnServiceOrderStatusUpdatedListener {
        void onServiceStatusUpdated(String Result);
    }

    /**
     * Reports a completed call as true with the reply text and a failed one as false with the
     * exception message; the Boolean is boxed but always given as true or false here.
     */
    public interface OnRequestResult {
        void OnRequestResult(Boolean Result, String Message);
    }
}
