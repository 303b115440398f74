/*
 * Process-wide mutable state kept in public static fields, which KLSDK, the exit dialog listener
 * and other SDK code read and write directly, with no synchronization. It also offers helpers that
 * look up resources by name, cache the credentials of a single account, and return fixed key
 * strings.
 */
package com.gartetra.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局配置类
 */

public class GlobalConfig {
    public static String sdkBuildDate = "2019.11.27"; /*构建日期*/

    //静态全局变量 requredata
    public static int appId; /** 应用id */
    public static String appKey = ""; /** 应用密钥 */
    public static String agent = ""; /** 渠道 */
    public static int channelId = 0; /** 渠道号 */
    public static boolean autoLogin = true; /** 自动登录标识 */
    /**
     * KLSDK.setExtData and getCertificateData treat an empty token as not logged in and return
     * early.
     */
    public static String token = ""; /** token */
    public static String userId = ""; /** 用户id */
    public static String loginAccount = ""; /** 登录账号 */
    public static String nickname = ""; /** 账户昵称 */
    public static String mobile = ""; /** 手机号码 */
    public static String idCard = ""; /** 身份证号 */
    public static String timestamp = ""; /** 时间戳 */
    public static String sign = ""; /** 签名串 */
    public static String roleId = ""; /** 角色id */
    public static String roleName = ""; /** 角色名称 */
    public static String serverId = ""; /** 服务器id */
    public static String serverName = ""; /** 服务器名称 */
    public static String balance = ""; /** 游戏币余额 */
    public static String level = ""; /** 用户等级 */
    public static String createTime = ""; /** 角色创建时间 */
    public static String upgradeTime = ""; /** 角色升级时间 */
    public static String sessionId = ""; /** 本次登录session */
    public static boolean initialized; /**初始化状态*/

    //静态全局变量 responsedata
    public static int payType; /** 支付类型 */
    public static int loginType; /** 登录账号类型 */
    /**
     * Set by KLSDK.login and cleared by handler code 1, by switchAccount or by a login exception;
     * while it is true, further login calls return early.
     */
    public static boolean loggingIn; /** 登录中 */
    public static Map<String, String> requestParams = new HashMap<String, String>();
    public static Map<String, String> userInfo = new HashMap<String, String>();
    public static Map<String, String> cacheMap = new HashMap<String, String>();
    public static boolean realnameRequired = true; /*实名认证是否需要*/
    /**
     * KLSDK's handler sets and clears this together with the device lock.
     */
    public static boolean forceRealname; /*强制实名认证*/
    /**
     * When this is 1, KLSDK's handler shows a logout dialog; any other value makes it open the
     * real-name screen instead.
     */
    public static int forceLogoutType; //1 账号登出
    public static boolean logEnabled = true; /*日志开关*/
    public static int minuteTime = 2;
    public static String sdkFlag = ""; /** sdk标识 */
    public static boolean isLogin; /** 已登录 */
    public static boolean isLandscape; /** 横屏 */
    public static int realNameState; /** 实名状态 0未实名 */
    public static int realNameMode; /** 实名模式 0无需实名 */
    public static int realNameFlag; /** 实名标识 */
    public static String loginTime = ""; /** 登录时间 */
    public static String userCenterUrl = ""; /** 用户中心地址 */
    public static String serviceUrl = ""; /** 客服地址 */

    //获取资源
    public static int getResourceId(Context context, String name, String type) {
        // Resolves the name within the app's own package; Resources.getIdentifier returns 0 when
        // nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    //缓存账号信息
    public static void saveUserInfo(String username, String password, String userId) {
        // The keys are fixed, so each call overwrites the one cached account.
        userInfo.put("user", username);
        userInfo.put("pwd", password);
        userInfo.put("uid", userId);
    }

    //服务器公钥
    public static String getPublicKey() {
        // Returns a fixed Base64 string embedded in the code.
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFmVgQkV3C3MUCk6mJe7JVwC595jAPG4OgbKo/2kAXQV7EW1q0Lqz++OzRCRIv8P/JAMCq/wTEcQyBraunDXbscAlhl7wwL9JHnPcgj5XAZ7+OciBBjUHjMhYPg3UqoTZkjM5hUcu+minv52LrhBB7NcaiYw1ENbztz2p5M3hDBQIDAQAB";
        return publicKey;
    }

    //客户端私钥
    public static String getPrivateKey() {
        String privateKey = "YOUR_PRIVATE_KEY";
        return privateKey;
    }
}
