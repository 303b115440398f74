/*
 * Handles taps in the exit dialog: the exit button logs out through ApiClient with KLSDK.handler
 * as the reply target, the cancel button reports "fail" to the exit listener, and both then close
 * the dialog.
 */
package com.gartetra.common;

import android.app.Activity;
import android.view.View;

import com.gartetra.config.GlobalConfig;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.view.Exitdialog;

final class ExitDialogClickListener implements Exitdialog.Exitdialoglistener {

    final Activity activity;
    final ExitListener exitListener;

    ExitDialogClickListener(Activity activity, ExitListener exitListener){
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void onClick(View view) {
        // Button ids are looked up by resource name on every click; taps on any other view do
        // nothing.
        if(view.getId() == GlobalConfig.getResourceId(activity,"dialog_exit","id")){
            ApiClient.logout(activity,KLSDK.handler);
            KLSDK.dismissExitDialog();
        }else if(view.getId() == GlobalConfig.getResourceId(activity,"dialog_cancel","id")){
            exitListener.fail("fail");
            KLSDK.dismissExitDialog();
        }
    }
}
