// Stand-in for the ad platform's response data (com.gartetra.othersdk.gdtsdk.GdtData). Not the real SDK.
package com.gartetra.othersdk.gdtsdk;

public class GdtData {
    private final int code;

    public GdtData(int code) {
        this.code = code;
    }

    /** 1 means success. */
    public int getCode() {
        return code;
    }
}
