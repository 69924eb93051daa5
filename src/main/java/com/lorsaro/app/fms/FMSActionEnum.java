/*
 * The two values, start and stop, that FMSActionEvent carries.
 */
package com.lorsaro.app.fms;

public enum FMSActionEnum {
    FMS_START, FMS_STOP
}
