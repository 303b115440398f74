package com.gartetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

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

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getUdid() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getImei() {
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
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public String getScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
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
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
