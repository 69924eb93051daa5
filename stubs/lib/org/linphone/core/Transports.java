// Plain stand-in of the linphone SDK for this project: the ports a Core listens on (no socket is opened).
package org.linphone.core;

public class Transports {
    private int udp, tcp, tls;

    Transports(int udp, int tcp, int tls) {
        this.udp = udp;
        this.tcp = tcp;
        this.tls = tls;
    }

    public int getUdpPort() { return udp; }
    public int getTcpPort() { return tcp; }
    public int getTlsPort() { return tls; }
    public void setUdpPort(int port) { udp = port; }
    public void setTcpPort(int port) { tcp = port; }
    public void setTlsPort(int port) { tls = port; }
}
