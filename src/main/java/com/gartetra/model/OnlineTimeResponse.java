/*
 * Online-time reply filled by ResponseParser. All three int fields read 0 when their keys are
 * missing, so a limitStatus of 0 is also what an absent key looks like.
 */
package com.gartetra.model;

/**
 * 在线时长上报(onlinetime)的返回结果
 */
public class OnlineTimeResponse {
    private boolean success;
    private String message;
    private int forceLogoutType;
    private int payType;
    private int limitStatus; // 1 已达时长上限

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getForceLogoutType() {
        return forceLogoutType;
    }

    public int getPayType() {
        return payType;
    }

    public int getLimitStatus() {
        return limitStatus;
    }
}
