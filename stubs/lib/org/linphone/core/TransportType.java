// Plain stand-in of the linphone SDK for this project: SIP transport of an address.
package org.linphone.core;

/**
 * Udp only; the SDK also has Tcp, Tls and Dtls.
 */
public enum TransportType { Udp }
