// Stand-in for the phone maker's advertising-id service loader (com.bun.miitmdid.core). Not the real SDK:
// answers as a phone without that service does, so there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
