/*
 * Lazily created process-wide holder for the Application; getApplication returns null until init
 * has been called, and getInstance is not synchronized.
 */
package com.gartetra.utils;

import android.app.Application;

/**
 * 保存Application，供拿不到Context的工具类使用
 */
public class AppHelper {
    private static AppHelper instance;
    private Application application;

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
