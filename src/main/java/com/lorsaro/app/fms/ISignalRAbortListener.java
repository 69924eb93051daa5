/*
 * Callback receiving an abort flag from the SignalR layer.
 */
package com.lorsaro.app.fms;

public interface ISignalRAbortListener {
    void AbortEvent(boolean isAborted);
}
