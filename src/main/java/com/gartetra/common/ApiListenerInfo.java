/*
 * Single callback the game passes in; each call hands back one result object.
 */
package com.gartetra.common;

/**
 * 游戏传入的通用回调：登录、支付、实名等结果
 */
public interface ApiListenerInfo {
    void onSuccess(Object data);
}
