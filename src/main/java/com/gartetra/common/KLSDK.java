/*
 * Static entry point the game calls for init, lifecycle events, login, payment, exit, role
 * reporting and account switching. Most calls go on to FusionSdk, while shared state lives in
 * GlobalConfig and in this class's static fields. Network results arrive as Messages on handler,
 * which routes each one to the listener stored most recently: apiListenerInfo, userlistenerinfo or
 * mExitListener. initInterface must run first because it sets mContext, which onNewIntent,
 * switchAccount and the handler's real-name branch rely on. setUserListener and exit must run
 * before the logout and exit messages they serve arrive.
 */
package com.gartetra.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valnonix.sdk.FusionSdk;
import com.gartetra.activity.KLRealnameActivity;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.ApiResult;
import com.gartetra.model.PaymentInfo;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.network.netcore.OnlineTimeReporter;
import com.gartetra.network.netcore.OnlineTimeTracker;
import com.gartetra.utils.AccountStore;
import com.gartetra.utils.AppHelper;
import com.gartetra.utils.ChannelUtils;
import com.gartetra.utils.DeviceInfo;
import com.gartetra.utils.LocalDataStore;
import com.gartetra.utils.Logger;
import com.gartetra.utils.OaidHelper;
import com.gartetra.view.DialogHelper;
import com.gartetra.view.Exitdialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK接口功能实现类
 */

public class KLSDK {

    /**
     * Holds the task from the latest role report; each setRoleinfo call replaces it.
     */
    private static BaseTask roleInfoTask;
    /**
     * Set only by initInterface and null until then; the handler's real-name branch casts it to
     * Activity.
     */
    private static Context mContext;

