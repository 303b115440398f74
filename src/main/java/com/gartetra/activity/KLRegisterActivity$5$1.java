package com.gartetra.activity;

import com.gartetra.network.http.ResponseCallback;
import com.gartetra.othersdk.gdtsdk.GdtAdUtils;
import com.gartetra.othersdk.gdtsdk.GdtData;

/*广点通返回code,1表示成功，其它表示失败*/
class KLRegisterActivity$5$1 implements ResponseCallback {
    /**
     * Outer callback whose activity field this class reads.
     */
    final KLRegisterActivity$5 parent;

    KLRegisterActivity$5$1(final KLRegisterActivity$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(final Object o) {
        // The cast assumes the response is always a GdtData; GdtAdUtils is called on the UI thread
        // only when the code is 1.
        if (((GdtData) o).getCode() == 1) {
            this.parent.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GdtAdUtils.getInstance().registerForGdt();
                }
            });
        }
    }

    @Override
    public void onError(final int value) {
    }
}
