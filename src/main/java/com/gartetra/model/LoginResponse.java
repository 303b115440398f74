/*
 * Login-family reply filled by ResponseParser. Each field whose name appears as a JSON key is set:
 * String fields through getString, ints through getInt, success through getBoolean, and reportData
 * through the generic JSONObject.get branch. A value there that is not a JSONArray makes the field
 * set throw, and the whole parse then returns null. Absent keys leave ints at 0 and references at
 * null.
 */
package com.gartetra.model;

import org.json.JSONArray;

/**
 * 登录(Login)、注册(Register)、渠道登录(FusionLogin)的返回结果
 */
public class LoginResponse {
    private boolean success;
    private String message;
    private String token;
    private String sessionId;
    private String loginAccount;
    private String userId;
    private String nickname;
    private String mobile;
    private String password;
    private String time;
    /**
     * A missing key leaves these three at 0, and a non-numeric value makes getInt throw, which
     * fails the whole parse.
     */
    private int realNameState;
    private int realNameMode;
    private int realNameFlag;
    private String userCenterUrl;
    private String serviceUrl;
    private String userUrl;
    private String orderUrl;
    private String liboaUrl;
    /**
     * Neither String, int nor boolean, so it receives the raw value from json.get and must be a
     * JSONArray.
     */
    private JSONArray reportData;
    private int forceLogoutType;
    private int loginType;
    private int payType;
    private String serverId;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getTime() {
        return time;
    }

    public int getRealNameState() {
        return realNameState;
    }

    public int getRealNameMode() {
        return realNameMode;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public String getUserCenterUrl() {
        return userCenterUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getLiboaUrl() {
        return liboaUrl;
    }

    public JSONArray getReportData() {
        return reportData;
    }

    public int getForceLogoutType() {
        return forceLogoutType;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getPayType() {
        return payType;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * The text includes five fields only; token, password, mobile and the URLs are left out.
     */
    @Override
    public String toString() {
        return "LoginResponse{success=" + success + ", message=" + message + ", loginAccount=" + loginAccount
                + ", userId=" + userId + ", sessionId=" + sessionId + "}";
    }
}
