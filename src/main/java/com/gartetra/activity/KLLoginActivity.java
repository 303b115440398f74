/*
 * Login screen that fills in saved or past accounts, checks the typed input, and sends login or
 * quick-register requests through ApiClient. On success it copies the server's user data into
 * GlobalConfig and the account stores. Network callbacks never touch views; they post numbered
 * messages to messageHandler, which resets the login button, shows messages, reports device data,
 * shows the floating view and closes the screen. The final result reaches the SDK through
 * KLSDK.handler via sendLoginStatus, either at once or after the real-name step. The account
 * dropdown is built by showAccountPopup and shown a few milliseconds later by a timer task, which
 * needs popupRect to be filled first.
 */
package com.gartetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetra.common.ApiListenerInfo;
import com.gartetra.common.KLSDK;
import com.gartetra.common.OnLimitClickHelper;
import com.gartetra.common.OnLimitClickListener;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.LoginResponse;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.network.netcore.OnlineTimeTracker;
import com.gartetra.utils.AccountStore;
import com.gartetra.utils.ChannelUtils;
import com.gartetra.utils.CredentialStore;
import com.gartetra.utils.DeviceInfo;
import com.gartetra.utils.LocalDataStore;
import com.gartetra.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * @title 登录界面
 * @describe 包括快速登录、注册、忘记密码以及显示历史登录帐号的功能
 */
public class KLLoginActivity extends KLBaseActivity implements OnLimitClickListener {
    /**
     * Set in onCreate and read by callbacks that can run after finish(), such as
     * handleLoginResult, which is posted one second later.
     */
    private static Activity sActivity;
    private RelativeLayout userRelative;
    private EditText userEdit;
    private EditText pwdEdit;
    private Button loginButton;
    private TextView quickRegText;
    private TextView userRegText;
    private TextView forgetPwdText;
    private ImageView userListImage;
    private ImageView pwdShowImage;
    private PopupWindow userListPopup;
    private String inputAccount;
    private String inputPassword;
    /**
     * Created by showAccountPopup and read again by message 14, so it stays null until the
     * dropdown has been built once.
     */
    private Rect popupRect;
    /**
     * True while pwdEdit masks its characters; the pwdshow_img click flips it.
     */
    private boolean passwordHidden = true;
    /**
     * Set only by a successful login and passed to DeviceInfo.report when message 4 or 5 is
     * handled; registration does not set it.
     */
    private JSONArray reportData;
    private Timer popupTimer;
    private AccountStore accountStore;
    private LocalDataStore accountHistory;
    /**
     * Hold the tasks returned by ApiClient for the latest login and registration requests.
     */
    private BaseTask loginRequest;
    private BaseTask registerRequest;
    private String channel;
    /**
     * accountList, passwordList and uidList are parallel: one index describes one account, and
     * loadSavedAccounts and loadAccountHistory always clear and refill all three together.
     */
    List<String> accountList = new ArrayList<String>();
    List<String> passwordList = new ArrayList<String>();
    List<String> uidList = new ArrayList<String>();
    List<HashMap<String, String>> accountRecords = new ArrayList<HashMap<String, String>>();// 保存所有数据的集合

