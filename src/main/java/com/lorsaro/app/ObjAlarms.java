/*
 * Holds one incoming alarm or request message: its type, sender names, date text and timestamp,
 * privacy flag and raw request text, plus ids of related service orders added after creation. The
 * constructor lowercases the type once so getRequestDescription can compare it with fixed
 * lowercase names. The request text also serves as the object's identity through getId and
 * toString.
 */
package com.lorsaro.app;

import android.content.Context;

import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;

import java.util.Date;
import java.util.Locale;

public class ObjAlarms {

    public String RequestType; // type request
    public boolean PrivateMsg;

    public String SenderUserName; // User.Name
    public String SenderFullName; // User.Name| FirstName + LastName



    public String DateTime;
    public String Request;

    public Date TimeStamp;
    /**
     * Returns the decimal hashCode of the request, so alarms with equal request text share an id.
     * A null Request throws.
     */
    public String getId() {
        return Integer.toString(Request.hashCode());
    }
    /**
     * Null until the first set, and read as "" through the getter.
     */
    private String RelatedServiceOrdersID = null;


    public String getRelatedServiceOrdersID()
    {
        if (RelatedServiceOrdersID == null)
            return "";
        else
            return RelatedServiceOrdersID;
    }
    /**
     * Appends each later id after a comma, so "12" then "15" gives "12,15". Repeated ids are
     * appended again. Always returns true.
     */
    public boolean setRelatedServiceOrdersID(String id)
    {
        if (RelatedServiceOrdersID == null)
                RelatedServiceOrdersID = id;
        else
            RelatedServiceOrdersID = RelatedServiceOrdersID + "," + id;
        return true;
    }


    /**
     * Video gives the localized label, service and fm_service give the service name parsed from
     * the request, and any other type is returned as stored.
     */
    public String getRequestDescription(Context ctx)
    {
        if (RequestType.equals("video"))
            return ctx.getResources().getString(R.string.txt_video_conference);
        else if (RequestType.equals("service")|| RequestType.equals("fm_service"))
        {
           return FMSRequestHelper.getRequestServiceName(Request);
        }
        else
            return RequestType;
    }


    public ObjAlarms(String Request_Type,String User_Name,String User_Full_Name, String Request,
                     String DT,Date TS,boolean Private_Msg)
    {
        // Locale.ENGLISH makes lowercasing independent of the device locale, so "VIDEO" always
        // becomes "video". A null type throws here.
        RequestType=Request_Type.toLowerCase(Locale.ENGLISH);
        SenderUserName=User_Name;
        SenderFullName=User_Full_Name;

        this.Request=Request;
        DateTime=DT;
        TimeStamp=TS;
        PrivateMsg=Private_Msg;
    }

    @Override
    public String toString()
    {
        return Request;
    }
}
