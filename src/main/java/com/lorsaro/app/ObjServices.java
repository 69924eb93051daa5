/*
 * Holds one service definition: category, name, description, duration, active and request flags,
 * alarm relation, language, reminder and link ids. All are strings with no parsing or defaults.
 */
package com.lorsaro.app;

public class ObjServices {
         public String ID;
         public String CategoryID;
         public String Name;
         public String Description;
         public String DurationMinutes;
         public String Active;
         public String UserTypeID;
         public String LibID;
         public String ServiceCategoryName;
         public String SendRequest;
         public String AlarmRel;
         public String LangID;
         public String Remind;
         public String LinkID;

        public String getId() {
            return ID;
        }

    /**
     * Stores fourteen positional string arguments in declaration order. The first, ServicesID,
     * becomes ID, which getId returns. DurationMinutes, Active and the other flags stay text
     * exactly as passed.
     */
    public ObjServices(String ServicesID,
                        String CategoryID,
                        String Name,
                       String Description,
                       String DurationMinutes,
                       String Active,
                       String UserTypeID,
                       String LibID,
                       String ServiceCategoryName,
                       String SendRequest,
                       String AlarmRel,
                       String LangID,
                       String Remind,
                       String LinkID

                       )

        {

            this.ID = ServicesID;
            this.CategoryID = CategoryID;
            this.Name = Name;
            this.Description=Description;
            this.DurationMinutes=DurationMinutes;
            this.Active=Active;
            this.UserTypeID=UserTypeID;
            this.LibID=LibID;
            this.ServiceCategoryName=ServiceCategoryName;
            this.SendRequest=SendRequest;
            this.AlarmRel=AlarmRel;
            this.LangID=LangID;
            this.Remind=Remind;
            this.LinkID=LinkID;
        }
    }
