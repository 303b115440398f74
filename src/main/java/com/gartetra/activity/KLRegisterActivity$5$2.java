package com.gartetra.activity;

import com.gartetra.othersdk.AdUtils;

class KLRegisterActivity$5$2 implements Runnable {
    final KLRegisterActivity$5 parent;

    KLRegisterActivity$5$2(final KLRegisterActivity$5 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Picks the register type from the activity's isPhoneReg flag, which onClick sets before
        // calling register.
        if (KLRegisterActivity.isPhoneReg(this.parent.activity)) {
            AdUtils.getInstance().setUserRegisterType("phoneReg");
        } else {
            AdUtils.getInstance().setUserRegisterType("userReg");
        }
    }
}
