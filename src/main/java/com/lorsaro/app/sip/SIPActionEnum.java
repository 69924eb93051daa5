/*
 * Lists the call actions as bare constants, with no fields or methods.
 */
package com.lorsaro.app.sip;

public enum SIPActionEnum {
    SIP_CALL,
    SIP_ANSWER,
    SIP_HANGUP,
    SIP_MUTE,
    SIP_SPEAKER,
    SIP_DTMF,
    SIP_DTMFS,
    SIP_FROWARD,
    SIP_TRANSFER,
    SIP_TRANSFERCALL,
    SIP_CONFERENCE,
    SIP_RESET_CHUBB,
}
