/*
 * Holds only the success flag, which ResponseParser sets from the JSON reply.
 */
package com.gartetra.model;

/**
 * 支付检测(GetPay)的返回结果
 */
public class BaseResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
