// Plain stand-in of the linphone SDK for this project: why a call ended in error.
package org.linphone.core;

/**
 * The SDK's Reason has many more values.
 */
public enum Reason { None, NotFound, Busy, Declined }
