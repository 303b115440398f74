/*
 * Click listener wrapper that forwards a click to an OnLimitClickListener only when at least one
 * second of elapsed realtime has passed since the last forwarded click.
 */
package com.gartetra.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：距上次点击不足LIMIT_TIME毫秒的点击被忽略
 */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_TIME = 1000;
    private final OnLimitClickListener listener;
    /**
     * Starting at -LIMIT_TIME lets the very first click through even if elapsedRealtime is still
     * below 1000 just after boot.
     */
    private long lastClickTime = -LIMIT_TIME;

    public OnLimitClickHelper(OnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < LIMIT_TIME) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
