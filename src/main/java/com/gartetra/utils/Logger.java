/*
 * Thin wrappers over android.util.Log that write under one fixed tag and drop every message while
 * GlobalConfig.logEnabled is false. That flag is a shared static, so setEnabled switches logging
 * for every caller at once.
 */
package com.gartetra.utils;

import android.util.Log;

import com.gartetra.config.GlobalConfig;

/**
 * 日志工具，GlobalConfig.logEnabled为false时不输出
 */
public class Logger {
    private static final String TAG = "gartetra";

    public static void setEnabled(boolean enabled) {
        GlobalConfig.logEnabled = enabled;
    }

    public static boolean isEnabled() {
        return GlobalConfig.logEnabled;
    }

    public static void d(String msg) {
        if (isEnabled()) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (isEnabled()) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (isEnabled()) Log.e(TAG, msg);
    }

    public static void w(String msg) {
        if (isEnabled()) Log.w(TAG, msg);
    }

    /**
     * The aliases only forward: log and debug go to d, info to i, error to e. They obey the same
     * switch.
     */
    public static void log(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void error(String msg) {
        e(msg);
    }
}
