// Stand-in for the channel platform's payment callback (com.xiaomi.gamecenter.sdk). Not the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
