// Stand-in for the channel's sign-in and billing platform (com.xiaomi.gamecenter.sdk.MiCommplatform).
// Not the real SDK: only the members FusionSdk calls, answering at once, plus a few test hooks.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static MiCommplatform instance;
    /** Unpaid unless a test sets another answer. */
    private static int payResult = -18003;

    private final String uid = UUID.randomUUID().toString();
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance();
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    /** Same uid on every login of this instance; a new session id each time. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payResult);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void submitRoleData(Activity activity, RoleData data) {
        lastRoleData = data;
    }

    /** Test hook: the code miUniPay answers with (0 = paid; default -18003 = unpaid). */
    public static void setPayResultForTest(int code) {
        payResult = code;
    }

    /** Test hook. */
    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /** Test hook. */
    public RoleData getLastRoleData() {
        return lastRoleData;
    }
}
