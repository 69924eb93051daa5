/*
 * Holds one report note on a service order: its id, author id and full name, order id, text and
 * creation time, with the note text as its string form.
 */
package com.lorsaro.app;

public class ObjOrderNotes {
         public String ID;
         public String UserID;
         public String ServiceOrderID;
         public String ReportNote;
         public String CrTime;
    public String FullUserName;

        public String getId() {

        return ID;
        }

    @Override
    public String toString()
    {
       return ReportNote;
    }


    /**
     * Stores all six values as given, and CrTime stays unparsed text.
     */
    public ObjOrderNotes(String ID, // ID|
                         String UserID, // UserID|
                         String ServiceOrderID, // ServiceOrderID|
                         String ReportNote, // ReportNote|
                         String CrTime, // CrTime|
                         String FullUserName)
        {
            this.ID = ID; // ID|
            this.UserID = UserID; // UserID|
            this.ServiceOrderID = ServiceOrderID; // ServiceOrderID|
            this.ReportNote = ReportNote; // ReportNote|
            this.CrTime = CrTime; // CrTime|
            this.FullUserName = FullUserName;
        }
    }
