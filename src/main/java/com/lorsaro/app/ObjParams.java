/*
 * Holds one parameter of a service order and sends its value back through
 * WebServices.ServicesParamsSet. The constructor turns the JSON text in ValueList into two
 * parallel lists: ListLabels for display text and ListValues for the values to store. When no
 * default is given, it takes DefaultValue from the IoT value. Update(listener) checks Value
 * against ValueType and routes it into one of three value slots of the four-argument Update. That
 * overload stamps the current user into the object before the call.
 */
package com.lorsaro.app;

import com.lorsaro.web.WebServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjParams {
     public String ID;
     public String ParamID;

     /**
      * Kept index-aligned with ListLabels: entry i of ListLabels names entry i of ListValues.
      */
     public List<String> ListValues   = new ArrayList<>();
     public List<String> ListLabels   = new ArrayList<>();


     public String ServiceID;
     public String ServiceOrderID;
        public String Name;
        public String ValueType;
        public String UIType;
         public String ValueList;
         public String Value;
         public String ValueLabel;
         public String IsRequired;
         public String CrDate; 
         public String CrUserID; 
         public String CrUserFullName; 
         public String UserID; 
         public String UserFullName; 
        public String DefaultValue;

    /**
     * Debug text. It leaves out ID, ParamID, UIType, UserFullName and both lists.
     */
    @Override
    public String toString() {
        return "ObjParams{" +

                "  ServiceID='" + ServiceID + '\'' +
                ", ServiceOrderID='" + ServiceOrderID + '\'' +
                ", Name='" + Name + '\'' +
                ", ValueType='" + ValueType + '\'' +
                ", ValueList='" + ValueList + '\'' +
                ", ValueLabel='" + ValueLabel + '\'' +
                ", DefaultValue='" + DefaultValue + '\'' +
                ", Value='" + Value + '\'' +
                ", CreateDate='" + CrDate + '\'' +
                ", CreateUserID='" + CrUserID + '\'' +
                ", IsRequired='" + IsRequired + '\'' +
                ", CrUserFullName='" + CrUserFullName + '\'' +
                ", UseID='" + UserID + '\'' +
                '}';
    }


    public ObjParams(String ID,
                      String ParamID,
                      String ServiceID,
                         String ServiceOrderID,
                         String Name,
                         String ValueType,
                         String UIType,
                         String ValueList,
                         String Value,
                         String ValueLabel,
                         String DefaultValue,
                         String IsRequired,
                         String CrDate,
                         String CrUserID,
                         String CrUserFullName,
                         String UserID,
                         String UserFullName,
                         String IotValue)
    {

            this.ID = ID;
            this.ParamID = ParamID;

            this.ServiceID = ServiceID;
            this.ServiceOrderID = ServiceOrderID;

            this.Name = Name;
            this.ValueType = ValueType;
            this.UIType = UIType;
            this.ValueList = ValueList;

            this.Value = Value;

            this.ValueLabel = ValueLabel;
            this.IsRequired = IsRequired;
            this.CrDate = CrDate;
            this.CrUserID = CrUserID;
            this.CrUserFullName = CrUserFullName;
            this.UserID = UserID;
            this.UserFullName = UserFullName;

            // IotValue fills the default only when it is non-empty and DefaultValue is empty.
            // Default "" with IoT "21" gives "21", while default "18" keeps "18". IotValue must be
            // non-null, and so must DefaultValue whenever IotValue is non-empty.
            if (IotValue.length()> 0 && DefaultValue.length()==0)
                this.DefaultValue = IotValue;
            else
               this.DefaultValue = DefaultValue;

        // A null or empty ValueList leaves both lists empty. Entries without a "value" key are
        // skipped in both lists. A JSONException stops parsing and keeps the entries read so far.
        // Only JSONException is caught, so a null ValueType throws out of the constructor once an
        // entry has a value.
        if ( ( (ValueList != null) && (!ValueList.isEmpty() ) )  )
        {
            try {
                JSONArray jArray = new JSONArray(ValueList);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    if (jsonObject.has("value")) {
                        // The label falls back to the value when it is missing or empty, so
                        // {"value":"3"} gives label "3".
                        if (jsonObject.has("label")) {
                            if (jsonObject.getString("label").length() == 0)
                                ListLabels.add(jsonObject.getString("value"));
                            else
                                ListLabels.add(jsonObject.getString("label"));
                        } else {
                            ListLabels.add(jsonObject.getString("value"));
                        }

                        // For type "4", "true" and "false" become "1" and "0". Any other value
                        // takes its label back, so the two lists keep the same length.
                        if (this.ValueType.equals("4")) {
                            // Lowercasing lets "TRUE" map to "1" as well.
                            String sValue = jsonObject.getString("value").toLowerCase();
                            switch (sValue) {
                                case "true":
                                    ListValues.add("1");
                                    break;
                                case "false":
                                    ListValues.add("0");
                                    break;
                                case "1":
                                case "0":
                                    ListValues.add(jsonObject.getString("value"));
                                    break;
                                default:
                                    ListLabels.remove(ListLabels.size() - 1);
                            }

                        } else {
                            ListValues.add(jsonObject.getString("value"));
                        }

                    }
                }
            }    catch (JSONException e) {e.printStackTrace();}
        }
    }

    /**
     * A blank or empty Value clears the parameter by sending all three slots as null. Otherwise
     * ValueType picks the slot: 1 and 2 go to the numeric slot only if Value parses as int or
     * double, 3 and 8 go to the text slot, and 5 to 7 go to the list slot. A failed parse, a
     * type-4 value other than true, false, 1 or 0, or an unknown type sends nothing. A null Value
     * throws.
     */
    public void Update(WebServices.OnServicesParmsListener listener)
    {
        if (!(Value.trim().length()>0)) {
                        Update(null,null,null,listener);
        } else {
                   switch (ValueType) {
                       case "1": // INTEGER,
                           try {
                               Integer.parseInt(Value);
                               Update(null, Value, null, listener);
                           } catch (NumberFormatException e) {
                           }
                           break;
                       case "2": // DOUBLE
                           try {
                               Double.parseDouble(Value);
                               Update(null, Value, null, listener);
                           } catch (NumberFormatException e) {
                           }
                           break;
                       case "3": // STRING
                           Update(Value,null,null,listener);
                           break;
                       case "4": // LIST BOOLEAN
                           // Rewrites the Value field itself, so after "True" is sent the object
                           // holds "1".
                           if (Value.toLowerCase().equals("false"))
                               Value = "0";
                           if (Value.toLowerCase().equals("true"))
                               Value = "1";
                           if (Value.equals("0")||Value.equals("1"))
                               Update(null,Value,null,listener);
                           break;
                       case "5":  // LIST Integer
                          Update(null, null, Value, listener);
                           break;
                       case "6": // LIST DOUBLE
                           Update(null, null, Value, listener);
                           break;
                       case "7": // LIST STRING
                           Update(null, null, Value, listener);
                           break;
                       case "8": // BY DEF
                           Update(Value, null, null, listener);
                           break;
                   }
        }
    }

    /**
     * Overwrites CrUserID and CrUserFullName with the global user before sending. ID, ParamID and
     * ServiceOrderID identify the row, and ValueLabel is passed as currently stored, without being
     * recomputed from the new value.
     */
    public void Update(String strValue,
                        String intValue,
                        String lstValue,
                        WebServices.OnServicesParmsListener listener
                        )
    {
        CrUserID=     Application.G_USER_ID;
        CrUserFullName= Application.G_USER_FULL_NAME;
        WebServices.ServicesParamsSet(listener,ID,ParamID,ServiceOrderID,
                strValue,intValue,lstValue,
                ValueLabel);
    }
}
