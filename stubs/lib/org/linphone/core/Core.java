// Plain stand-in of the linphone SDK for this project: the Cores of one process form its SIP network (no media).
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Core {
    /** Registered accounts ("user@domain") and the Core each is reachable at. */
    static final Map<String, Core> network = new HashMap<>();

    final List<CoreListener> listeners = new ArrayList<>();
    final List<ProxyConfig> proxies = new ArrayList<>();
    final List<AuthInfo> authInfos = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    final List<CallLog> logs = new ArrayList<>();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private ProxyConfig defaultProxy;
    private Transports transports = new Transports(5060, 5060, 5061);
    private int maxCalls = 5;
    private boolean started, reachable = true, mic = true, conference;

    Core() {}

    public void addListener(CoreListener listener) { listeners.add(listener); }

    /** Delivers the queued state changes to the listeners, on the calling thread. */
    public void iterate() {
        while (!pending.isEmpty()) pending.poll().run();
    }

    void notify(Consumer<CoreListener> event) {
        pending.add(() -> { for (CoreListener l : new ArrayList<>(listeners)) event.accept(l); });
    }

    void setState(Call call, Call.State state) {
        call.state = state;
        String message = call.reason == Reason.None ? state.name() : call.reason.name();
        notify(l -> l.onCallStateChanged(this, call, state, message));
        Call t = call.transferor;
        if (t != null) t.core.notify(l -> l.onTransferStateChanged(t.core, t, state));
        if (state == Call.State.Connected || state == Call.State.Error || state == Call.State.End) call.transferor = null;
    }

    // Media and device settings: this stand-in sends and plays no sound.
    public void setUseInfoForDtmf(boolean enable) {}
    public void setUseRfc2833ForDtmf(boolean enable) {}
    public void setRing(String path) {}
    public void setRingback(String path) {}
    public void setPlayFile(String path) {}
    /**
     * Always false here; linphone reports what the device offers.
     */
    public boolean hasBuiltinEchoCanceller() { return false; }
    public void enableEchoCancellation(boolean enable) {}
    public void enableEchoLimiter(boolean enable) {}
    public void setInCallTimeout(int seconds) {}
    public void enableKeepAlive(boolean enable) {}
    public void playDtmf(char dtmf, int durationMs) {}

    public void enableMic(boolean enable) { mic = enable; }
    public boolean micEnabled() { return mic; }
    public void setMaxCalls(int max) { maxCalls = max; }
    public Transports getTransports() { return new Transports(transports.getUdpPort(), transports.getTcpPort(), transports.getTlsPort()); }
    public void setTransports(Transports t) { transports = t; }

    public void setNetworkReachable(boolean reachable) {
        this.reachable = reachable;
        if (started) refreshRegisters();
    }

    public void start() {
        started = true;
        refreshRegisters();
    }

    public void stop() {
        terminateAllCalls();
        for (ProxyConfig cfg : proxies) unregister(cfg);
        started = false;
    }

    // Registration

    public void addAuthInfo(AuthInfo info) { authInfos.add(info); }
    public ProxyConfig createProxyConfig() { return new ProxyConfig(this); }
    public void setDefaultProxyConfig(ProxyConfig cfg) { defaultProxy = cfg; }

    public void addProxyConfig(ProxyConfig cfg) {
        proxies.add(cfg);
        register(cfg);
    }

    public void clearProxyConfig() {
        for (ProxyConfig cfg : proxies) unregister(cfg);
        proxies.clear();
        defaultProxy = null;
    }

    public void refreshRegisters() {
        for (ProxyConfig cfg : proxies) register(cfg);
    }

    void register(ProxyConfig cfg) {
        if (!started || !cfg.register || cfg.expires == 0) {
            unregister(cfg);
            return;
        }
        notify(l -> l.onRegistrationStateChanged(this, cfg, RegistrationState.Progress, "Registration in progress"));
        // Registration succeeds when any AuthInfo has the identity's username and a non-empty
        // password and the network is reachable; no REGISTER is sent, so no registrar ever checks
        // the password as in linphone.
        boolean ok = false;
        for (AuthInfo a : authInfos)
            ok |= cfg.identity.getUsername().equals(a.username) && a.password != null && a.password.length() > 0;
        ok &= reachable;
        if (ok) network.put(cfg.identity.key(), this);
        else network.remove(cfg.identity.key(), this);
        boolean done = ok;
        notify(l -> l.onRegistrationStateChanged(this, cfg, done ? RegistrationState.Ok : RegistrationState.Failed,
                done ? "Registration successful" : reachable ? "Unauthorized" : "Network unreachable"));
    }

    void unregister(ProxyConfig cfg) {
        if (network.remove(cfg.identity.key(), this))
            notify(l -> l.onRegistrationStateChanged(this, cfg, RegistrationState.Cleared, "Unregistered"));
    }

    Address identity() { return defaultProxy != null ? defaultProxy.identity : new Address("anonymous", "anonymous.invalid"); }

    // Calls

    /** "100" gets the default account's domain; "100@host" and "sip:100@host" are taken as they are. */
    public Address interpretUrl(String url) {
        if (!url.contains("@") && !url.startsWith("sip") && defaultProxy != null) url = url + "@" + defaultProxy.identity.getDomain();
        return Address.parse(url);
    }

    public CallParams createCallParams(Call call) { return new CallParams(); }
    public Call invite(String url) { return inviteAddressWithParams(interpretUrl(url), createCallParams(null)); }
    public Call inviteAddressWithParams(Address address, CallParams params) { return invite(address, null); }

    Call invite(Address to, Call transferor) {
        if (to == null || calls.size() >= maxCalls) return null;
        Call call = new Call(this, Call.Dir.Outgoing, to);
        call.transferor = transferor;
        calls.add(call);
        setState(call, Call.State.OutgoingInit);
        // Only Cores of this process registered under exactly this user@domain can be reached, so
        // any other address ends in NotFound; linphone would send the INVITE through the proxy.
        Core callee = reachable ? network.get(to.key()) : null;
        if (callee == null || callee.calls.size() >= callee.maxCalls) {
            call.reason = callee == null ? Reason.NotFound : Reason.Busy;
            call.finish(Call.State.Error, callee == null ? Call.Status.Aborted : Call.Status.Declined);
            return call;
        }
        setState(call, Call.State.OutgoingProgress);
        call.peer = new Call(callee, Call.Dir.Incoming, identity());
        call.peer.peer = call;
        callee.calls.add(call.peer);
        callee.setState(call.peer, Call.State.IncomingReceived);
        setState(call, Call.State.OutgoingRinging);
        return call;
    }

    public Call[] getCalls() { return calls.toArray(new Call[0]); }
    public int getCallsNb() { return calls.size(); }
    public boolean inCall() { return !calls.isEmpty(); }

    /** The first call not put on hold by this side. */
    public Call getCurrentCall() {
        for (Call c : calls) if (c.state != Call.State.Paused && c.state != Call.State.Pausing) return c;
        return null;
    }

    public boolean isIncomingInvitePending() {
        for (Call c : calls) if (c.state == Call.State.IncomingReceived) return true;
        return false;
    }

    public void terminateCall(Call call) { call.terminate(); }
    public void terminateAllCalls() { for (Call c : getCalls()) c.terminate(); }
    public void resumeCall(Call call) { call.resume(); }

    /**
     * Only resumes each call and sets a flag, where linphone mixes the calls' audio in a local
     * conference.
     */
    public void addAllToConference() {
        for (Call c : getCalls()) c.resume();
        conference = !calls.isEmpty();
    }

    public boolean isInConference() { return conference; }
    public void leaveConference() { conference = false; }

    public CallLog[] getCallLogs() { return logs.toArray(new CallLog[0]); }
    public void clearCallLogs() { logs.clear(); }
}
