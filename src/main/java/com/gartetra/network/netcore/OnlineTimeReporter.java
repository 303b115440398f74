/*
 * Holds a lazily created singleton with a Timer, an optional timer task and static start, end and
 * duration strings. stopReporting clears those strings and cancels the current task if one exists;
 * the Timer itself stays alive.
 */
package com.gartetra.network.netcore;

import android.os.Handler;
import android.os.Message;

import com.gartetra.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineTimeReporter {
    private Timer timer = new Timer();
    private TimerTask timerTask ;
    private static OnlineTimeReporter instance;
    private static String startTime = "";
    private static String endTime = "";
    private static String duration = "";
    private static boolean reporting = false;
    /**
     * Created during construction, so getInstance must first run on a thread with a Looper;
     * returning false lets the Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            return false;
        }
    });

    public static OnlineTimeReporter getInstance() {
        if (instance == null) {
            instance = new OnlineTimeReporter();
        }
        return instance;
    }

    public void stopReporting(){
        startTime = "";
        endTime = "";
        duration = "";

        if(timerTask!=null){
            Logger.log("jrttTime 停止时长上报");
            timerTask.cancel();
        }

    }
}
