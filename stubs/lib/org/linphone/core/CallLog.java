// Plain stand-in of the linphone SDK for this project: the record a finished call leaves.
package org.linphone.core;

public class CallLog {
    final Call.Dir dir;
    final Address from, to;
    final long startDate = System.currentTimeMillis() / 1000;
    int duration;
    Call.Status status = Call.Status.Aborted;

    CallLog(Call.Dir dir, Address from, Address to) {
        this.dir = dir;
        this.from = from;
        this.to = to;
    }

    public Call.Dir getDir() { return dir; }
    public Address getFromAddress() { return from; }
    public Address getToAddress() { return to; }
    public long getStartDate() { return startDate; }
    public int getDuration() { return duration; }
    public Call.Status getStatus() { return status; }
}
