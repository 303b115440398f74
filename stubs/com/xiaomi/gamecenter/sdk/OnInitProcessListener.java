// Stand-in for the channel platform's init callback (com.xiaomi.gamecenter.sdk). Not the real SDK.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
