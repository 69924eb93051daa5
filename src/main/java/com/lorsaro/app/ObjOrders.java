/*
 * Holds one service order as string fields: status, service, times, creator, assigned user, alarm
 * and processing flags, and links to other orders. The constructor gives three optional fields
 * defaults when they are null. The request text is attached later through setRequest, and related
 * order ids can be appended one at a time. isVisible decides from the status code alone whether
 * the order counts as visible.
 */
package com.lorsaro.app;

public class ObjOrders {
        /**
         * Not set by the constructor. It stays null until setRequest, and getRequest reads null as
         * "".
         */
        public String Request;
        /**
         * Comma-joined list: the first id is stored alone and each later one is appended, so "7"
         * then "9" gives "7,9". The getter returns "" while nothing has been added.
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
         * Always returns true, and the same id can be added twice.
         */
        public boolean setRelatedServiceOrdersID(String id)
        {
            if (RelatedServiceOrdersID == null)
                RelatedServiceOrdersID = id;
            else
                RelatedServiceOrdersID = RelatedServiceOrdersID + "," + id;
            return true;
        }

         public String ID    /*ID*/   ;
         public String UserID /* UserID*/;
         public String ServiceID /* ServiceID*/;
         public String Status /* Status*/;
         public String StartTimeStr /* StartTime*/;
         public String EndTimeStr /* EndTime*/;
         public String CrUserID /* CrUserID*/;
         public String SrvName /* SrvName*/;
         public String Memo /* Memo*/;
         public String SendRequest /* SendRequest*/;
         public String StatusName  /* StatusName*/;
         public String CrFullName /* CrFullName*/;
         public String UserFullName /*UserFullName */;
         public String UserName     /*UserName*/;
         public String AlarmRel      /* AlarmRel*/;
         public String GSM          /*GSM*/;
         public String Processed  /*Processed*/;
         public String UserAddress /*UserAddress*/;
         public String ResUserID  /* ResUserID*/;
         public String ResUserFullName /*ResUserFullName*/;
         public String LinksID /*LinksID*/;
         public String RootServiceOrderID /*RootServiceOrderID*/;
         public String CountReportNotes /*CountReportNotes*/;
         /**
          * These initial values are replaced by the constructor, which maps a null argument to the
          * same default.
          */
         public String UpdateDate="";/*UpdateDate*/
         public String NFCtagID=""    ;
         public String hasActions="0";
        
        public String getId() {
            return ID;
        }
        public String getStatus() {

            return Status;
        }
      public ObjOrders(  String ID /*ID*/ ,
         String UserID /* UserID*/,
         String ServiceID /* ServiceID*/,
         String Status /* Status*/,
         String StartTime /* StartTime*/,
         String EndTime /* EndTime*/,
         String CrUserID /* CrUserID*/,
         String SrvName /* SrvName*/,
         String Memo /* Memo*/,
         String SendRequest /* SendRequest*/,
         String StatusName  /* StatusName*/,
         String CrFullName /* CrFullName*/,
         String UserFullName /*UserFullName */,
         String UserName     /*UserName*/,
         String AlarmRel      /* AlarmRel*/,
         String GSM          /*GSM*/,
         String Processed  /*Processed*/,
         String UserAddress /*UserAddress*/,
         String ResUserID  /* ResUserID*/,
         String ResUserFullName /*ResUserFullName*/,
         String LinksID /*LinksID*/,
         String RootServiceOrderID /*RootServiceOrderID*/,
         String CountReportNotes /*CountReportNotes*/,
         String UpdateDate,/*UpdateDate*/
         String NFCtagID,
         String hasActions
    )

    {

	        // All fields up to CountReportNotes are stored as given, nulls included. StartTimeStr
	        // and EndTimeStr keep the unparsed time text.
	        this.ID    = ID/*ID*/   ;
         this.UserID  = UserID /* UserID*/;
         this.ServiceID = ServiceID /* ServiceID*/;
         this.Status  =  Status/* Status*/;
         this.StartTimeStr =  StartTime /* StartTime*/;
         this.EndTimeStr = EndTime /* EndTime*/;
         this.CrUserID  = CrUserID /* CrUserID*/;
         this.SrvName  = SrvName /* SrvName*/;
         this.Memo   = Memo /* Memo*/;
         this.SendRequest  = SendRequest /* SendRequest*/;
         this.StatusName  =  StatusName  /* StatusName*/;
         this.CrFullName   = CrFullName /* CrFullName*/;
         this.UserFullName   =UserFullName /*UserFullName */;
         this.UserName     = UserName     /*UserName*/;
         this.AlarmRel      =  AlarmRel      /* AlarmRel*/;
         this.GSM           = GSM          /*GSM*/;
         this.Processed   =Processed  /*Processed*/;
         this.UserAddress  = UserAddress /*UserAddress*/;
         this.ResUserID     = ResUserID  /* ResUserID*/;
         this.ResUserFullName   =ResUserFullName /*ResUserFullName*/;
         this.LinksID  = LinksID /*LinksID*/;
         this.RootServiceOrderID  =RootServiceOrderID /*RootServiceOrderID*/;
         this.CountReportNotes   =    CountReportNotes /*CountReportNotes*/;

        // A null UpdateDate or NFCtagID becomes "" and a null hasActions becomes "0", so these
        // three are never null right after construction.
        if (UpdateDate==null)
        this.UpdateDate = "";
        else
        this.UpdateDate = UpdateDate;

            if (NFCtagID==null)
                this.NFCtagID = "";
            else
                this.NFCtagID = NFCtagID;

        if (hasActions==null)
            this.hasActions = "0";
        else
            this.hasActions = hasActions;

      
    }
    
    @Override
    public String toString()
    {

        // Uses the service name as the string form.
        return SrvName;
    }
          /**
           * True only for status "1", "5" or "6", compared as exact strings, so "01" or " 1" count
           * as not visible. A null Status throws.
           */
          public boolean isVisible()
    {
        if (Status.equals("1") ||
            Status.equals("5") ||
            Status.equals("6"))
            return true;
        else
            return false;
    }

    public void setRequest(String request)
    {
        Request = request;
    }
    public String getRequest()
    {
        return (Request != null) ? Request :"";
    }

   }
