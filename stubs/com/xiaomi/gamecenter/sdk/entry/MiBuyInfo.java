// Stand-in for the channel platform's purchase info (com.xiaomi.gamecenter.sdk.entry). Not the real SDK.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;
    private int count;
    private Bundle extraInfo;

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getCpUserInfo() { return cpUserInfo; }
    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
}
