/*
 * Holds one IP camera's settings: name, address and external address, each with its own protocol
 * field, plus type, login user and password, SIP account and door. All values are plain strings
 * stored as given.
 */
package com.lorsaro.app;

public class ObjIPCams {
        public String ID;
        public String IPcamName;
        public String IPAddress;
        public String IPcamType;
        public String IPcamUser;
        public String IPcamPassword;
        public String IPcamSipAccount;
        public String IPcamDoor;
        public String IPExAddress;
        public String IPcamProtocol; // protocol
        public String ExIPcamProtocol; // protocol

        public String getId()
        {
            return ID;
        }
    /**
     * Gives IPAddress, not IPcamName, as the string form.
     */
    @Override
    public String toString()
    {
        return IPAddress;
    }
        /**
         * Takes eleven positional arguments, numbered 0 to 10 in the trailing notes. Argument 9
         * goes to IPcamProtocol and argument 10 to ExIPcamProtocol.
         */
        public ObjIPCams(String ID, // 0 ID
                         String IPcamName,  // 1 IPcamName
                         String IPAddress, // 2 IPAddress
                         String IPcamType, // 3 IPcamType
                         String IPcamUser, // 4 IPcamUser
                         String IPcamPassword, // 5IPcamPassword
                         String IPcamSipAccount, // 6 IPcamSipAccount
                         String IPcamDoor, // 7 IPcamDoor
                         String IPExAddress, // 8 ExtrnaultIPAddress
                         String protocol, // 9 protocol
                         String ExprotocolType // 10 protocol

        ){
            this.ID = ID; //0 ID
            this.IPcamName= IPcamName; //1 IPcamName
            this.IPAddress = IPAddress; //2  IPAddress
            this.IPcamType = IPcamType; // 3 IPcamType
            this.IPcamUser= IPcamUser; // 4 IPcamUser
            this.IPcamPassword = IPcamPassword; // 5 IPcamPassword
            this.IPcamSipAccount = IPcamSipAccount; // 6 IPcamSipAccount
            this.IPcamDoor = IPcamDoor; // 7 IPcamDoor
            this.IPExAddress = IPExAddress; // 8 ExtrnaultIPAddress
            this.IPcamProtocol = protocol; // 9 protocol
            this.ExIPcamProtocol = ExprotocolType; // 10 protocol

        }
    }
