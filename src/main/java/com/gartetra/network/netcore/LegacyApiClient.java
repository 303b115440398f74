/*
 * Keeps a static table from full endpoint URL to HTTP method, filled once when the class loads,
 * and a helper that starts a request task. The request helper builds an HttpRequestTask from the
 * URL, callback, parameters and app key, starts it at once and hands the running task back. The
 * result reaches the caller only through the callback.
 */
package com.gartetra.network.netcore;

import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.HttpRequestTask;
import com.gartetra.network.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本的网络请求管理器
 */
public class LegacyApiClient {
    /**
     * Every listed endpoint uses "post"; this map lacks the Fusion entries found in ApiClient.
     */
    public static Map<String, String> urlMethods = new HashMap();
    public static String serverIdCookie = "";

    static {
        // Keys are whole URL strings, so a lookup finds an entry only when the caller's URL is
        // character-for-character identical, including the path separators exactly as written
        // here.
        urlMethods.put("https://api.gamesdk.example//Api/Common/SdkInit", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/SdkUpdate", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/RequestSMS", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/Register", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/Login", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/GetPay", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/CenterToPay", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/Loginout", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/ResetPwd", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Rolemember/Roleinfo", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/UpAppInfo", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Common/Judge_uniqueuser", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/getcertificate", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/certificateverify", "post");
        urlMethods.put("https://api.gamesdk.example//Api/Member/onlinetime", "post");
    }

    /**
     * Start happens before return, so the returned task is already running; keep it only to manage
     * or inspect the in-flight request.
     */
    public static BaseTask request(String url, ResponseCallback callback, HashMap<String, Object> params, String appKey) {
        BaseTask task = new HttpRequestTask(url, callback, params, appKey);
        task.start();
        return task;
    }
}
