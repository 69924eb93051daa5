/*
 * Holds one user's phone entry with a visibility flag. toString shows the full name with the phone
 * type in brackets, such as "name (mobile)".
 */
package com.lorsaro.app;

public class ObjPhones {
        public String UserID;
        public String UserFullName;
        public String PhoneNumber;
        public String PhoneType;
        /**
         * Stored only, and nothing in this class reads it.
         */
        public boolean Visible;

        public String getId() {
            return UserID;
        }

    @Override
    public String toString() {
        return UserFullName + " (" + PhoneType + ')';
    }



    public ObjPhones(String UserID,
                     String UserFullName,
                     String PhoneNumber,
                     String PhoneType,
                     boolean Visible
)
    {

        this.UserID = UserID;
        this.UserFullName = UserFullName;
        this.PhoneNumber = PhoneNumber ;
        this.PhoneType = PhoneType ;
        this.Visible = Visible;

        }


    }
