/*
 * Application subclass whose onCreate initializes the app helper, logs the OAID helper's state,
 * starts FusionSdk and logs targetSdkVersion; the other two overrides only call super.
 */
package com.gartetra.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.valnonix.sdk.FusionSdk;
import com.gartetra.utils.AppHelper;
import com.gartetra.utils.Logger;
import com.gartetra.utils.OaidHelper;

public class KLApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app helper is initialized before FusionSdk, the same order that
        // KLSDK.applicationInit uses.
        AppHelper.getInstance().init(this);
        Logger.i(new OaidHelper(this).toString());

        FusionSdk.getInstance(this).init(this);
        /*打印targetSdkVersion*/
        Logger.i("targetSdkVer="+this.getApplicationInfo().targetSdkVersion);
    }
}
