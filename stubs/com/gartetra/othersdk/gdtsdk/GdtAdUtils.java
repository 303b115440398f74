// Stand-in for the ad platform's register report (com.gartetra.othersdk.gdtsdk.GdtAdUtils). Not the real SDK:
// counts the register reports it is told of.
package com.gartetra.othersdk.gdtsdk;

public class GdtAdUtils {
    private static GdtAdUtils instance;
    private int registerCount;

    public static GdtAdUtils getInstance() {
        if (instance == null) {
            instance = new GdtAdUtils();
        }
        return instance;
    }

    public void registerForGdt() {
        registerCount++;
    }

    public int getRegisterCount() {
        return registerCount;
    }
}
