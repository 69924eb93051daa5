/*
 * Lists call states as bare constants, without fields or methods.
 */
package com.lorsaro.app.sip;

public enum SIPStatusEnum {
    CALL_IDLE,
    CALL_OUT_RINGING,
    CALL_ESTABLISHED,
    CALL_PAUSED,
    CALL_RESUMING,
    CALL_ENDED,
    CALL_BUSY,
    CALL_ERROR,
    CALL_TRANSFERED,
}
