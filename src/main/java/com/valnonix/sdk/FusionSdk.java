/*
 * Bridges a game to the MiCommplatform channel SDK and to a backend reached through ApiClient,
 * covering init, login, payment, exit and role reporting. Results from both sides are posted as
 * numbered messages to one static handler, which chains the steps. A native login success (5) is
 * submitted to the backend, and a backend login success (32) starts a channel-token check whose
 * reply (33) may show an update dialog. An init reply (21) or a created order (22) goes through
 * dispatchResult. getInstance must run first to set appContext and channel, and onActivityCreate
 * must set activity before login, pay or submitRoleInfo. Listeners given to initWithListener,
 * login and pay are kept in static fields and called back later from the handler or from delayed
 * runnables.
 */
package com.valnonix.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valnonix.json.JsonEncoder;
import com.valnonix.model.LoginSession;
import com.valnonix.model.PayOrder;
import com.valnonix.model.PayResponse;
import com.gartetra.common.ApiListenerInfo;
import com.gartetra.common.ExitListener;
import com.gartetra.common.InitListener;
import com.gartetra.common.KLSDK;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.ApiResult;
import com.gartetra.model.InitResponse;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.LoginResponse;
import com.gartetra.model.PaymentInfo;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.utils.Base64;
import com.gartetra.utils.ChannelUtils;
import com.gartetra.utils.Logger;
import com.gartetra.view.UpdateDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 小米渠道接入：初始化、登录、支付、退出及角色信息上报
 */
public class FusionSdk {
    /**
     * Filled once by getInstance from ChannelUtils and sent as the channel on backend requests. It
     * stays empty if that lookup throws.
     */
    private static String channel = "";
    @SuppressLint("StaticFieldLeak")
    private static FusionSdk instance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Set only by onActivityCreate. login, submitRoleInfo and payWithXiaomi pass it to
     * MiCommplatform, so they depend on that call having run.
     */
    private static Activity activity;
    /**
     * Called on the handler's thread once init data or update info arrives.
     */
    private static InitListener initListener; // 初始化
    /**
     * Receives the final pay outcome string from payWithXiaomi. Each pay call replaces the
     * previous listener.
     */
    private static ApiListenerInfo payListener; // 支付
    private static ApiListenerInfo loginListener;//登录
    @SuppressLint("StaticFieldLeak")
    private static UpdateDialog normalUpdateDialog; //普通更新
    @SuppressLint("StaticFieldLeak")
    private static UpdateDialog forceUpdateDialog;  //强制更新

    /**
     * 获取 FusionSdk Instance
     * @param context：上下文
     * @return：instance
     */
    public static FusionSdk getInstance(Context context) {
        // Lazy and unsynchronized. The first caller's context becomes appContext for the process,
        // and any context passed on later calls is ignored.
        if (instance == null) {
            instance = new FusionSdk();
            appContext = context;
            try {
                channel = ChannelUtils.getChannel(context);
            } catch (Exception e) {
                Logger.error("获取渠道失败，" + e.getMessage() + " | " + e.getCause());
            }
        }
        return instance;
    }

    /**
     * Runs the native login again with the listener stored by the last login call. Before any
     * login call, that listener is null.
     */
    public void switchAccount() {
        Logger.d("触发切换账号");
        login(loginListener);
    }

