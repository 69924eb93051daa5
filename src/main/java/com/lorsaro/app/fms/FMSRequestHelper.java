/*
 * Reads fields from pipe-delimited hub messages by splitting on "|" and taking a fixed index,
 * trimmed. Field 0 is the type; "service" and "fm_service" requests carry fixed positions such as
 * 22 for the request ID, 25 for the building and 27 for the update date. Getters catch their own
 * errors, so a null message or a missing field returns a default ("", null, "0", "false", 0 or
 * false) instead of throwing. Each getter re-splits the whole string.
 */
package com.lorsaro.app.fms;

import java.util.regex.Pattern;

public class FMSRequestHelper {

    /**
     * The argument is ignored; every getter is static and needs no instance.
     */
    public FMSRequestHelper(String request){

    }

    /**
     * Field 27 of a service request; null for other types or messages with fewer than 28 fields.
     */
    public static String getRequestUpdateDateStr(String request){
        if (request != null) {
            try {
                if (request.split("\\|")[0].equals("service") || request.split("\\|")[0].equals("fm_service")){
                    return request.split("\\|")[27].trim();
                }
            }catch (Exception e){}
        }
        return null;
    }

    /**
     * For MSG messages field 2 is the sender and field 3 the text; other types give "".
     */
    public static String getRequestEspaSender(String request){
        try {
            if (request != null  && request.split("\\|")[0].equals("MSG")) {
                return request.split("\\|")[2].trim();
            }
        }catch (Exception e){}
        return "";
    }

