/*
 * Presence states FMSClient assigns to users from hub events.
 */
package com.lorsaro.app.fms;

public enum FMSConnStatus {
    USER_ONLINE,
    USER_OFFLINE,
    USER_BUSY
}