    /**
     * One shared slot: login, payment and getCertificateData each overwrite it, so a result routed
     * through the handler reaches the listener from the latest of those calls.
     */
    public static ApiListenerInfo apiListenerInfo;//调用回调接口，保存到全局变量
    /**
     * Built during class initialization with the constructor that takes no Looper, so it binds to
     * the Looper of the thread that first loads KLSDK, and Android throws if that thread has none.
     * The callback returns false every time, even after catching an exception, so Handler still
     * goes on to its own handleMessage.
     */
    public static Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            try {
                // Unknown codes are ignored. If the listener a branch needs is still null, the
                // call throws and the catch below swallows the exception.
                switch (msg.what) {
                    case 2:
                        apiListenerInfo.onSuccess(msg.obj);
                        break;

                    // Unlike code 2, this clears loggingIn so that login can be called again.
                    case 1:
                        GlobalConfig.loggingIn = false;
                        apiListenerInfo.onSuccess(msg.obj);
                        break;

                    case 3:
                        //注销用户
                        userlistenerinfo.onLogout(msg.obj);
                        break;

                    // Clears the forced real-name state and releases the device lock before
                    // deciding how to respond.
                    case 23:
                    {
                        GlobalConfig.forceRealname = false;
                        DeviceInfo.releaseLock();
                        // A forceLogoutType of 1 shows msg.obj as dialog text and logs the user
                        // out on confirmation; any other value reopens the real-name screen in
                        // mode 4.
                        if(GlobalConfig.forceLogoutType == 1){
                            DialogHelper.showDialog(mContext,msg.obj.toString(), 10, new DialogHelper.DialogCallback() {
                                @Override
                                public void OnSuccess() {
                                    userlistenerinfo.onLogout("logoutAccount");
                                }
                            });
                        }else{
                            KLRealnameActivity.startRealNameActivity((Activity)mContext, 4, new ApiListenerInfo() {
                                @Override
                                public void onSuccess(Object data) {
                                    String value =(String)data;
                                    // Only a "force" reply restores the forced real-name state,
                                    // takes the lock again and restarts online-time tracking on
                                    // mContext.
                                    if(value.equals("force")){
                                        GlobalConfig.forceRealname = true;
                                        DeviceInfo.acquireLock();
                                        OnlineTimeTracker.getInstance().startTracking((Activity) mContext);
                                    }
                                }
                            },"force");
                        }
                        break;
                    }

                    // Both codes lead to the same ExitSuccess call on the listener stored by exit.
                    case 11:
                    case 20:
                        mExitListener.ExitSuccess("exit");
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        }
    });
    public static UserApiListenerInfo userlistenerinfo;
    private static Exitdialog exitdialog;
    private static ExitListener mExitListener;

    /**
     * Package-private so that ExitDialogClickListener can close the dialog; the null check makes
     * the call do nothing when no dialog is held.
     */
    static void dismissExitDialog() {
        if (exitdialog != null) {
            exitdialog.dismiss();
        }
    }

    /**
     * Off the main thread this only logs a warning; callers ignore the returned flag and carry on
     * either way.
     */
    private static boolean checkMainThread(String content) {
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if(!isMainThread){
            Logger.e("***CP请注意***当前方法"+content+"调用不在主线程内，建议在主线程，不然会出现线程安全问题！！！");
        }
        return isMainThread;
    }

    public static void openLog(Context context,boolean enabled) {
        try{
            // Takes effect only when the app is flagged debuggable; otherwise the enabled argument
            // is ignored and nothing is logged.
            Boolean isDebug = (0 != (context.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebug) {
                Logger.setEnabled(enabled);
                Log.e("gartetra", "当前为DEBUG模式，日志状态：" + Logger.isEnabled());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 透传应用Application oncreate初始化方法调用
     * @param application 应用Application
     */
    public static void applicationInit(Application application) {
        // Follows the same steps in the same order as KLApplication.onCreate: the app helper
        // first, then FusionSdk.
        AppHelper.getInstance().init(application);
        Logger.i(new OaidHelper(application).toString());
        FusionSdk.getInstance(application).init(application);
        /*打印targetSdkVersion*/
        Logger.i("targetSdkVer="+application.getApplicationInfo().targetSdkVersion);
    }

    /**
     * 透传SDK activity onCreate初始化方法调用
     * @param activity 应用Activity
     */
    public static void onCreate(Activity activity) {
        Logger.i("onCreate:"+activity.getLocalClassName());
        // Each lifecycle pass-through logs, checks the thread, then hands the activity to the
        // FusionSdk instance it gets from that activity.
        checkMainThread("onCreate");
        FusionSdk.getInstance(activity).onActivityCreate(activity);

    }

    /**
     * 透传SDK onStart初始化方法
     * @param activity 应用Activity
     */
    public static void onStart(Activity activity) {
        Logger.i("onStart:"+activity.getLocalClassName());
        checkMainThread("onStart");
        FusionSdk.getInstance(activity).onStart(activity);
    }

    /**
     * 透传SDK onResume初始化方法
     * @param activity 应用Activity
     */
    public static void onResume(Activity activity) {
        Logger.i("onResume:"+activity.getLocalClassName());
        checkMainThread("onResume");
        FusionSdk.getInstance(activity).onResume(activity);
    }

    /**
     * 透传SDK onPause初始化方法
     * @param activity 应用Activity
     */
    public static void onPause(Activity activity) {
        Logger.i("onPause:"+activity.getLocalClassName());
        checkMainThread("onPause");
        FusionSdk.getInstance(activity).onPause(activity);
    }

    /**
     * 透传SDK onStop初始化方法
     * @param activity 应用Activity
     */
    public static void onStop(Activity activity) {
        Logger.i("onStop:"+activity.getLocalClassName());
        checkMainThread("onStop");
        FusionSdk.getInstance(activity).onStop(activity);
    }

    /**
     * 透传SDK onRestart初始化方法
     * @param activity 应用Activity
     */
    public static void onRestart(Activity activity) {
        Logger.i("onRestart:"+activity.getLocalClassName());
        checkMainThread("onRestart");
        FusionSdk.getInstance(activity).onRestart(activity);
    }

    /**
     * 透传SDK onDestroy初始化方法
     * @param activity 应用Activity
     */
    public static void onDestroy(Activity activity) {
        Logger.i("onDestroy:"+activity.getLocalClassName());
        checkMainThread("onDestroy");
        FusionSdk.getInstance(activity).onDestroy(activity);
    }

    /**
     * 透传SDK onActivityResult初始化方法
     * @param activity 应用Activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.i("onActivityResult");
        checkMainThread("onActivityResult");
        FusionSdk.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 透传SDK onNewIntent初始化方法
     * @param intent 应用Intent
     */
    public static void onNewIntent(Intent intent) {
        Logger.i("onNewIntent");
        checkMainThread("onNewIntent");
        // Having no Activity, this looks up FusionSdk through mContext, which initInterface must
        // already have set.
        FusionSdk.getInstance(mContext).onNewIntent(intent);
    }

    /**
     * 系统初始化
     */
    public static void initInterface(Context context, int appId, String appKey,final InitListener initlistener) {
        try{
            mContext = context;
            GlobalConfig.appId = appId;
            GlobalConfig.appKey = appKey;
            // Caches the package's channel in GlobalConfig.agent; payment computes it again.
            GlobalConfig.agent = ChannelUtils.getChannel(context);

            FusionSdk.getInstance(context).initWithListener(context, initlistener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * SDK登录
     *
     * @param activity
     * @param listenerinfo 登录回调
     */
	public static void login(final Activity activity, int appId, String appKey, final ApiListenerInfo listenerinfo) {

        try {
            // Blocks repeat logins; the flag is cleared by handler code 1, by switchAccount, or by
            // an exception below.
            if (GlobalConfig.loggingIn) {
                Logger.e("CP请注意，不能重复调用登录！！！");
                return;
            }
            GlobalConfig.loggingIn = true;
            GlobalConfig.appId = appId;
            GlobalConfig.appKey = appKey;

            // Stored so that handler codes 1 and 2 can reach it; FusionSdk also receives the
            // listener directly.
            apiListenerInfo = listenerinfo; ///全局回调接口

            FusionSdk.getInstance(activity).login(listenerinfo);

        } catch (Exception e) {
            GlobalConfig.loggingIn = false;
            return;
        }
    }

    /**
     * 支付充值
     *
     * @param activity
     * @param paymentinfo      充值接口的参数
     * @param listenerinfo 充值回调
     */
    public static void payment(Activity activity, PaymentInfo paymentinfo, ApiListenerInfo listenerinfo) {

        try {
            // An empty subject is only logged, and the payment still goes ahead.
            if(TextUtils.isEmpty(paymentinfo.getSubject()))
            {
                Logger.e("CP请注意，商品名称subject不允许为空！");
            }
            // Overwrites the global appId and appKey with the values carried in paymentinfo.
            GlobalConfig.appId = paymentinfo.getAppid();
            GlobalConfig.appKey = paymentinfo.getAppKey();
            // Because agent is cleared first, the branch below runs on every call, so any agent
            // the caller set is replaced by the package channel.
            paymentinfo.setAgent(""); //需要设置为空 sdk内部会设置agent
            if("".equals(paymentinfo.getAgent()))
            {
                GlobalConfig.agent = ChannelUtils.getChannel(activity);
                paymentinfo.setAgent(GlobalConfig.agent);
            }
            apiListenerInfo = listenerinfo;
            FusionSdk.getInstance(activity).pay(activity, paymentinfo, listenerinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public static void exit(Activity activity, ExitListener exitlistener) {
        Logger.i("---exit--");
        // Kept so that handler codes 11 and 20 can report ExitSuccess to this same listener.
        mExitListener = exitlistener;
        FusionSdk.getInstance(activity).exit(activity, mExitListener);
        return;
    }

    /**
     * 游戏信息上报
     */
    public static void setExtData(Context context,String scene, String roleid, String rolename, String rolelevel, String serverid, String servername, String money, String viplevel, String guildname, String rolectime, String roleltime)
    {
        try {
            // An empty token means no login has happened yet, so nothing is reported.
            if(TextUtils.isEmpty(GlobalConfig.token)){
                Logger.e("请先登录");
                return;
            }

            Logger.i("额外信息场景="+scene+", 角色id="+roleid+", 角色名="+rolename+", 角色等级="+rolelevel+", 服务器id="+serverid+", 服务器名="+servername+", 游戏币余额="+money+", 帮派="+guildname+", 创建时间="+rolectime+", 升级时间="+roleltime);

            // Missing names fall back to ids: a rolename of "" with roleid "1001" is reported as
            // "1001", and servername falls back to serverid in the same way.
            if(TextUtils.isEmpty(servername)){
                servername = serverid;
            }

            if(TextUtils.isEmpty(rolename)){
                rolename = roleid;
            }

            // Reports to the SDK's own server first, then to FusionSdk with the same filled-in
            // values; setRoleinfo catches its own exceptions, so it cannot stop the second report.
            setRoleinfo(context,scene,roleid,rolename,rolelevel,serverid,servername,money,viplevel,guildname,rolectime,roleltime);

            FusionSdk.getInstance(context).submitRoleInfo(context,scene, roleid, rolename, rolelevel, serverid, servername, money, viplevel, guildname, rolectime, roleltime);
        }catch (Exception ex){
            Logger.e("ExtData error, "+ex.getMessage());
        }
    }

    //设置角色信息
    private static void setRoleinfo(Context context,String scene, String roleid, String rolename, String rolelevel, String serverid, String servername, String money, String viplevel, String guildname, String rolectime, String roleltime)
    {
        try {
            String channel = ChannelUtils.getChannel(context);
            // Sends only the server id and name plus the role id, name and level, together with
            // appId, appKey and token from GlobalConfig.
            roleInfoTask = ApiClient.getInstance().reportRoleInfo(context, GlobalConfig.appId, GlobalConfig.appKey,
                    channel, GlobalConfig.token, serverid, servername, roleid, rolename, rolelevel, new ResponseCallback() {
                        @Override
                        public void onError(int statusCode) {
                            Logger.e("setRoleinfo error,statusCode is:"+statusCode);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // Server-side failures and errors are only logged; no caller callback
                            // exists for this report.
                            ApiResult result = (ApiResult) data;
                            if (result.isSuccess()) {
                                Logger.d(result.getMessage());
                                return;
                            } else {
                                Logger.e("setRoleinfo error:"+result.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Logger.e("error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        Logger.i("触发切换账号");
        // Login state is cleared before the user listener is notified, so the listener already
        // sees logged-out values, and the reset of loggingIn lets login run again.
        GlobalConfig.loggingIn = false;
        GlobalConfig.token = "";
        GlobalConfig.userId = "";
        GlobalConfig.sessionId = "";
        GlobalConfig.loginAccount = "";

        OnlineTimeTracker.getInstance().stopTracking();
        OnlineTimeReporter.getInstance().stopReporting();

        if (userlistenerinfo != null) {
            userlistenerinfo.onLogout("switchAccount");
        }

        // Requires mContext from initInterface.
        FusionSdk.getInstance(mContext).switchAccount();
    }

    /**
     * Joins the stored accounts as account:password:uid entries, each ending in #; two users, for
     * example, give "a:p1:1#b:p2:2#".
     */
    public static void saveUserToSd(Context context) {
        List<HashMap<String, String>> userInfo = new ArrayList<HashMap<String, String>>();
        AccountStore accountStore = new AccountStore(context);
        LocalDataStore localDataStore = new LocalDataStore(context);
        userInfo = accountStore.getUsers();
        String info = "";
        // A null list returns without saving anything, while an empty list saves an empty string.
        if (userInfo == null) {
            return;
        }
        for (int i = 0; i < userInfo.size(); i++) {
            info += userInfo.get(i).get("account") + ":"
                    + userInfo.get(i).get("password") + ":"
                    + userInfo.get(i).get("uid") + "#";
        }
        // The three leading arguments are always empty strings; only the joined text changes from
        // call to call.
        localDataStore.save("", "", "", info);
        return;
    }

    /**
     * 监听当前用户状态
     * @param userApiListenerInfo
     */
    public static void setUserListener(UserApiListenerInfo userApiListenerInfo){
        // Replaces any earlier listener; handler code 3, the forced-logout dialog and
        // switchAccount all notify whichever listener is set.
        userlistenerinfo = userApiListenerInfo;
    }

    /**
     * 获取认证数据
     */
    public static void getCertificateData(Context context,ApiListenerInfo listenerinfo) {
        //1.判断是否有登录
        if (TextUtils.isEmpty(GlobalConfig.token)) {
            Logger.e("请先登录");
            return;
        }
        //2.请求服务器
        apiListenerInfo = listenerinfo; ///全局回调接口
        String channel = ChannelUtils.getChannel(context);
        // On success the callback reads the shared apiListenerInfo field when the response
        // arrives, not the listenerinfo argument, so the result goes to whichever listener was
        // stored last.
        ApiClient.getInstance().requestCertificate(context, ""+GlobalConfig.appId,channel,GlobalConfig.appKey,
                GlobalConfig.token, new ResponseCallback() {
                    @Override
                    public void onError(int statusCode) {
                        // On error only a log line is written; the listener is not called.
                        Logger.e("getCertificateData error,statusCode is:" + statusCode);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        //3.回调cp
                        apiListenerInfo.onSuccess(data);
                    }
                });
    }
}
