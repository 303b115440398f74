/*
 * Callback the game registers to hear when the user's session ends.
 */
package com.gartetra.common;

/**
 * 用户状态回调：注销、切换账号
 */
public interface UserApiListenerInfo {
    void onLogout(Object data);
}
