/*
 * Holds the backend's reply to an order request, which FusionSdk.pay turns into a PayOrder. The
 * success flag decides the path: when true, the token, nonce, signature, order id and result code
 * are carried on to payment; when false, message is shown to the player as a toast.
 */
package com.valnonix.model;

public class PayResponse {

    private Boolean success; // 是否请求成功
    private String  message; // 请求返回消息提示(可能为空)
    private String  resultCode; // 渠道支付 code
    private String  orderId; // 渠道订单id
    /**
     * A token of "0" later selects native MiCommplatform payment instead of opening nonce as a
     * URL.
     */
    private String  token; // 用于唤起支付的会话票据
    private String  nonce; // 随机字符串
    private String  signature; // 对于订单数据的签名

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
