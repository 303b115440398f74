/*
 * Base activity for SDK screens with two helpers: showing a long toast, and posting a message with
 * a given what code and object through a caller-supplied Handler.
 */
package com.gartetra.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SDK页面基类：提示信息、发送消息
 */
public class KLBaseActivity extends Activity {

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void sendData(int what, Object obj, Handler handler) {
        // obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
        // delivers it on that handler's thread.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
