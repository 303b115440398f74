/*
 * Counts play time toward the anti-addiction limit by scheduling a one-shot timer task that
 * reports online time through ApiClient. Each success or error response calls startTracking again,
 * which cancels the pending task and schedules a fresh one, so reports repeat every minuteTime
 * minutes. When the server reports the limit is reached, a what-24 message goes to an internal
 * handler. That handler stops tracking and forwards the warning text to KLSDK.handler as what 23.
 * State is shared through the static singleton and activity, and through the GlobalConfig fields
 * minuteTime, forceLogoutType and payType, which are read on each start and rewritten on each
 * successful report.
 */
package com.gartetra.network.netcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gartetra.common.KLSDK;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.OnlineTimeResponse;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 防沉迷在线时长统计管理器
 */
public class OnlineTimeTracker {
    private static OnlineTimeTracker instance;
    /**
     * Static so the timer callback reads it when the report runs, which picks up the activity from
     * the latest startTracking call rather than the one present when the task was scheduled.
     */
    private static Activity currentActivity;

    /**
     * One Timer serves every restart; cancelling a TimerTask leaves the Timer usable, but a
     * cancelled task cannot be scheduled again, hence a new TimerTask on each start.
     */
    private Timer timer = new Timer();

    private TimerTask timerTask;

    public static OnlineTimeTracker getInstance() {
        if (instance == null) {
            instance = new OnlineTimeTracker();
        }

        return instance;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that first builds the singleton, so
     * what-24 messages are handled there rather than on the Timer thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 24:

                    // Stopping first means no report already scheduled by the success callback can
                    // fire after the limit has been reached.
                    stopTracking();

                    Message msg = KLSDK.handler.obtainMessage();

                    msg.obj = message.obj;
                    msg.what = 23;

                    KLSDK.handler.sendMessage(msg);

                    break;
                default:
                    break;
            }

            return false;
        }
    });

    private void sendMessage(int what, Object obj, Handler resultHandler) {
        Message message = resultHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * 启动时长统计计时器
     * 每次调用都会重新启动计数
     */
    public void startTracking(final Activity activity) {

        // Stored before the early returns so later restarts from callbacks still have an activity
        // even when this call schedules nothing.
        OnlineTimeTracker.currentActivity = activity;

        // This return comes before the cancel below, so a task scheduled earlier stays pending
        // when minuteTime is -1.
        if (GlobalConfig.minuteTime == -1) {
            // 当前状态无需进行统计
            return;
        }

        // Cancelling the previous task keeps at most one report pending and restarts the countdown
        // from zero on every call.
        if (timerTask != null) {
            timerTask.cancel();
        }

        // With forceLogoutType 1 and payType 0 the old task is already cancelled and no new one is
        // made, so tracking ends until another startTracking call finds different values.
        if (GlobalConfig.forceLogoutType == 1 && GlobalConfig.payType == 0) {
            return;
        }

        timerTask = new TimerTask() {

            @Override
            public void run() {
                String agent = GlobalConfig.agent;

                ApiClient apiClient = ApiClient.getInstance();
                apiClient.reportOnlineTime(currentActivity, agent, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        OnlineTimeResponse onlineTimeResponse = (OnlineTimeResponse) object;

                        // Config is updated before restarting, so the restart's
                        // forceLogoutType/payType check uses the values the server just sent.
                        if (onlineTimeResponse.isSuccess()) {
                            // 更新时长限制配置
                            GlobalConfig.forceLogoutType = onlineTimeResponse.getForceLogoutType();
                            GlobalConfig.payType = onlineTimeResponse.getPayType();
                            // 重新启动累计在线时长进行下次检测
                            startTracking(currentActivity);
                        }

                        // Checked even when isSuccess is false; if both hold, the restart above
                        // schedules a task and the what-24 handler then cancels it.
                        if (onlineTimeResponse.getLimitStatus() == 1) {
                            // 到达游戏时间上限
                            String warning = onlineTimeResponse.getMessage();

                            // An empty message, or one equal to the short default text, is
                            // replaced with the fixed full notice; either way the same what-24
                            // message is sent.
                            if (TextUtils.isEmpty(warning) || warning.equals("当前登录时间")) {
                                warning = "根据国家规定，未成年人或未实名用户实行游戏上限制度，您当前已达游戏时长上限! 系统即将退出登录状态";

                                sendMessage(24, warning, handler);
                            } else {
                                sendMessage(24, warning, handler);
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // 上报失败，下次照常再报
                        startTracking(currentActivity);
                    }
                });

            }
        };

        // 通过minuteTime配置的分钟数转换成毫秒数
        int delay = GlobalConfig.minuteTime * 60 * 1000;

        // The delay is minuteTime minutes in milliseconds, e.g. 2 gives 2 * 60 * 1000 = 120000
        // ms. The task runs once; repeating comes from the success and error callbacks calling
        // startTracking again.
        timer.schedule(timerTask, delay);

    }

    /**
     * 停止自动统计在线时长计时器
     */
    public void stopTracking() {
        // Only the pending task is cancelled and the reference kept; calling twice is harmless,
        // and a later startTracking replaces it.
        if (timerTask != null) {
            Logger.log("onLineTime 停止时长统计");
            timerTask.cancel();
        }
    }
}
