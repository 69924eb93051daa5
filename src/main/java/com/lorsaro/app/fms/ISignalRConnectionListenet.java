package com.lorsaro.app.fms;

/**
 * Receives SignalR connection state changes.
 */
public interface ISignalRConnectionListenet {
    void ConnectionEvent(ESignalRStatus connectionEvent);
}
