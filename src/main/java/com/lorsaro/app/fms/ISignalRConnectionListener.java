/*
 * Callback receiving each ESignalRStatus reported for the connection.
 */
package com.lorsaro.app.fms;

public interface ISignalRConnectionListener {
    void ConnectionEvent(ESignalRStatus connectionEvent);
}
