package com.lorsaro.app.bt;

public class BTActionEvent {
    private String _data;
    private BTActionEnum _type;
    private String _DeviceMacAdderess;
    private String _DeviceName;

    //----------------------------------------------------------------------------------------------
    // BTActionEvent
    //----------------------------------------------------------------------------------------------
    public BTActionEvent(BTActionEnum type, String data) {
        _type = type;
        _data = data;
    }

    //----------------------------------------------------------------------------------------------
    // BTActionEvent of a found device: the data is its MAC address
    //----------------------------------------------------------------------------------------------
    public BTActionEvent(BTActionEnum type, String macAdderess, String name) {
        this(type, macAdderess);
        _DeviceMacAdderess = macAdderess;
        _DeviceName = name;
    }

    public String get_data() {
        return _data;
    }

    public BTActionEnum get_type() {
        return _type;
    }

    public String get_DeviceMacAdderess() {
        return _DeviceMacAdderess;
    }

    public String get_DeviceName() {
        return _DeviceName;
    }
}