    /**
     * Runs on the Timer thread, so it only posts message 14; the popup itself is shown on the
     * handler's thread.
     */
    private class ShowPopupTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 14;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Created with the main thread's Looper, so every case runs there even when the message comes
     * from a network callback or the timer. Codes used here are 5 for login success, 4 for
     * registration success, 21 for login failure, 20 for registration failure and 14 to show the
     * dropdown. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // 帐号登录成功：恢复登录按钮，然后继续执行登录成功流程
                    setLoginButtonState(true);
                case 4:
                    // Both success paths arrive here with a LoginResponse in obj; registration
                    // skips the button reset because it never disabled the button.
                    final LoginResponse loginData = (LoginResponse) msg.obj;
                    GlobalConfig.isLogin = true;
                    KLSDK.saveUserToSd(KLLoginActivity.this);
                    showFloatingView();    //显示悬浮菜单
                    if (reportData != null)
                        DeviceInfo.report(reportData);
                    // Posting on this handler with a one-second delay lets handleLoginResult run
                    // after finish() below; it relies on the static sActivity, not on this
                    // screen's views.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleLoginResult(loginData);
                        }
                    }, 1000);
                    finish();
                    break;
                case 14:
                    // Turns the user row's visible bounds into its bottom-left corner: a rect with
                    // left 100, top 200, width 400 and height 60 gives centerX 300, so xOff is 300
                    // - 200 = 100, and centerY 230, so yOff is 230 + 30 = 260, the row's bottom
                    // edge.
                    userRelative.getGlobalVisibleRect(popupRect);
                    int xOff = popupRect.centerX() - popupRect.width() / 2;
                    int yOff = popupRect.centerY() + popupRect.height() / 2;
                    userListPopup.showAtLocation((View) KLLoginActivity.this.findViewById(GlobalConfig.getResourceId(KLLoginActivity.this, "linear", "id")), Gravity.NO_GRAVITY, xOff, yOff);
                    break;
                case 21:
                    // 登录失败：恢复登录按钮，然后继续显示提示信息
                    setLoginButtonState(true);
                // Registration failures (20) come straight here and leave the button alone.
                case 20:
                    showMsg((String) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }

    });

    /**
     * 处理登录结果
     *
     * @param data
     */
    private void handleLoginResult(final LoginResponse data) {
        // The real-name step is needed only when realNameState is 0 and the server sent a non-zero
        // realNameMode; otherwise success is reported at once. In both branches the online-time
        // tracker starts only after success is sent, and in the real-name branch only if that
        // screen calls onSuccess.
        if (GlobalConfig.realNameState == 0 && GlobalConfig.realNameMode != 0) {
            KLRealnameActivity.startRealNameActivity(sActivity, GlobalConfig.realNameMode, new ApiListenerInfo() {
                @Override
                public void onSuccess(Object data) {
                    LoginResponse loginResponse = (LoginResponse) data;
                    sendLoginStatus("success", "登录成功", loginResponse.getLoginAccount(), loginResponse.getUserId(), loginResponse.getTime(), loginResponse.getToken(), GlobalConfig.sessionId);
                    OnlineTimeTracker.getInstance().startTracking(sActivity);
                }
            }, data);
        } else {
            sendLoginStatus("success", "登录成功", data.getLoginAccount(), data.getUserId(), data.getTime(), data.getToken(), GlobalConfig.sessionId);
            OnlineTimeTracker.getInstance().startTracking(sActivity);
        }
    }

    /**
     * 设置登录按钮状态
     */
    private void setLoginButtonState(Boolean enabled) {
        // Disabled while a login request is in flight so a second tap cannot start another;
        // message 5 or 21 enables it again.
        loginButton.setEnabled(enabled);
        if (enabled) {
            loginButton.setText("快速登录");
        } else {
            loginButton.setText("正在登录...");
        }
    }

    /**
     * 请求登录
     */
    private void requestLogin(final String account, final String password) {
        // Callbacks only update GlobalConfig and the stores and then post to messageHandler, which
        // does every view change.
        loginRequest = ApiClient.getInstance().requestLogin(this, GlobalConfig.appId, GlobalConfig
                .appKey, channel, account, password, new ResponseCallback() {
            @Override
            public void onError(int statusCode) {
                Logger.w("---------登录请求过程 onError!---------" + "statusCode:" + statusCode);
                // Unlike the failure branches below, this one sends no fail status to the SDK; it
                // only resets the button and shows the message with the status code appended.
                sendData(21, "网络连接失败，请检查您的网络连接" + statusCode, messageHandler);
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    final LoginResponse loginData = (LoginResponse) data;
                    if (loginData.isSuccess()) {
                        GlobalConfig.realNameState = loginData.getRealNameState();
                        GlobalConfig.realNameMode = loginData.getRealNameMode();
                        GlobalConfig.realNameFlag = loginData.getRealNameFlag();
                        GlobalConfig.token = loginData.getToken();
                        GlobalConfig.loginTime = loginData.getTime();
                        GlobalConfig.userId = loginData.getUserId();
                        // Login keeps the account as it was typed, not the one in the response.
                        GlobalConfig.loginAccount = account;
                        GlobalConfig.nickname = loginData.getNickname();
                        GlobalConfig.mobile = loginData.getMobile();
                        GlobalConfig.userCenterUrl = loginData.getUserCenterUrl();
                        GlobalConfig.serviceUrl = loginData.getServiceUrl();
                        reportData = loginData.getReportData();
                        // Saves the typed password with the server's uid, so the next initViews
                        // can fill the fields from accountStore.
                        accountStore.saveAccount(account, password, loginData.getUserId());
                        ChannelUtils.saveUserUrls(KLLoginActivity.this, loginData);
                        //记住KLSDK用户信息userinfo
                        GlobalConfig.saveUserInfo(account, password, loginData.getUserId());
                        sendData(5, data, messageHandler);
                    } else {
                        Logger.w("---------登录回调的信息 fail!---------" + loginData.getMessage());
                        // Tells the SDK the login failed, with every other field empty, before
                        // message 21 resets the button.
                        sendLoginStatus("fail", "", "", "", "", "", "");
                        sendData(21, loginData.getMessage(), messageHandler);
                    }
                }else {
                    Logger.w("---------登录回调的信息 为空!---------");
                    sendLoginStatus("fail", "", "", "", "", "", "");
                    sendData(21, "网络连接失败，请检查您的网络连接", messageHandler);
                }
            }
        });
    }

    /**
     * 发送登录状态
     *
     * @param status  <br/>
     *                success 登录成功
     *                <br/>
     *                fail   登录失败
     * @param content
     * @param gametoken
     */
    private void sendLoginStatus(String status, String content, String userName, String uid, String time, String gametoken, String sessid) {
        // Packs the result into a LoginMessageinfo and hands it to KLSDK.handler as message 1; on
        // failure callers pass empty strings for every field.
        Message message;
        LoginMessageinfo loginMessageInfo;
        loginMessageInfo = new LoginMessageinfo();
        loginMessageInfo.setMsg(content);
        loginMessageInfo.setResult(status);
        loginMessageInfo.setTime(time);
        loginMessageInfo.setGametoken(gametoken);
        loginMessageInfo.setUid(uid);
        loginMessageInfo.setSessid(sessid);
        message = new Message();
        message.obj = loginMessageInfo;
        message.what = 1;
        KLSDK.handler.sendMessage(message);
    }

    /**
     * 保存帐号密码
     *
     * @param account
     * @param password
     */
    private void saveCredentials(String account, String password) {
        // Called only after a successful registration.
        CredentialStore.getInstance(sActivity).save(account, password);
    }

    /**
     * 初始化界面和数据
     */
    private void initViews() {
        // Must run after setContentView, since every view lookup resolves its id by name through
        // GlobalConfig.getResourceId.
        ChannelUtils.restoreSession(this);
        userRelative = (RelativeLayout) findViewById(GlobalConfig.getResourceId(this, "user_relative", "id"));
        userEdit = (EditText) findViewById(GlobalConfig.getResourceId(this, "user_edit", "id"));
        pwdEdit = (EditText) findViewById(GlobalConfig.getResourceId(this, "edit_pwd", "id"));
        loginButton = (Button) findViewById(GlobalConfig.getResourceId(this, "login_btn", "id"));
        quickRegText = (TextView) findViewById(GlobalConfig.getResourceId(this, "quickreg_tv", "id"));
        userRegText = (TextView) findViewById(GlobalConfig.getResourceId(this, "userreg_tv", "id"));
        forgetPwdText = (TextView) findViewById(GlobalConfig.getResourceId(this, "forgetpwd_tv", "id"));
        userListImage = (ImageView) findViewById(GlobalConfig.getResourceId(this, "userlist_img", "id"));
        pwdShowImage = (ImageView) findViewById(GlobalConfig.getResourceId(this, "pwdshow_img", "id"));

        // Every clickable view goes through OnLimitClickHelper into onClick, which tells them
        // apart by id.
        pwdShowImage.setOnClickListener(new OnLimitClickHelper(this));

        loginButton.setOnClickListener(new OnLimitClickHelper(this));
        quickRegText.setOnClickListener(new OnLimitClickHelper(this));
        userRegText.setOnClickListener(new OnLimitClickHelper(this));
        forgetPwdText.setOnClickListener(new OnLimitClickHelper(this));
        userListImage.setOnClickListener(new OnLimitClickHelper(this));
        channel = ChannelUtils.getChannel(this);
        // The one timer used to show the dropdown; onDestroy cancels it.
        popupTimer = new Timer();
        accountStore = new AccountStore(this);// 创建保存帐号的辅助对象
        accountHistory = new LocalDataStore(this);
        // Saved accounts come first; only slot 1 is read, and the same values go into GlobalConfig
        // so other screens see them.
        if (accountStore.hasAccounts()) {// 有已保存的帐号数据
            String account = accountStore.getString("lx_account_file_name", "account_1");
            String password = accountStore.getPassword("password_1");
            String uid = accountStore.getString("lx_account_file_name", "uid_1");
            userEdit.setText(account);
            pwdEdit.setText(password);
            GlobalConfig.saveUserInfo(account, password, uid);
        } else if (accountHistory.isDataValid()) {
            loadAccountHistory();
            String lastAccount = "";
            String lastPassword = "";
            String lastUid = "";
            // When no history entry parses, the lists are empty and get(0) throws; the catch keeps
            // all three values as empty strings, so the fields are cleared instead of crashing.
            try {
                lastAccount = accountList.get(0);
                lastPassword = passwordList.get(0);
                lastUid = uidList.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            userEdit.setText(lastAccount);
            pwdEdit.setText(lastPassword);
            GlobalConfig.saveUserInfo(lastAccount, lastPassword, lastUid);
        }
        forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //设置字下划线
        quickRegText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //设置字下划线
        userRegText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //设置字下划线

        // Only landscape and portrait change GlobalConfig.isLandscape; any other orientation keeps
        // the previous value.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.e("landscape");
            GlobalConfig.isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.e("portrait");
            GlobalConfig.isLandscape = false;
        }
    }

    /**
     * 显示悬浮图标
     */
    private void showFloatingView() {
        Logger.e("显示悬浮进度界面");
        DeviceInfo.showFloatingView();
    }


    /**
     * Builds the account dropdown but does not show it: it measures the user row, fills the
     * parallel lists, binds accountList to a ListView and gives the popup the row's width. Message
     * 14, sent by ShowPopupTask, shows it later using the same popupRect.
     */
    private void showAccountPopup() {
        popupRect = new Rect();
        userRelative.getGlobalVisibleRect(popupRect);
        View view = LayoutInflater.from(this).inflate(GlobalConfig.getResourceId(this, "lx_item_popwindow", "layout"), null);
        // A touch anywhere on the popup content dismisses it; returning false still lets the list
        // handle the tap.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (userListPopup.isShowing())
                    userListPopup.dismiss();
                return false;
            }
        });
        // Same source order as initViews: saved accounts first, then history.
        if (accountStore.hasAccounts()) {
            loadSavedAccounts();// 加载已保存的账户和密码数据
        } else {
            loadAccountHistory();
        }

        ListView listView = (ListView) view.findViewById(GlobalConfig.getResourceId(this, "poplist", "id"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, GlobalConfig.getResourceId(this, "lx_item_userlist", "layout"), GlobalConfig.getResourceId(this, "TextView", "id"), accountList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes all three parallel lists, so they must stay aligned. Picking an
                // entry sets GlobalConfig.userId directly, while the fields are only read when
                // login is tapped.
                userEdit.setText(accountList.get(position));// 将点击后的文本数据传入Edittext内
                pwdEdit.setText(passwordList.get(position));
                GlobalConfig.userId = uidList.get(position);
                userListPopup.dismiss();
            }
        });
        userListPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userListPopup.setFocusable(true);
        userListPopup.setAnimationStyle(GlobalConfig.getResourceId(this, "lx_popwindow_style", "style"));
        userListPopup.setWidth(popupRect.width());

    }

    /**
     * 加载曾经登录过的账号密码
     */
    private void loadAccountHistory() {
        // Clearing first stops the lists from piling up duplicates when the dropdown is opened
        // again.
        accountList.clear();
        passwordList.clear();
        uidList.clear();
        Map<String, String> storedUsers = accountHistory.getUsers();
        String account = "";
        String password = "";
        String uid = "";
        // Keys are read as user0 up to user(size-1), and a missing key gives null and is skipped.
        // Each value must split into exactly three parts: "abc:123:77" gives account abc, password
        // 123 and uid 77, while "abc:123" or "abc:123:" (String.split drops the trailing empty
        // part) gives "empty" for all three.
        for (int i = 0; i < storedUsers.size(); i++) {
            String key = "user" + i;
            String value = storedUsers.get(key);
            account = value != null && value.split(":").length == 3 ? value.split
                    (":")[0] : "empty";
            password = value != null && value.split(":").length == 3 ? value
                    .split(":")[1] : "empty";
            uid = value != null && value.split(":").length == 3 ? value.split
                    (":")[2] : "empty";
            // An entry is kept only if none of its three parts equals the literal "empty".
            if (!uid.equals("empty") && !account.equals("empty") && !password.equals("empty")) {
                accountList.add(account);
                passwordList.add(password);
                uidList.add(uid);
            }

        }
        // 倒序把历史帐号写入帐号存储
        for (int j = storedUsers.size() - 1; j >= 0; j--) {
            String key = "user" + j;
            String value = storedUsers.get(key);
            account = value != null && value.split(":").length == 3 ? value
                    .split(":")[0] : "empty";
            password = value != null && value.split(":").length == 3 ? value
                    .split(":")[1] : "empty";
            uid = value != null && value.split(":").length == 3 ? value
                    .split(":")[2] : "empty";
            if (!account.equals("empty") && !password.equals("empty") && !uid.equals("empty")) {
                accountStore.saveAccount(account, password, uid);
            }

        }
    }

    /**
     * 请求服务器的注册接口
     */
    public void requestRegister(final String account, final String password, String extras,
                                String thirdType) {
        // Quick registration calls this with an empty account, an empty password and thirdType
        // "1"; the account and password saved later come from the response.
        registerRequest = ApiClient.getInstance().requestRegister(sActivity, GlobalConfig.appId, GlobalConfig.appKey,
                channel, account, password, extras, thirdType, new ResponseCallback() {
                    @Override
                    public void onError(int statusCode) {
                        // Registration failures report fail to the SDK and post 20, which only
                        // shows the message because the login button was never disabled.
                        sendLoginStatus("fail", "", "", "", "", "", "");
                        sendData(20, "网络连接失败，请检查您的网络连接" + statusCode, messageHandler);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            LoginResponse registerData = (LoginResponse) data;
                            if (registerData.isSuccess()) {
                                GlobalConfig.realNameState = registerData.getRealNameState();
                                GlobalConfig.realNameMode = registerData.getRealNameMode();
                                GlobalConfig.realNameFlag = registerData.getRealNameFlag();
                                GlobalConfig.token = registerData.getToken();
                                GlobalConfig.loginTime = registerData.getTime();
                                GlobalConfig.userId = registerData.getUserId();
                                GlobalConfig.nickname = registerData.getNickname();
                                GlobalConfig.mobile = registerData.getMobile();
                                // Unlike login, the account comes from the response, since none
                                // was typed.
                                GlobalConfig.loginAccount = registerData.getLoginAccount();
                                GlobalConfig.userCenterUrl = registerData.getUserCenterUrl();
                                GlobalConfig.serviceUrl = registerData.getServiceUrl();
                                GlobalConfig.realNameFlag = registerData.getRealNameFlag();
                                ChannelUtils.saveUserUrls(sActivity, registerData);
                                accountStore.saveAccount(registerData.getLoginAccount(), registerData.getPassword(), registerData.getUserId());
                                GlobalConfig.saveUserInfo(registerData.getLoginAccount(), registerData.getPassword(), registerData.getUserId());
                                // Also written to CredentialStore, which the login path does not
                                // do.
                                saveCredentials(registerData.getLoginAccount(), registerData.getPassword());
                                // Message 4 runs the same success path as login;
                                // RegisterTypeRunnable then records the registration type on the
                                // UI thread.
                                sendData(4, data, messageHandler);
                                runOnUiThread(new RegisterTypeRunnable(KLLoginActivity.this));
                            } else {
                                sendLoginStatus("fail", "", "", "", "", "", "");
                                sendData(20, registerData.getMessage(), messageHandler);
                            }
                        } else {
                            sendLoginStatus("fail", "", "", "", "", "", "");
                            sendData(20, "网络连接失败，请检查您的网络连接", messageHandler);
                        }

                    }
                });
    }

    /**
     * 加载已保存的帐号数据
     */
    public boolean loadSavedAccounts() {
        // Returns false, with all three lists left empty, when the store gives no records;
        // otherwise it copies each record's account, password and uid entries into the parallel
        // lists in store order.
        accountList.clear();
        passwordList.clear();
        uidList.clear();

        accountRecords = accountStore.getUsers();
        if (accountRecords == null) {
            return false;
        }
        for (int i = 0; i < accountRecords.size(); i++) {
            accountList.add(accountRecords.get(i).get("account"));
            passwordList.add(accountRecords.get(i).get("password"));
            uidList.add(accountRecords.get(i).get("uid"));
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each branch looks up its view id by name on every click and compares it with the clicked
        // view.
        if (v.getId() == GlobalConfig.getResourceId(this, "login_btn", "id")) {
            inputAccount = userEdit.getText().toString();
            inputPassword = pwdEdit.getText().toString();
            if (TextUtils.isEmpty(inputAccount)) {
                showMsg("账号不能为空！");
            } else if (TextUtils.isEmpty(inputPassword)) {
                showMsg("密码不为空！");
            } else {
                Logger.d("onClick: " + loginButton.isEnabled());
                // The button is disabled before the request, so further taps wait for message 5 or
                // 21.
                setLoginButtonState(false);
                requestLogin(inputAccount, inputPassword);
            }

        } else if (v.getId() == GlobalConfig.getResourceId(this, "quickreg_tv", "id")) {
            // No typed input is sent; the account and password come back in the response.
            requestRegister("", "", "", "1");

        } else if (v.getId() == GlobalConfig.getResourceId(this, "userreg_tv", "id")) {

            Intent intent = new Intent();
            intent.setClass(KLLoginActivity.this, KLRegisterActivity.class);
            startActivity(intent);

        } else if (v.getId() == GlobalConfig.getResourceId(this, "forgetpwd_tv", "id")) {
            Intent intent = new Intent();
            // SINGLE_TOP reuses the forget-password screen if it is already on top instead of
            // stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(KLLoginActivity.this, KLForgetpwdActivity.class);
            startActivity(intent);
        } else if (v.getId() == GlobalConfig.getResourceId(this, "userlist_img", "id")) {// 小图标
            // Both sources take the same steps: the dropdown is built now and ShowPopupTask shows
            // it 5 ms later, after popupRect has been filled.
            if (accountStore.hasAccounts()) {
                showAccountPopup();
                popupTimer.schedule(new ShowPopupTask(), 5);
            } else if (accountHistory.isDataValid()) {
                showAccountPopup();
                popupTimer.schedule(new ShowPopupTask(), 5);
            } else {
                showMsg("亲，快点登录吧!");
            }
        } else if (v.getId() == GlobalConfig.getResourceId(this, "pwdshow_img", "id")) {// 小图标
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them again.
            if (passwordHidden) {
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                passwordHidden = false;
            } else {
                pwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                passwordHidden = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views; sActivity is set for callbacks
        // and delayed work that can outlive this screen.
        setContentView(GlobalConfig.getResourceId(this, "lx_view_login", "layout"));    //取layout
        sActivity = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards any ShowPopupTask that has not run yet and ends the timer's thread.
        popupTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot leave this screen; finish() closes it after a
        // successful login or registration.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values passed in GlobalConfig.requestParams (keys user and password) take priority over
        // the stored userInfo (keys user and pwd).
        if (GlobalConfig.requestParams.size() != 0) {
            userEdit.setText(GlobalConfig.requestParams.get("user"));
            pwdEdit.setText(GlobalConfig.requestParams.get("password"));
            inputAccount = userEdit.getText().toString();
            inputPassword = pwdEdit.getText().toString();
            // autoLogin is cleared before the request, so it fires once each time it is set; this
            // path does not disable the login button.
            if (GlobalConfig.autoLogin) {
                GlobalConfig.autoLogin = false;
                //登录
                requestLogin(inputAccount, inputPassword);
            }
        } else if (GlobalConfig.userInfo.size() != 0) {
            userEdit.setText(GlobalConfig.userInfo.get("user"));
            pwdEdit.setText(GlobalConfig.userInfo.get("pwd"));
        }

    }
}
