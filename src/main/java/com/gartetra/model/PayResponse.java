/*
 * Central payment reply: a success flag and a message, set from matching JSON keys by
 * ResponseParser.
 */
package com.gartetra.model;

/**
 * 中心支付(CenterToPay)的返回结果
 */
public class PayResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
