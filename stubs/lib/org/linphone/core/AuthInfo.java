// Plain stand-in of the linphone SDK for this project: credentials of an account.
package org.linphone.core;

public class AuthInfo {
    String username, userid, password;

    public void setUsername(String username) { this.username = username; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setPassword(String password) { this.password = password; }
}
