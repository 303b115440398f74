package com.gartetra.model;

/**
 * 验证码(RequestSMS)、重置密码(ResetPwd)、注销(Loginout)的返回结果
 */
public class ApiResult2 {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
