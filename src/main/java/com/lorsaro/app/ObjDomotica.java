/*
 * Holds one home-automation device: its type, title and unit, the on/off command and status texts,
 * and the node address parts (node, class, class index, instance index). NodeValue, NodeUnit and
 * isLoaded are public and start at fixed defaults, and the constructor leaves them as they are.
 */
package com.lorsaro.app;

public class ObjDomotica  {
        public String ID;
        public String DeviceType; // DeviceType|
        public String DeviceTitle; // DeviceName|
        public String DeviceUnit; // Unit|

        public String ON;       // ON|
        public String OFF;      // OFF|
        public String ONstatus; // ONstatus|
        public String OFFstatus;// OFFstatus|

        public String NodeID;   // NodeID|
        public String NodeClass;   // ClassID|
        public String NodeClassIndex;// Level|
        public String NodeInstanceIndex;// InstanceIndex|
        /**
         * Starts as "none". NodeUnit starts as "" and isLoaded as false, and the constructor sets
         * none of the three.
         */
        public String NodeValue="none";
        public String NodeUnit="";
        public boolean isLoaded=false;


        @Override
        public String toString() {
            // Shows the device title rather than its id.
            return DeviceTitle;
        }
        public String getId() {
            return ID;
        }

        /**
         * Argument order differs from field order: InstanceIndex comes before NodeClass, and the
         * last argument, PlaceStatus, is stored in NodeClassIndex. Callers must pass them in this
         * argument order.
         */
        public ObjDomotica(String DevID, // DevID|
                           String DevType, // DeviceType|
                           String DevTitle, // DeviceName|
                           String DevUnit, // Unit|
                           String ONtxt,       // ON|
                           String OFFtxt,      // OFF|
                           String ONstatus, // ONstatus|
                           String OFFstatus,// OFFstatus|
                           String NodeID,   // NodeID|

                           String InstanceIndex,// InstanceIndex|
                           String NodeClass, // ClassID|
                           String PlaceStatus// Level|


        )
        {
            this.ID = DevID; // DevID|
            this.DeviceType = DevType; // DeviceType|
            this.DeviceTitle = DevTitle; // DeviceName|
            this.DeviceUnit = DevUnit; // Unit|
            this.ON = ONtxt;       // ON|
            this.OFF = OFFtxt;      // OFF|
            this.ONstatus = ONstatus; // ONstatus|
            this.OFFstatus = OFFstatus;// OFFstatus|
            this.NodeID = NodeID;
            this.NodeClass = NodeClass;
            this.NodeClassIndex = PlaceStatus;// Level|
            this.NodeInstanceIndex = InstanceIndex;
        }
    }
