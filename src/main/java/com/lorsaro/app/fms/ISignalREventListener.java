/*
 * Generic callback taking three typed arguments from a hub event.
 */
package com.lorsaro.app.fms;

public interface ISignalREventListener<E1, E2, E3> {
    void run(E1 objectArgs1, E2 objectArgs2, E3 objectArgs3);
}
