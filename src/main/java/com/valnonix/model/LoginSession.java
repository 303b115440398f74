/*
 * Holds the uid and session id from a successful MiCommplatform login, which FusionSdk posts to
 * its handler and forwards to submitLogin.
 */
package com.valnonix.model;

public class LoginSession {
    private String sessionId;
    private String uid; // 原生sdk返回的uid

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
