/*
 * Holds one building or place entry: id, title, address, coordinates kept as strings, level, level
 * titles, and comma-delimited code and child lists.
 */
package com.lorsaro.app;

public class ObjBuildings {
         public String ID;
         public String Title; // Title| Name
         public String Address;
         public String Latitude;
        public String Longitude;
        public String Level; // level|
        public String Code;              // root|
        public String LevelTitle;// titles| (,:P1,:P7,:P8,:P10,:P16,)
        /**
         * The constructor always overwrites this initial value.
         */
        public String Childs="";

        public String getId() {
            return ID;


        }

    public ObjBuildings(String BuildingID, // ID|
                        String Title, // Title| Name
                        String Address, // Address|
                        String Latitude,
                        String Longitude,
                        String Level, // level|
                        String Code,              // root|
                        String LevelTitle, // titles| (,:P1,:P7,:P8,:P10,:P16,)
                        String Childs) // Childs|(,:1,:38,:44,)
        {
            this.ID = BuildingID;
            this.Title = Title; // Title| Name
            this.Address = Address;
            this.Latitude=Latitude;
            this.Longitude=Longitude;
            this.Level = Level; // level|
            // Code and Childs are wrapped in commas so every entry, first and last included, sits
            // between two commas. For example, Childs ":1,:38" is stored as ",:1,:38,". A null
            // argument becomes ",null,".
            this.Code = "," + Code + ",";             // root|
            this.LevelTitle = LevelTitle; // titles| (,:P1,:P7,:P8,:P10,:P16,)
            this.Childs = "," + Childs + ",";
        }
    }
