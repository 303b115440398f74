/*
 * Carries one order from FusionSdk.pay to dispatchResult and payWithXiaomi. It combines the
 * backend's order reply (token, nonce, signature, order ids, result code) with the game's own
 * amount, role and server data. All fields are filled once in pay's callback and are only read
 * afterwards, when the order is paid.
 */
package com.valnonix.model;

public class PayOrder {
    private String agent;
    /**
     * payWithXiaomi sends this value as the serverName extra, not as a server id.
     */
    private String serverId;

    /**
     * Backend order id, passed to MiCommplatform as the cpOrderId.
     */
    private String orderId;

    /**
     * Kept as text. payWithXiaomi parses it with Integer.parseInt, so it must hold a whole number
     * such as "600".
     */
    private String amount;

    private String channelOrderId;

    private String subject;

    private String resultCode;

    private String isTest; // 是否测试版

    private String roleName; // 角色名称

    private String roleLevel; // 角色等级

    private String roleId; // 角色 id

    // 支付二合一参数
    private String token;
    /**
     * When token is not "0", openPayUrl opens this value as the payment URL.
     */
    private String nonce;
    private String signature;

    public String getServerId() {
        return serverId;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAmount() {
        return amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getToken() {
        return token;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getNonce() {
        return nonce;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
