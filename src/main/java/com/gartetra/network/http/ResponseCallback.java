/*
 * Result callback used with ApiClient requests, as in DeviceInfo.report.
 */
package com.gartetra.network.http;

/**
 * 网络请求回调：onSuccess收到解析后的模型(无法解析时为null)，onError收到状态码(异常为0)
 */
public interface ResponseCallback {
    void onSuccess(Object data);

    void onError(int statusCode);
}
