/*
 * Carries one Bluetooth action to its receivers: a BTActionEnum type plus a string payload, and
 * for a found device also its address and name.
 */
package com.lorsaro.app.bt;

public class BTActionEvent {
    private String _data;
    private BTActionEnum _type;
    private String _DeviceMacAddress;
    private String _DeviceName;

    //----------------------------------------------------------------------------------------------
    // BTActionEvent
    //----------------------------------------------------------------------------------------------
    public BTActionEvent(BTActionEnum type, String data) {
        // Events made by this constructor leave the device address and name null.
        _type = type;
        _data = data;
    }

    //----------------------------------------------------------------------------------------------
    // BTActionEvent of a found device: the data is its MAC address
    //----------------------------------------------------------------------------------------------
    public BTActionEvent(BTActionEnum type, String macAddress, String name) {
        // Delegating stores the MAC address as the payload too, so get_data gives the same value
        // whichever constructor made the event.
        this(type, macAddress);
        _DeviceMacAddress = macAddress;
        _DeviceName = name;
    }

    public String get_data() {
        return _data;
    }

    public BTActionEnum get_type() {
        return _type;
    }

    public String get_DeviceMacAddress() {
        return _DeviceMacAddress;
    }

    public String get_DeviceName() {
        return _DeviceName;
    }
}