    public static String getRequestEspaMessage(String request){
        try {
            if (request != null  && request.split("\\|")[0].equals("MSG")) {
                return request.split("\\|")[3].trim();
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * Blanks the request id, e.g. "a|X|b" becomes "a||b"; the id is matched as plain text.
     */
    public static String CleanIDFromRequest(String request) {
        // getRequestID returns "" for non-service types, so such requests come back unchanged.
        String RequestID = getRequestID(request);
        if (RequestID.length()>0)
            return request.replaceFirst("\\|" + Pattern.quote(RequestID) + "\\|", "||");
        else
            return request;
    }

    /**
     * Field 25 of a service request; null otherwise.
     */
    public static String getRequestBuildingID(String request){
        if (request != null) {
            try {
                if (request.split("\\|")[0].equals("service") || request.split("\\|")[0].equals("fm_service")) {
                    return request.split("\\|")[25].trim();
                }
            }catch (Exception e){}
        }
        return null;
    }

    /**
     * Field 22 of a service request; "" for other types or too few fields, which FMSClient sends
     * as the confirmation ID.
     */
    public static String getRequestID(String request){
        if (request != null) {
            try {
                if (request.split("\\|")[0].equals("service") || request.split("\\|")[0].equals("fm_service")) {
                    return request.split("\\|")[22].trim();
                }
            }catch (Exception e){}
        }
        return "";
    }

    /**
     * Reads field 3 whatever the type; "false" when absent.
     */
    public static String getResponseAccept(String request){
        if (request != null) {
            try {
                return request.split("\\|")[3].trim();
            }catch (Exception e){}
        }
        return "false";
    }

    public static String getDomoticaInfoJson(String json){
        if (json != null) {
            try {
                return json.split("\\|")[3].trim();
            }catch (Exception e){}
        }
        return "";
    }

    /**
     * Field 3 as an integer; a non-numeric or missing value gives 0, e.g. "x|u|n|15" gives 15.
     */
    public static int getDomoticaBlockSecond(String message){
        String result;
        if (message != null) {
            try {
                result = message.split("\\|")[3].trim();
                try {
                    return Integer.parseInt(result);
                }catch (NumberFormatException e){}
            }catch (Exception e){}
        }
        return 0;
    }

    public static String getRequestEvent(String request){
        if (request != null) {
            try {
                return request.split("\\|")[3].trim();
            }catch (Exception e){}
        }
        return "";
    }

    /**
     * Field 23 of a service request, "0" when the type differs or the field is missing.
     */
    public static String getRequestServiceKeepRequestOnAccept(String request){
        String result="0";
        try {
            if (request != null && (getType(request).equals("service") || getType(request).equals("fm_service"))) {
                result = request.split("\\|")[23].trim();
                return result;
            }
        }catch (Exception e){}
        return result;
    }

    /**
     * Field 5 of a service request; a blank field also becomes "0".
     */
    public static String getRequestAlarmRel(String request){
        String result="0";
        try {
            if (request != null && (getType(request).equals("service") || getType(request).equals("fm_service"))) {
                result = request.split("\\|")[5].trim();
                if (result.length()==0) result = "0";
                return result;
            }
        }catch (Exception e){}
        return result;
    }

    public static String getRequestServiceOrderID(String request){
        try {
            if (request != null && (getType(request).equals("service") || getType(request).equals("fm_service"))) {
                return request.split("\\|")[6].trim();
            }
        }catch (Exception e){}
        return "";
    }

    public static String getRequestServiceName(String request){
        try {
            if (request != null && (getType(request).equals("service") || getType(request).equals("fm_service"))) {
                return request.split("\\|")[7].trim();
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * Field 0 trimmed; every type check in FMSClient goes through this.
     */
    public static String getType(String request){
        if (request != null) {
            try {
                return request.split("\\|")[0].trim();
            }catch (Exception e){}
        }
        return "";
    }

    public static String getUserName(String request){
        if (request != null) {
            try {
                return request.split("\\|")[1].trim();
            }catch (Exception e){}
        }
        return "";
    }

    public static String getBuildingID(String request){
        if (request != null) {
            try {
                return request.split("\\|")[3].trim();
            }catch (Exception e){}
        }
        return "";
    }

    /**
     * Field 7; FMSClient uses it in building messages as the moving user's ID.
     */
    public static String getBuildingUserID(String request){
        if (request != null) {
            try {
                return request.split("\\|")[7].trim();
            }catch (Exception e){}
        }
        return "";
    }

    public static String getUserFullName(String request){
        if (request != null) {
            try {
                return request.split("\\|")[2].trim();
            }catch (Exception e){}
        }
        return "";
    }

    public static String getVideoChannel(String request){
        if (request != null) {
            try {
                return request.split("\\|")[3].trim();
            }catch (Exception e){}
        }
        return "";
    }

    /**
     * Any field 4 other than "online" means busy, e.g. "away" gives true; a missing field gives
     * false.
     */
    public static boolean getUserBusyStatus(String request){
        String result;
        boolean is_busy = false;
        if (request != null) {
            try {
                result = request.split("\\|")[4].trim();
                if (!result.equals("online")) is_busy = true;
                return is_busy;
            }catch (Exception e){}
        }
        return false;
    }

    public static String getRequestParkNumber(String Request){
        try {
            if (Request != null && (getType(Request).equals("service") || getType(Request).equals("fm_service"))) {
                return Request.split("\\|")[15].trim();
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * Field 14 holds "device:channel", e.g. "cam1:4" gives "cam1" here and "4" from
     * getRequestParkChannel, which does not check the type.
     */
    public static String getRequestParkDevice(String Request){
        try {
            if (Request != null && (getType(Request).equals("service") || getType(Request).equals("fm_service"))) {
                return Request.split("\\|")[14].trim().split(":")[0].trim();
            }
        }catch (Exception e){}
        return "";
    }

    public static String getRequestParkChannel(String Request){
        if (Request != null) {
            try {
                return Request.split("\\|")[14].trim().split(":")[1].trim();
            }catch (Exception e){}
        }
        return "";
    }

    public static String getBleJson(String request){
        if (request != null) {
            try {
                return request.split("\\|")[3].trim();
            } catch (Exception e) {
            }
        }
        return "";
    }

}
