/*
 * Certificate reply set by ResponseParser; a missing isnonage key leaves 0, not the 1 that marks a
 * minor.
 */
package com.gartetra.model;

/**
 * 实名信息查询(getcertificate)、实名认证(certificateverify)的返回结果
 */
public class ResCertificate {
    private boolean result;
    private String msg;
    private int isnonage; // 1 未成年

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsnonage() {
        return isnonage;
    }
}
