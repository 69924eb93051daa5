/*
 * Carries one FMSActionEnum value, set by the constructor through the setter and replaceable
 * afterwards. A null is stored as given.
 */
package com.lorsaro.app.fms;

public class FMSActionEvent {
    private FMSActionEnum _type;

    public FMSActionEvent(FMSActionEnum _type) {
        this.set_type(_type);
    }

    public FMSActionEnum get_type() {
        return _type;
    }

    public void set_type(FMSActionEnum _type) {
        this._type = _type;
    }
}
