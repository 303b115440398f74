package com.gartetra.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.PowerManager;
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
 * 悬浮图标、游戏时长锁屏唤醒锁、登录数据上报，使用AppHelper保存的Application
 */
public class DeviceInfo2 {
    private static ImageView floatView;
    private static PowerManager.WakeLock wakeLock;

    /**
     * 在游戏上方显示悬浮图标，点击打开用户中心
     */
    public static void showFloatingView() {
        final Application app = AppHelper.getInstance().getApplication();
        if (floatView != null) {
            return;
        }
        floatView = new ImageView(app);
        floatView.setImageResource(GlobalConfig.getResourceId(app, "lx_float", "drawable"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(app, KLUserinfoActivity.class);
                intent.putExtra("url", GlobalConfig.userCenterUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
    }

    /**
     * 已实名玩家超过时长后继续游戏时保持唤醒
     */
    public static void acquireLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) AppHelper.getInstance().getApplication().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gartetra:play");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 上报登录返回的数据
     */
    public static void report(JSONArray data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", GlobalConfig.appId);
        params.put("uid", GlobalConfig.userId);
        params.put("sessid", GlobalConfig.sessionId);
        params.put("data", data.toString());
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
