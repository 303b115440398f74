/*
 * Target that OnLimitClickHelper calls for clicks that pass its one-second throttle.
 */
package com.gartetra.common;

import android.view.View;

/**
 * 限制点击频率的点击回调
 */
public interface OnLimitClickListener {
    void onClick(View v);
}
