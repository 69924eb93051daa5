/*
 * Pairs a device address with its name; both are set only by the constructor and are only read
 * afterwards.
 */
package com.lorsaro.app.bt;

public class ObjBTDevice {
    private String address;
    private String name;

    public ObjBTDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
