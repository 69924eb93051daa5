/*
 * Links a user to a role and a building as three id strings, with the user id serving as both
 * getId and toString.
 */
package com.lorsaro.app;

public class ObjConnection  {
        public String UserID;
        public String RoleID;
        public String BuildingID;


    @Override
    public String toString()
    {
        return UserID;
    }
    public String getId() {
        return UserID;
    }

        /**
         * Stores the three ids as given, with no checks or defaults.
         */
        public ObjConnection(String UserID,
                        String RoleID,
                        String BuildingID


    )
        {
            this.UserID = UserID;
            this.RoleID = RoleID;
            this.BuildingID = BuildingID;
        }
    }
