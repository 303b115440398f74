/*
 * Plain result model that ResponseParser fills by reflection from JSON keys that match these field
 * names. It is shared by several endpoints, so each reply fills only the fields it carries, and
 * the rest stay false or null.
 */
package com.gartetra.model;

/**
 * 初始化(FusionInit)、角色上报(Roleinfo)、验证码(RequestSMS)、重置密码(ResetPwd)、注销(Loginout)、数据上报(UpAppInfo)的返回结果
 */
public class ApiResult {
    private boolean success;
    private String message;
    private String createTime;
    private String upgradeTime;
    private String qq;
    private String phone;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
}
