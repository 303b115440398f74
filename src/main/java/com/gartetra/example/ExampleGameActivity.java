/*
 * Sample game screen that runs the SDK calls in sequence, each step started from the previous
 * step's callback. onCreate registers with KLSDK and initializes it, and init success starts
 * login. A "success" login reports the role and opens a payment. The payment callback then queries
 * certificate data, and that result triggers exit. Every result is only printed to standard
 * output, and the fixed app id and key go to init, login and the payment order alike.
 */
package com.gartetra.example;

import android.app.Activity;
import android.os.Bundle;

import com.gartetra.common.ApiListenerInfo;
import com.gartetra.common.ExitListener;
import com.gartetra.common.InitListener;
import com.gartetra.common.KLSDK;
import com.gartetra.common.UserApiListenerInfo;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.PaymentInfo;
import com.gartetra.model.ResCertificate;

/**
 * 示例游戏界面（KLPermissonActivity 的 mainAct 指向它）：游戏对 KLSDK 的调用，
 * init → login → 角色上报 → 支付 → 实名信息 → 退出，每个结果到达时打印出来。
 */
public class ExampleGameActivity extends Activity {
    /**
     * Used by initInterface, login and the PaymentInfo order, so all three always agree.
     */
    private static final int APP_ID = 10001;
    private static final String APP_KEY = "6ff9e5dbad8631d06b443280d920da80";
    /**
     * Ensures a repeated init callback starts login only once.
     */
    private boolean loginStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLSDK.onCreate(this);
        KLSDK.initInterface(this, APP_ID, APP_KEY, new InitListener() {
            @Override
            public void Success(String msg) {
                System.out.println("init: " + msg);
                if (!loginStarted) {
                    loginStarted = true;
                    login();
                }
            }
        });
    }

    private void login() {
        KLSDK.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) {
                System.out.println("logout: " + data);
            }
        });
        KLSDK.login(this, APP_ID, APP_KEY, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object data) {
                // The login callback's data is cast to LoginMessageinfo; any other type would
                // throw ClassCastException here.
                LoginMessageinfo info = (LoginMessageinfo) data;
                System.out.println("login: " + info.getResult() + " msg=" + info.getMsg() + " uid=" + info.getUid()
                        + " account=" + info.getTime() + " gametoken=" + info.getGametoken());
                // Only the exact string "success" continues the chain; "fail" or null stops after
                // printing.
                if ("success".equals(info.getResult())) {
                    enterGame();
                }
            }
        });
    }

    private void enterGame() {
        // 角色上报没有回调，打印游戏上报的内容
        KLSDK.setExtData(this, "enterServer", "r1", "hero", "10", "s1", "一服", "100", "1", "", "", "");
        System.out.println("role: sent enterServer r1 hero lv10 on s1");

        // Built field by field. agent is left for the SDK to fill and extrainfo stays null.
        PaymentInfo order = new PaymentInfo();
        order.setAppid(APP_ID);
        order.setAppKey(APP_KEY);
        order.setBillno("order-1");
        order.setAmount("6");
        order.setSubject("60钻石");
        order.setServerid("s1");
        order.setIstest("0");
        order.setRoleid("r1");
        order.setRolename("hero");
        order.setRolelevel("10");
        KLSDK.payment(this, order, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object data) {
                System.out.println("pay: " + data);
                certificateThenExit();
            }
        });
    }

    private void certificateThenExit() {
        // Certificate data is fetched only after the payment callback, and exit is requested only
        // after the certificate result arrives.
        KLSDK.getCertificateData(this, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object data) {
                // Cast to ResCertificate; the model marks a minor with isnonage 1.
                ResCertificate certificate = (ResCertificate) data;
                System.out.println("certificate: result=" + certificate.isResult() + " msg=" + certificate.getMsg() + " isnonage=" + certificate.getIsnonage());
                // ExampleGameActivity.this is needed because a bare this inside the anonymous
                // listener refers to the listener.
                KLSDK.exit(ExampleGameActivity.this, new ExitListener() {
                    @Override
                    public void ExitSuccess(String msg) {
                        System.out.println("exit: " + msg);
                    }

                    @Override
                    public void fail(String msg) {
                        System.out.println("exit: fail " + msg);
                    }
                });
            }
        });
    }
}
