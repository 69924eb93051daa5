package com.lorsaro.app.fms;

/**
 * States reported to ISignalRConnectionListener. FMS reacts only to CONNECTED, RECONNECTING and
 * DISCONNECTED.
 */
public enum ESignalRStatus {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    ABORTING,
    ABORTED
}
//In FMS.java : switch (status)
