// Plain stand-in of the linphone SDK for this project: a SIP address "sip:user@domain".
package org.linphone.core;

public class Address {
    private final String username, domain;
    private String displayName;
    private TransportType transport = TransportType.Udp;

    Address(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    /**
     * Drops any port and URI parameters, which linphone's Address keeps.
     */
    static Address parse(String uri) {
        String s = uri.trim().replaceFirst("^sips?:", "").replaceFirst(";.*$", "");
        int at = s.indexOf('@');
        String host = s.substring(at + 1).replaceFirst(":\\d+$", "");
        return host.isEmpty() ? null : new Address(at > 0 ? s.substring(0, at) : null, host);
    }

    String key() { return username + "@" + domain; }

    public String getUsername() { return username; }
    public String getDomain() { return domain; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setTransport(TransportType transport) { this.transport = transport; }
    public String asStringUriOnly() { return "sip:" + (username != null ? username + "@" : "") + domain; }
}
