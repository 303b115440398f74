/*
 * Shows a notice dialog that cannot be cancelled and counts down once per second on the main
 * looper. It closes itself when the count runs out or its button is pressed, then calls the
 * callback. The countdown Runnable and the close Runnable share one Handler. Close only acts while
 * the dialog is showing, so the callback runs at most once per dialog.
 */
package com.gartetra.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartetra.config.GlobalConfig;

/**
 * 时长限制提示框：显示提示并倒计时，倒计时结束或点击按钮后关闭并回调
 */
public class DialogHelper {

    public interface DialogCallback {
        void OnSuccess();
    }

    public static void showDialog(Context context, String message, final int seconds, final DialogCallback callback) {
        final Dialog dialog = new Dialog(context, GlobalConfig.getResourceId(context, "wxt_dialog_style", "style"));
        dialog.setContentView(GlobalConfig.getResourceId(context, "lx_dialog_force_exit", "layout"));
        // Back presses cannot close it, so only the countdown or the button reach the callback.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(GlobalConfig.getResourceId(context, "force_msg", "id"))).setText(message);
        final TextView timeText = (TextView) dialog.findViewById(GlobalConfig.getResourceId(context, "force_time", "id"));
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    // Pending ticks are dropped before dismissing, so after a button press no
                    // later tick updates the text or reaches close again.
                    handler.removeCallbacksAndMessages(null);
                    dialog.dismiss();
                    callback.OnSuccess();
                }
            }
        };
        Runnable tick = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                timeText.setText(left + "秒");
                // Post-decrement: the text shows left before it drops. With seconds = 3 the dialog
                // shows 3, 2, 1, 0 a second apart and closes on the 0 tick, about 3 seconds after
                // show.
                if (left-- > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    close.run();
                }
            }
        };
        dialog.findViewById(GlobalConfig.getResourceId(context, "force_exit", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        dialog.show();
        // The first tick runs at once after show, so the starting count is visible straight away.
        // A seconds value of 0 or less closes the dialog and calls back immediately.
        tick.run();
    }
}
