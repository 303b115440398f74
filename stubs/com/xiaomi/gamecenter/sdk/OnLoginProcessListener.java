// Stand-in for the channel platform's login callback (com.xiaomi.gamecenter.sdk). Not the real SDK.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
