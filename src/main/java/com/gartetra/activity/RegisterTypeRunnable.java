/*
 * Runnable that records the user's registration type as "fastReg" through AdUtils when
 * requestRegister succeeds.
 */
package com.gartetra.activity;

import com.gartetra.othersdk.AdUtils;

class RegisterTypeRunnable implements Runnable {

    final KLLoginActivity activity;

    RegisterTypeRunnable(KLLoginActivity klLoginActivity) {
        this.activity = klLoginActivity;
    }

    @Override
    public void run() {
        AdUtils.getInstance().setUserRegisterType("fastReg");
    }
}
