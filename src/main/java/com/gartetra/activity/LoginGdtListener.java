/*
 * Response callback that casts the result to GdtData and, only when its code is 1, calls
 * GdtAdUtils' registerForGdt on the activity's UI thread; errors and every other code are ignored.
 */
package com.gartetra.activity;

import com.gartetra.network.http.ResponseCallback;
import com.gartetra.othersdk.gdtsdk.GdtAdUtils;
import com.gartetra.othersdk.gdtsdk.GdtData;

class LoginGdtListener implements ResponseCallback {

    final KLLoginActivity activity;

    LoginGdtListener(KLLoginActivity klLoginActivity) {
        activity = klLoginActivity;
    }

    @Override
    public void onSuccess(Object data) {
        GdtData gdtData = (GdtData) data;
        if (gdtData.getCode() == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GdtAdUtils.getInstance().registerForGdt();
                }
            });
        }
    }

    @Override
    public void onError(int statusCode) {

    }
}
