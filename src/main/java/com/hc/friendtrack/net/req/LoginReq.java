/*
 * The login body, which Gson writes as JSON with the fields username and password; both are fixed
 * at construction.
 */
package com.hc.friendtrack.net.req;

public class LoginReq {

    private final String username;
    private final String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
