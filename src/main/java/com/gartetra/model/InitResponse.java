/*
 * Update-check reply filled by ResponseParser. updateResult is a boxed Boolean, so it stays null
 * when the key is absent, while success falls back to false.
 */
package com.gartetra.model;

/**
 * 更新检测(SdkUpdate)的返回结果
 */
public class InitResponse {
    private boolean success;
    private String message;
    private Boolean updateResult; // 是否有更新
    private String updateCode; // "2"普通更新，其它强制更新
    private String updateUrl;
    private String updateMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getUpdateResult() {
        return updateResult;
    }

    public String getUpdateCode() {
        return updateCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
