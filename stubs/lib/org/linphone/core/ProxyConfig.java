// Plain stand-in of the linphone SDK for this project: an account registered with the in-process registrar.
package org.linphone.core;

public class ProxyConfig {
    final Core core;
    Address identity;
    int expires = 3600;
    boolean register;

    ProxyConfig(Core core) { this.core = core; }

    public void edit() {}
    public void setIdentityAddress(Address identity) { this.identity = identity; }
    // The registrar is the Cores of this process: server, realm and dial rules change nothing here.
    public void setServerAddr(String server) {}
    public void setRealm(String realm) {}
    public void setDialEscapePlus(boolean enable) {}
    public void setExpires(int expires) { this.expires = expires; }
    public void enableRegister(boolean enable) { register = enable; }
    public void done() { if (core.proxies.contains(this)) core.register(this); }
}
