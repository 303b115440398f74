package com.gartetra.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.gartetra.config.GlobalConfig;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.view.Exitdialog;

final class ExitDialogClickListener implements Exitdialog.Exitdialoglistener {

    final Activity activity;
    final ExitListener exitListener;

    ExitDialogClickListener(Activity context, ExitListener exitlistener){
        this.activity = context;
        this.exitListener = exitlistener;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == GlobalConfig.getResourceId(activity,"dialog_exit","id")){
            WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            ApiClient.logout(activity,KLSDK.handler);
            KLSDK.dismissExitDialog();
        }else if(view.getId() == GlobalConfig.getResourceId(activity,"dialog_cancel","id")){
            exitListener.fail("fail");
            KLSDK.dismissExitDialog();
        }
    }
}
