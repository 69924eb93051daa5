// Plain stand-in of the linphone SDK for this project: one side of a call between two Cores of this process (no media).
package org.linphone.core;

public class Call {
    public enum Dir { Outgoing, Incoming }
    public enum Status { Success, Aborted, Missed, Declined }
    public enum State { IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        Pausing, Paused, Resuming, PausedByRemote, Error, End, Released }

    final Core core;
    final Address remote;
    final CallLog log;
    Call peer, transferor;
    State state;
    Reason reason = Reason.None;
    long connectedAt;

    Call(Core core, Dir dir, Address remote) {
        this.core = core;
        this.remote = remote;
        log = dir == Dir.Incoming ? new CallLog(dir, remote, core.identity()) : new CallLog(dir, core.identity(), remote);
    }

    public Address getRemoteAddress() { return remote; }
    public State getState() { return state; }
    public Reason getReason() { return reason; }

    public void accept() {
        if (state != State.IncomingReceived) return;
        connectedAt = peer.connectedAt = System.currentTimeMillis();
        for (Call c : new Call[] { this, peer }) {
            c.core.setState(c, State.Connected);
            c.core.setState(c, State.StreamsRunning);
        }
    }

    /**
     * Reaches Paused at once, where linphone stays in Pausing until the remote answers the
     * re-INVITE.
     */
    public void pause() {
        if (state != State.StreamsRunning && state != State.PausedByRemote) return;
        core.setState(this, State.Pausing);
        core.setState(this, State.Paused);
        if (peer.state == State.StreamsRunning) peer.core.setState(peer, State.PausedByRemote);
    }

    public void resume() {
        if (state != State.Paused) return;
        core.setState(this, State.Resuming);
        core.setState(this, peer.state == State.Paused ? State.PausedByRemote : State.StreamsRunning);
        if (peer.state == State.PausedByRemote) peer.core.setState(peer, State.StreamsRunning);
    }

    /**
     * Only raises onDtmfReceived on the peer's Core; linphone sends the digit in the call's media
     * or by SIP INFO, as the Core's DTMF settings choose.
     */
    public void sendDtmf(char dtmf) {
        if (connectedAt > 0 && core.calls.contains(this)) peer.core.notify(l -> l.onDtmfReceived(peer.core, peer, dtmf));
    }

    public void sendDtmfs(String dtmfs) {
        for (char c : dtmfs.toCharArray()) sendDtmf(c);
    }

    /** Blind transfer: the remote party leaves this call and calls `to`. */
    public void transfer(String to) {
        if (connectedAt == 0 || !core.calls.contains(this)) return;
        Core other = peer.core;
        terminate();
        other.invite(other.interpretUrl(to), this);
    }

    /** Attended transfer: the remote parties of this call and of dest are joined and both calls end here. */
    public void transferToAnother(Call dest) {
        if (connectedAt == 0 || dest.connectedAt == 0) return;
        Core other = peer.core;
        terminate();
        dest.terminate();
        Call joined = other.invite(dest.remote, this);
        if (joined != null && joined.peer != null) joined.peer.accept();
    }

    void terminate() {
        if (!core.calls.contains(this)) return;
        if (connectedAt > 0) {
            peer.finish(State.End, Status.Success);
            finish(State.End, Status.Success);
        } else if (log.dir == Dir.Incoming) {
            peer.reason = Reason.Declined;
            peer.finish(State.Error, Status.Declined);
            finish(State.End, Status.Declined);
        } else {
            if (peer != null) peer.finish(State.End, Status.Missed);
            finish(State.End, Status.Aborted);
        }
    }

    void finish(State last, Status status) {
        if (!core.calls.contains(this)) return;
        log.status = status;
        if (connectedAt > 0) log.duration = (int) ((System.currentTimeMillis() - connectedAt) / 1000);
        core.setState(this, last);
        core.calls.remove(this);
        core.logs.add(0, log);
        if (core.calls.isEmpty()) core.leaveConference();
        core.setState(this, State.Released);
    }
}
