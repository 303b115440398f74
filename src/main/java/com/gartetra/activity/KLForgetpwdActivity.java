/*
 * Resets a forgotten password: the user enters a phone number, requests an SMS code, then submits
 * the phone, code and new password. Both network callbacks hand their outcome to messageHandler as
 * a message code, and the handler shows toasts, drives the resend countdown or closes the screen.
 * A background thread posts a tick every second, and the handler and thread share the counting and
 * secondsElapsed fields to run the 60-second countdown. onCreate must run initViews before any
 * click, since the click paths read the views and channel it sets.
 */
package com.gartetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gartetra.config.GlobalConfig;
import com.gartetra.model.ApiResult;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.utils.ChannelUtils;

/**
 * 重置密码页面
 */

public class KLForgetpwdActivity extends KLBaseActivity implements View.OnClickListener {

    private ImageView backImage = null;
    private EditText phoneEdit = null;
    private EditText codeEdit = null;
    private EditText pwdEdit = null;
    private Button codeButton = null;
    private Button submitButton = null;
    private BaseTask codeRequest = null;
    private BaseTask resetRequest = null;
    /**
     * Loop flag for the countdown thread: getCode sets it true before starting the thread, and the
     * handler sets it false when the count reaches zero.
     */
    private boolean counting = true;
    private int secondsElapsed = 0;
    /**
     * Read once in initViews and sent with both the code request and the reset request.
     */
    private String channel;
    /**
     * Filled by getCode or checkValue; onClick reads phone, code and password right after a
     * successful checkValue.
     */
    private String phone;
    private String code;
    private String password;

