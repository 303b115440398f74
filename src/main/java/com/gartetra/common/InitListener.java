/*
 * One-method callback that receives the SDK's initialization message text.
 */
package com.gartetra.common;

/**
 * 初始化回调
 */
public interface InitListener {
    void Success(String msg);
}
