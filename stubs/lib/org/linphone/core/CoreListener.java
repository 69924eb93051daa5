// Plain stand-in of the linphone SDK for this project: what a Core reports, delivered from Core.iterate().
package org.linphone.core;

public interface CoreListener {
    default void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {}
    default void onCallStateChanged(Core core, Call call, Call.State state, String message) {}
    default void onTransferStateChanged(Core core, Call transfered, Call.State newCallState) {}
    default void onDtmfReceived(Core core, Call call, int dtmf) {}
}
