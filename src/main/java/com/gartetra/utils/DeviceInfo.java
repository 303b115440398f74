/*
 * Two parts share this class. The instance getters read device and package details from the
 * Context, turning nulls and caught exceptions into "" (or false for isGenuine). The static
 * helpers use the Application saved in AppHelper to add a floating icon that opens the user
 * center, hold a partial wake lock, and post data to the UpAppInfo endpoint. They read
 * getApplication() without a null check, so AppHelper.init must have run first.
 */
package com.gartetra.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gartetra.activity.KLUserinfoActivity;
import com.gartetra.config.GlobalConfig;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * 设备信息，取不到(如缺少权限)时为""
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Turns null into "", so callers can concatenate or compare without null checks.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getUdid() {
        // No try block here; reading ANDROID_ID needs no permission, and a missing value becomes
        // "".
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getImei() {
        // A SecurityException when the phone permission is missing, or a null TelephonyManager,
        // lands in the catch and yields "".
        try {
            return orEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getMobile() {
        try {
            return orEmpty(telephony().getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public String getMac() {
        try {
            // Looked up through the application context so the WifiManager is not tied to an
            // Activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public String getScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels joined by *, for example "1080*2340"; the order follows the
        // current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getSerial() {
        return orEmpty(Build.SERIAL);
    }

    public String getModel() {
        return orEmpty(Build.MODEL);
    }

    public String getSystemInfo() {
        return orEmpty(Build.MANUFACTURER);
    }

    public String getSysVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public String getPackageVersion() {
        try {
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 安装包带有签名视为正版
     */
    public boolean isGenuine() {
        try {
            // GET_SIGNATURES fills the signing certificates; any non-empty array counts, whatever
            // the certificate is.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0;
        } catch (Exception e) {
            // A failed package lookup counts as not genuine.
            return false;
        }
    }

    // 悬浮图标、游戏时长锁屏唤醒锁、登录数据上报，使用AppHelper保存的Application
    private static ImageView floatView;
    /**
     * Created once and reused; acquireLock and releaseLock are the only code that touches it.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * 在游戏上方显示悬浮图标，点击打开用户中心
     */
    public static void showFloatingView() {
        final Application app = AppHelper.getInstance().getApplication();
        // A second call while the icon exists returns without adding another view.
        if (floatView != null) {
            return;
        }
        // Built on the Application context so the icon is not bound to any one Activity.
        floatView = new ImageView(app);
        floatView.setImageResource(GlobalConfig.getResourceId(app, "lx_float", "drawable"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(app, KLUserinfoActivity.class);
                intent.putExtra("url", GlobalConfig.userCenterUrl);
                // NEW_TASK is required because the activity is started from an Application context
                // rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        });
        // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE before that; both need the
        // draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves key input with the game
        // window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the top-left corner, since x and y stay at 0.
        params.gravity = Gravity.START | Gravity.TOP;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
    }

    /**
     * 已实名玩家超过时长后继续游戏时保持唤醒
     */
    public static void acquireLock() {
        // Made once; PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) AppHelper.getInstance().getApplication().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gartetra:play");
        }
        // Wake locks are reference-counted by default, so this check stops a second acquire from
        // stacking, and a single release frees the lock.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void releaseLock() {
        // Does nothing if acquireLock never ran or the lock has already been released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 上报登录返回的数据
     */
    public static void report(JSONArray data) {
        // appid, uid and sessid are read from GlobalConfig when the call is made.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", GlobalConfig.appId);
        params.put("uid", GlobalConfig.userId);
        params.put("sessid", GlobalConfig.sessionId);
        // The array is sent as its JSON text, for example [1,2] becomes "[1,2]".
        params.put("data", data.toString());
        // The outcome is only logged; the caller is not told whether the upload worked.
        ApiClient.request("https://api.gamesdk.example//Api/Member/UpAppInfo", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.d("report done");
            }

            @Override
            public void onError(int statusCode) {
                Logger.e("report error,statusCode is:" + statusCode);
            }
        }, params, GlobalConfig.appKey);
    }
}
