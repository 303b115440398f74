// Stand-in for the channel platform's exit callback (com.xiaomi.gamecenter.sdk). Not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
