package com.gartetra.activity;

/**
 * 注册请求结果的外层回调，$5$1 与 $5$2 通过它读取注册页面
 */
class KLRegisterActivity$5 {
    final KLRegisterActivity activity;

    KLRegisterActivity$5(KLRegisterActivity activity) {
        this.activity = activity;
    }
}
