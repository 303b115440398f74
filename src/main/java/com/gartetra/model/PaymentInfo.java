/*
 * Mutable order that the game fills and passes to KLSDK.payment, as ExampleGameActivity does.
 * appid is an int, while amount, role level and the test flag are strings. Fields the caller skips
 * stay null, and appid stays 0.
 */
package com.gartetra.model;

/**
 * 游戏传入的充值参数
 */
public class PaymentInfo {
    private int appid; // 应用id
    private String appKey; // 应用密钥
    private String agent; // 渠道，由sdk设置
    private String billno; // 游戏订单号
    /**
     * Kept as text, for example "6" in the sample order, so no numeric parsing or range check
     * happens here.
     */
    private String amount; // 金额
    private String subject; // 商品名称
    private String extrainfo; // 游戏透传参数
    /**
     * Server id such as "s1"; the sample uses the same value it sends with role reporting.
     */
    private String serverid;
    private String istest; // 是否测试
    /**
     * The role fields repeat what the game reported for the role, for example r1, hero and "10" in
     * the sample.
     */
    private String rolename;
    private String rolelevel;
    private String roleid;

    public int getAppid() {
        return appid;
    }

    /**
     * The only numeric-typed field; the other number-like values are passed as strings.
     */
    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
}