    /**
     * Ids are resolved by name through GlobalConfig, so this must run after setContentView has
     * inflated the layout, or the views come back null.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(GlobalConfig.getResourceId(this, "back_img", "id"));
        phoneEdit = (EditText) findViewById(GlobalConfig.getResourceId(this, "phone_edit", "id"));
        codeEdit = (EditText) findViewById(GlobalConfig.getResourceId(this, "code_edit", "id"));
        pwdEdit = (EditText) findViewById(GlobalConfig.getResourceId(this, "pwd_edit", "id"));
        codeButton = (Button) findViewById(GlobalConfig.getResourceId(this, "code_btn", "id"));
        submitButton = (Button) findViewById(GlobalConfig.getResourceId(this, "submit_btn", "id"));
        backImage.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        channel = ChannelUtils.getChannel(this);
    }

    /**
     * Type 0 is the phone, 1 the code and 2 the new password; any other type falls back to the
     * phone label. An empty or null value shows a toast naming the field and fails.
     */
    private boolean validate(String value, int type) {
        String typeName = "手机号";
        if (type == 1) {
            typeName = "验证码";
        } else if (type == 2) {
            typeName = "新密码";
        }
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, "请输入" + typeName, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private void getCode() {
        phone = phoneEdit.getText().toString().trim();
        if (!validate(phone, 0)) {
            return;
        } else if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
            return;
        }
        requestCode(phone);

        // The button stays unclickable until the handler's count reaches zero, so a second
        // countdown thread cannot start while one is running.
        counting = true;
        codeButton.setClickable(false);
        codeButton.setText("60s再次获取");
        // The thread only posts tick 666, once at once and then about every second, and the
        // handler changes the views. After counting turns false it may still be asleep, so it
        // exits on its next check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    messageHandler.sendEmptyMessage(666);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    /**
     * Fields are checked in screen order and it returns at the first empty one, so only one toast
     * shows. Only emptiness is tested here.
     */
    private boolean checkValue() {
        phone = phoneEdit.getText().toString().trim();
        boolean phoneFlag = validate(phone, 0);
        if (!phoneFlag) {
            return phoneFlag;
        }
        code = codeEdit.getText().toString().trim();
        boolean codeFlag = validate(code, 1);
        if (!codeFlag) {
            return codeFlag;
        }
        password = pwdEdit.getText().toString().trim();
        boolean pwdFlag = validate(password, 2);
        return phoneFlag & codeFlag & pwdFlag;
    }

    public void requestCode(String phone) {
        // The "3" argument is passed through to requestSmsCode unchanged.
        codeRequest = ApiClient.getInstance().requestSmsCode(this, GlobalConfig.appId, GlobalConfig.appKey, channel, phone, "3", new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result is reported as a network failure here, as onError is.
                if (null == result) {
                    sendData(20, "网络连接失败，请检查您的网络连接", messageHandler);
                } else {
                    ApiResult apiResult = (ApiResult) result;
                    if (!apiResult.isSuccess()) {
                        sendData(20, apiResult.getMessage(), messageHandler);
                    } else {
                        sendData(3, result, messageHandler);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(20, "网络连接失败，请检查您的网络连接", messageHandler);
            }
        });
    }

    public void resetPassword(String phone, String verifyCode, String password) {
        // On success the reset returns code 13 to messageHandler; a server refusal returns code 20
        // with the server's message.
        resetRequest = ApiClient.getInstance().requestResetPwd(this, GlobalConfig.appId, GlobalConfig.appKey, channel, phone, verifyCode, password, "web", new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result on reset is reported as a network failure.
                if (null != result) {
                    ApiResult apiResult = (ApiResult) result;
                    if (!apiResult.isSuccess()) {
                        sendData(20, apiResult.getMessage(), messageHandler);
                    } else {
                        // Set before the success message is posted, so it is already true when the
                        // screen closes.
                        GlobalConfig.forceRealname = true;
                        sendData(13, result, messageHandler);
                    }
                } else {
                    sendData(20, "网络连接失败，请检查您的网络连接", messageHandler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(20, "网络连接失败，请检查您的网络连接", messageHandler);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name again on each click and compared with the clicked view's id.
        int id = v.getId();
        if (id == GlobalConfig.getResourceId(this, "back_img", "id")) {
            this.finish();
        } else if (id == GlobalConfig.getResourceId(this, "code_btn", "id")) {
            getCode();
        } else if (id == GlobalConfig.getResourceId(this, "submit_btn", "id")) {
            if (checkValue()) {
                resetPassword(phone, code, password);
            }
        }
    }

    /**
     * The Handler is built on the thread that creates the activity, so messages posted from the
     * countdown thread and the callbacks are handled there. Codes: 3 code sent, 13 reset done, 20
     * error text, 666 countdown tick.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 3:    // getcode success
                    ApiResult codeResult = (ApiResult) msg.obj;
                    showMsg(codeResult.getMessage());
                    break;
                case 666:    // countdown tick
                    // secondsElapsed counts ticks already shown. Tick 1 shows 60s, and the 61st tick
                    // (secondsElapsed 60) re-enables the button. Adding 1 after resetting it to 0 makes the next
                    // countdown start at 59s, because getCode shows 60s itself.
                    int seconds = 60 - secondsElapsed;
                    if (seconds == 0) {
                        codeButton.setClickable(true);
                        counting = false;
                        codeButton.setText("获取验证码");
                        secondsElapsed = 0;
                    } else {
                        codeButton.setText(seconds + "s再次获取");
                    }
                    secondsElapsed = secondsElapsed + 1;
                    break;
                case 13:    //reset password success
                    ApiResult resetResult = (ApiResult) msg.obj;
                    KLForgetpwdActivity.this.showMsg(resetResult.getMessage());
                    // The screen closes right after showing the server's success message.
                    KLForgetpwdActivity.this.finish();
                    break;
                case 20:
                    showMsg((String) msg.obj);
                    break;
                default:
                    break;
            }
            // Returning false leaves the message open to the Handler's own handleMessage as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(GlobalConfig.getResourceId(this, "lx_view_resetpwd", "layout"));
        this.initViews();
    }
}
