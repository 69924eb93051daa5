/*
 * Carries one BLE event as a plain mutable holder: its BleEnum kind, the user name it belongs to
 * and its data as text.
 */
package com.lorsaro.app;

public class BleEvent {
    private BleEnum _type;
    private String _data;
    private String  _username;

    /**
     * Argument order is type, then user name, then data.
     */
    public BleEvent(BleEnum _type,String _username, String _data) {
        set_type(_type);
        set_data(_data);
        set_username(_username);
    }

    public String get_data() {
        return _data;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public String get_username() {
        return _username;
    }

    public void set_username(String _username) {
        this._username = _username;
    }

    public BleEnum get_type() {
        return _type;
    }

    public void set_type(BleEnum _type) {
        this._type = _type;
    }
}
