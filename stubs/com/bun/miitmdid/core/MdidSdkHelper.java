// Stand-in for the phone maker's advertising-id service (com.bun.miitmdid.core). Not the real SDK:
// answers as a phone without that service does.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** Always "device not supported"; the listener is never called. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