    /**
     * 必须接口
     */
    public void onActivityCreate(Activity mainActivity) {
        // Kept in a static field for later MiCommplatform calls that need an Activity.
        activity = mainActivity;
        MiCommplatform.getInstance().onMainActivityCreate(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void pay(final Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listener) {
        payListener = listener;
        // The empty argument and the paymentInfo fields are sent to the backend to create an
        // order. The callback turns the reply into a message for handler.
        ApiClient.getInstance().requestFusionPay(activity, GlobalConfig.appId, GlobalConfig.appKey, channel, "",
                paymentInfo.getBillno(), paymentInfo.getAmount(),//游戏订单号，订单金额
                paymentInfo.getExtrainfo(), paymentInfo.getServerid(), paymentInfo.getIstest(), //游戏透传参数，serveid,是否测试
                paymentInfo.getRolename(), paymentInfo.getRolelevel(), paymentInfo.getRoleid(), //角色名称，角色等级，角色id
                new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    PayResponse payResponse = (PayResponse) object;
                    // A successful reply becomes a PayOrder sent as message 22. Otherwise the
                    // backend's message is shown as a toast through message 7.
                    if (payResponse.getSuccess()) {
                        //申请订单成功，数据封装到PayOrder中
                        PayOrder payOrder = new PayOrder();
                        // Backend fields are merged here with the game's amount, role and server
                        // data taken from paymentInfo.
                        payOrder.setToken(payResponse.getToken());
                        payOrder.setResultCode(payResponse.getResultCode());
                        payOrder.setOrderId(payResponse.getOrderId());
                        payOrder.setAgent(paymentInfo.getAgent());

                        payOrder.setAmount(paymentInfo.getAmount());
                        // channelOrderId repeats the backend order id set just above.
                        payOrder.setChannelOrderId(payResponse.getOrderId());
                        payOrder.setIsTest(paymentInfo.getIstest());
                        payOrder.setRoleId(paymentInfo.getRoleid());
                        payOrder.setRoleLevel(paymentInfo.getRolelevel());
                        payOrder.setRoleName(paymentInfo.getRolename());
                        payOrder.setServerId(paymentInfo.getServerid());
                        payOrder.setSubject(paymentInfo.getSubject());

                        payOrder.setNonce(payResponse.getNonce());
                        payOrder.setSignature(payResponse.getSignature());
                        sendMessage(22, payOrder, handler);
                    } else {
                        sendMessage(7, payResponse.getMessage(), handler);
                    }
                }else {
                    // A null reply is treated like a network failure and shown as the same toast.
                    sendMessage(7, "网络连接失败，请检查您的网络连接", handler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendMessage(7, "网络连接失败，请检查您的网络连接", handler);
            }
        });
    }

    public void onDestroy(Activity activity) {
        // Releases the MiCommplatform main-activity state set up in onActivityCreate.
        MiCommplatform.getInstance().onMainActivityDestory();//资源的释放
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void exit(final Activity activity, final ExitListener listener) {
        // Only exit code 10001 notifies the listener and kills the process. Any other code is just
        // logged, and the game keeps running.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Logger.d("xiaomi 退出成功，" + code);
                if (code == 10001) {
                    listener.ExitSuccess("exit");
                    // killProcess ends the app right after the listener returns, so ExitSuccess
                    // must finish its work synchronously.
                    android.os.Process.killProcess(android.os.Process.myPid());//退出
                }
            }
        });
    }

    public void init(Application application) {
        // 加载小米SDK参数。
        String appId = AppConfig.getAppId(application);
        String appKey = AppConfig.getAppKey(application);
        Logger.d("appid=" + appId);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // The init callback only logs, and no state in this class is set from it.
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {

                Logger.d("xiaomi, 初始化成功");
            }


            @Override
            public void onMiSplashEnd() {
            }
        });
    }

    public void initWithListener(Context context, InitListener listener) {
        // Sends appId, appKey and channel. A non-null reply is handled as message 21, and anything
        // else is shown as a toast.
        ApiClient.getInstance().requestFusionInit(context, GlobalConfig.appId, GlobalConfig.appKey, channel,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            // initListener is stored only on this non-null path. handleInitResult
                            // and notifyInitSuccess later call it without checking for null.
                            initListener = listener;
                            sendMessage(21, object, handler);
                        }else {
                            sendMessage(7, "网络连接失败，请检查您的网络连接", handler);
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        sendMessage(7, "网络连接失败，请检查您的网络连接", handler);
                    }
                });
    }

    public void submitRoleInfo(Context context, String eventType, String roleID, String roleName,
                               String roleLevel, String serverID, String serverName, String balance,
                               String vipLevel, String partyName, String roleCreateTime, String roleLevelUpTime) {
        Logger.d("额外信息：" + eventType + ", " + roleID + ", " + roleName + ", " + roleLevel + ", " + serverID + ", " + serverName + ", " + balance + ", " + vipLevel + ", " + partyName + ", " + roleCreateTime + ", " + roleLevelUpTime);
        if ("createRole".equals(eventType) || "enterServer".equals(eventType) || "levelUp".equals(eventType)) {

        }
        // Every eventType is reported in the same way.
        RoleData data = new RoleData();
        // 角色信息。
        data.setLevel(roleLevel);// 请开发者注意，参数为String；
        data.setRoleId(roleID);
        data.setRoleName(roleName);
        // The game's server id and name go into the zone fields, while MiCommplatform's server
        // fields are sent empty.
        data.setServerId("");
        data.setServerName("");
        data.setZoneId(serverID);
        data.setZoneName(serverName);
        MiCommplatform.getInstance().submitRoleData(activity, data);
        Logger.d("xiaomi 提交角色信息成功");

    }

    public void login(final ApiListenerInfo listener) {
        loginListener=listener;
        // Any non-zero result other than -18006 retries login after one second, so a cancelled or
        // failed login keeps reopening until it succeeds.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case -102:
                        Logger.d("xiaomi login fail, error code=" + code);
                        // new Handler() here binds to the Looper of the thread running this
                        // callback, so that thread must have one.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                login(listener);
                                return;
                            }
                        }, 1000);
                        break;
                    default:
                        Logger.d("xiaomi login error, code=" + code);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                login(listener);
                                return;
                            }
                        }, 1000);
                        break;
                    case -12:
                        Logger.d("xiaomi login cancel, error code=" + code);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                login(listener);
                                return;
                            }
                        }, 1000);
                        break;
                    // -18006 only logs. There is no retry and no message to the handler.
                    case -18006:
                        Logger.d("xiaomi login executed, error code=" + code);
                        break;
                    case 0:
                        //登录成功
                        //获取用户的登录后的UID（即用户唯一标识） uid and session,重点参数
                        String uid = accountInfo.getUid();
                        String session = accountInfo.getSessionId();
                        Logger.d("xiaomi login success, uid=" + uid);

                        // The uid and session id go to the handler as message 5, which submits
                        // them to the backend through submitLogin.
                        LoginSession loginSession = new LoginSession();
                        loginSession.setSessionId(session);
                        loginSession.setUid(uid);

                        sendMessage(5, loginSession, handler);
                        break;

                }
            }

        });
    }

    public static void requestLogin(String channelToken) {
        ApiClient.getInstance().requestSdkUpdate(appContext, GlobalConfig.appId, GlobalConfig.appKey,
                channelToken, new ResponseCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        // Starts as 20, a toast. Only a successful InitResponse switches it to 33.
                        // Failures replace object with text, so the String cast in the handler's
                        // toast case succeeds.
                        int what = 20;
                        if(object != null){
                            InitResponse resp = (InitResponse) object;
                            if(resp.isSuccess()){
                                what = 33;
                            }else{
                                object = resp.getMessage();
                            }
                        }else {
                            object="请求错误!";
                        }
                        sendMessage(what, object, handler);
                    }

                    @Override
                    public void onError(int errorCode) {
                        sendMessage(2, "网络连接失败，请检查您的网络连接", handler);
                    }
                });
    }

    /**
     * 渠道登录，一机一码
     */
    public static void checkChannelLogin() {
        // Called from the handler as message 32 after a backend login succeeds. Any exception from
        // the lookup or the request is printed and dropped.
        try {
            // Reads the same value that getInstance stored as channel and uses it here as the
            // token.
            String channelToken = ChannelUtils.getChannel(appContext);
            TextUtils.isEmpty(channelToken);
            requestLogin(channelToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交登录信息到登录信息接口
     * @param context：上下文
     * @param loginSession：登录信息
     */
    private static void submitLogin(Context context, LoginSession loginSession) {
        // HashMap order is not fixed, so the text may come out as [{"uid":"u1","session":"s1"}]
        // with uid first before it is Base64-encoded.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("session", loginSession.getSessionId());
        paramsMap.put("uid", loginSession.getUid());
        String data = new JsonEncoder().toJsonArray(paramsMap);
        // getBytes with no charset uses the platform default encoding.
        data = Base64.encode(data.getBytes());
        ApiClient.getInstance().requestFusionLogin(appContext, GlobalConfig.appId, GlobalConfig.appKey, channel, data,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        if(object!=null){
                            LoginResponse resp = (LoginResponse) object;
                            Logger.d("onSuccess: " + resp.toString());
                            if (resp.isSuccess()) {
                                // These GlobalConfig fields hold the logged-in account for other
                                // code. They are set before message 32 starts the channel login
                                // check.
                                GlobalConfig.sessionId = resp.getSessionId();
                                //获取返回账号信息，登陆账号
                                GlobalConfig.loginAccount = resp.getLoginAccount();

                                GlobalConfig.token = resp.getToken();
                                GlobalConfig.mobile = resp.getMobile();
                                GlobalConfig.nickname = resp.getNickname();
                                GlobalConfig.userId = resp.getUserId();

                                //通过handler触发设备串码登录
                                handler.sendEmptyMessage(32);
                                // The caller learns the login result only through
                                // sendLoginMessage.
                                sendLoginMessage("success", resp.getMessage(), resp.getToken(), resp.getLoginAccount(), resp.getSessionId(), GlobalConfig.createTime);
                            }else{
                                //便于渠道可识别，不要直接弹框，发消息给渠道
                                sendLoginMessage("fail", "登录失败","","","","");
                            }
                        }else {
                            //便于渠道可识别，不要直接弹框，发消息给渠道
                            sendLoginMessage("fail", "登录失败","","","","");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        sendLoginMessage("fail", "登录错误","","","","");
                    }
                });

    }

    /**
     * Created at class initialization with the no-argument constructor, so it runs on the Looper
     * of the thread that first loads FusionSdk. Every message is handled inside try, so a bad cast
     * or a null listener is printed instead of thrown.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                // obj type by what: 5 is a LoginSession, 7 and 20 are a String, 21 an ApiResult,
                // 22 a PayOrder, 33 an InitResponse, and 32 carries nothing.
                switch (msg.what) {
                    case 5://获取个解登录信息，原生sdk进行回调
                        submitLogin(appContext,
                                (LoginSession) msg.obj);
                        break;
                    case 7: // order 请求网络错误
                        showToast((String) msg.obj);
                        break;
                    case 20:
                        showToast((String) msg.obj);
                        break;
                    case 21: // 初始化数据
                        dispatchResult(msg.obj);
                        break;
                    case 22: // 充值订单成功后，申请支付
                        dispatchResult(msg.obj);
                        break;
                    case 32: // 设备串码登录，用于自动登录
                        FusionSdk.checkChannelLogin();
                        break;
                    case 33:
                        InitResponse res = (InitResponse) msg.obj;
                        FusionSdk.handleInitResult(res.getUpdateResult(), res.getUpdateCode(), res.getUpdateUrl(), res.getUpdateMessage());
                        break;

                }
            }catch (Exception ex){ex.printStackTrace();}

        }
    };


    /**
     * Does nothing unless success is true. Code "2" shows the dismissible update dialog and
     * reports "success". Any other code, such as "1", shows the forced dialog and reports
     * "update". In both cases the dialog is shown before the listener is called.
     */
    public static void handleInitResult(Boolean success, String code, final String url, String msg) {
        if (success) {
            if (code.equals("2")) {
                showUpdateDialog(msg, url);
                initListener.Success("success");
            } else {
                showForceUpdateDialog(msg, url);
                initListener.Success("update");
            }
        }
    }

    /**
     * Uses appContext, so getInstance must have run first.
     */
    public static void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示普通更新对话框
     * @param message
     * @param url
     */
    public static void showUpdateDialog(String message, final String url) {
        // Built once and then reused, so later calls show the message and url captured on the
        // first call.
        if (normalUpdateDialog == null) {
            normalUpdateDialog = new UpdateDialog(appContext,
                    GlobalConfig.getResourceId(appContext, "wxt_dialog_style", "style"), message,
                    false, new UpdateDialog.UpdateListener() {

                @Override
                public void onClick(View v) {
                    // The update button opens url and then dismisses. The next button only
                    // dismisses. Any other view returns and leaves the dialog open.
                    if (v.getId() == GlobalConfig.getResourceId(appContext, "button_updata", "id")) {
                        openUrl(url);
                    } else if (v.getId() == GlobalConfig.getResourceId(appContext,
                            "next_button_updata", "id")) {
                    } else {
                        return;
                    }
                    normalUpdateDialog.dismiss();
                }
            });
        }
        normalUpdateDialog.show();
    }

    /**
     * 显示强制更新对话框
     * @param message
     * @param url
     */
    public static void showForceUpdateDialog(String message, final String url) {

        // Rebuilt on every call, unlike the normal dialog, so the current message and url are
        // used.
        forceUpdateDialog = new UpdateDialog(appContext, GlobalConfig.getResourceId(appContext,
                "wxt_dialog_style", "style"), message, true, new UpdateDialog.UpdateListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == GlobalConfig.getResourceId(appContext, "button_updata", "id")) {
                    openUrl(url);
                } else if (v.getId() == GlobalConfig.getResourceId(appContext,
                        "next_button_updata", "id")) {

                } else {
                    return;
                }
                forceUpdateDialog.dismiss();
            }
        });
        // Unlike the normal dialog, this one is marked not cancelable.
        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.show();
    }

    public static void openUrl(String url) {
        // appContext may not be an Activity, so this Intent has FLAG_ACTIVITY_NEW_TASK as
        // openPayUrl has.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 初始化成功后，调用渠道接口
     */
    private static void notifyInitSuccess() {
        // Reached from dispatchResult once init data succeeds. It shares initListener with
        // handleInitResult.
        initListener.Success("success");//通知渠道，原生接入只有success
    }

    /**
     * 调用支付，区分是否为获取到个解订单
     * @param result
     */
    private static void dispatchResult(Object result) {
        // Handles message 21 (ApiResult from init) and message 22 (PayOrder). Objects of any other
        // type fall through without effect.
        if (result == null) {
            return;
        }
        try {
            if (result instanceof ApiResult) {
                ApiResult initData = (ApiResult) result;
                if (initData.isSuccess()) {
                    GlobalConfig.createTime = initData.getCreateTime();
                    GlobalConfig.upgradeTime = initData.getUpgradeTime();
                    // String.valueOf turns a null qq or phone into the text "null" in cacheMap.
                    GlobalConfig.cacheMap.put("qq", String.valueOf(initData.getQq()));
                    GlobalConfig.cacheMap.put("phone", String.valueOf(initData.getPhone()));
                    notifyInitSuccess();
                } else {
                    showToast(initData.getMessage());
                }
            } else if (result instanceof PayOrder) {
                //success,处理支付

                PayOrder payOrder =  (PayOrder) result;
                // A token of "0" selects native MiCommplatform payment, and any other token opens
                // the nonce as a payment URL. A null token throws here and is only logged.
                if(payOrder.getToken().equals("0")){
                    payWithXiaomi(payOrder);
                }else {
                    openPayUrl(payOrder);
                }



            }

        } catch (Exception e) {
            Logger.error(e.toString());
        }

    }

    /**
     * 打开支付链接
     * @param payOrder
     */
    private static void openPayUrl(PayOrder payOrder){

        // The backend's nonce field is used as the URL to open.
        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(payOrder.getNonce()));
        // 非activity去启动activity需求新启动一个task
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);

    }
    /**
     * Wraps the login result in a LoginMessageinfo and posts it with what 1 to KLSDK.handler.
     */
    private static void sendLoginMessage(String  result,String  msg,String  uid,String  time,String  gametoken,String  sessid){
        LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
        loginMessageinfo.setMsg(msg);
        loginMessageinfo.setResult(result);
        loginMessageinfo.setTime(time);
        loginMessageinfo.setGametoken(gametoken);
        loginMessageinfo.setUid(uid);
        loginMessageinfo.setSessid(sessid);
        Message message = new Message();
        message.obj = loginMessageinfo;
        message.what = 1;
        KLSDK.handler.sendMessage(message);
    }

    /**
     * 发送信息给调用者
     * @param what：消息类型
     * @param object：消息内容
     * @param handler
     */
    public static void sendMessage(int what, Object object, Handler handler) {
        // obtainMessage takes a pooled Message bound to the given handler, and sendToTarget queues
        // it on that handler's thread. This is how network callbacks reach the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        msg.sendToTarget();
    }

    /**
     * 启动小米充值参数
     * @param payOrder：payOrder 对象
     */
    private static void payWithXiaomi(final PayOrder payOrder) {

        String cpOrderId = payOrder.getOrderId(); // 订单号，唯一确定。
        // For example, amount "600" in package com.example.game gives "com.example.game.600".
        String cpUserInfo = appContext.getPackageName() + "." + payOrder.getAmount();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(cpOrderId);
        miBuyInfo.setCpUserInfo(cpUserInfo);
        // Integer.parseInt needs a whole number, so an amount like "6.00" throws here.
        // dispatchResult catches and logs it, and no payment starts.
        miBuyInfo.setAmount(Integer.parseInt(payOrder.getAmount()));
        miBuyInfo.setCount(1);

        Bundle mBundle = new Bundle();
        mBundle.putString("balance", "");
        mBundle.putString("vip", "");
        mBundle.putString("lv", payOrder.getRoleLevel());
        mBundle.putString("partyName", "");
        mBundle.putString("roleName", payOrder.getRoleName());
        mBundle.putString("roleId", payOrder.getRoleId());
        // The bundle's serverName carries the server id, and balance, vip and partyName are sent
        // empty.
        mBundle.putString("serverName", payOrder.getServerId());
        miBuyInfo.setExtraInfo(mBundle);

        // 调用米币统一支付接口。
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Each outcome is reported through payListener.onSuccess after 100 ms on handler:
                // 0 as "close", -18004 as "cancel", -18003 as "fail", -18006 as "query", and any
                // other code as "fail".
                switch (code) {
                    case 0:
                        Logger.d("xiaomi 购买成功, " + code);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess("close");
                            }
                        }, 100);
                        break;
                    case -18004:
                        Logger.error("xiaomi 取消购买, " + code);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess("cancel");
                            }
                        }, 100);
                        break;
                    case -18003:
                        Logger.error("xiaomi 购买失败, " + code);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess("fail");
                            }
                        }, 100);
                        break;
                    case -18006:
                        Logger.error("xiaomi 操作正在进行中, " + code);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess("query");
                            }
                        }, 100);
                        break;

                    default:
                        Logger.error("xiaomi 购买失败2, " + code);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess("fail");
                            }
                        }, 100);
                        break;
                }
            }
        });
    }
}
