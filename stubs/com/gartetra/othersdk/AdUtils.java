// Stand-in for the ad-tracking helper (com.gartetra.othersdk.AdUtils). Not the real SDK:
// keeps the register type it is told.
package com.gartetra.othersdk;

public class AdUtils {
    private static AdUtils instance;
    private String userRegisterType;

    public static AdUtils getInstance() {
        if (instance == null) {
            instance = new AdUtils();
        }
        return instance;
    }

    public void setUserRegisterType(String type) {
        userRegisterType = type;
    }

    public String getUserRegisterType() {
        return userRegisterType;
    }
}
