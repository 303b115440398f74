/*
 * Real-name verification screen: the user enters a name and an ID number, which are checked
 * locally and then sent to the server through ApiClient. startRealNameActivity stores the login
 * listener and login data in static fields, and the intent's forceautonym value decides which
 * extra button gets wired (2 next, 3 back to game, 4 exit). Network callbacks report through
 * sendToHandler to resultHandler, which shows messages and, on success, passes the stored login
 * data to the listener and finishes. onKeyDown consumes every key press without calling the
 * superclass.
 */
package com.gartetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartetra.common.ApiListenerInfo;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.LoginResponse;
import com.gartetra.model.ResCertificate;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.utils.ChannelUtils;

public class KLRealnameActivity extends KLBaseActivity implements
		View.OnClickListener {

	/**
	 * Static so startRealNameActivity can set it before the activity instance exists; the listener
	 * receives it on verification success or from the next button.
	 */
	private static Object loginData;
	private EditText name_edit, id_edit;
	private Button verify_btn, next_btn, backgame_btn, exit_btn;
	/**
	 * onClick compares clicked view ids against these, so initView must run before any click is
	 * handled.
	 */
	private int rid_verify_btn = 0, rid_next_btn = 0, rid_backgame_btn = 0,
			rid_exit_btn = 0;
	/**
	 * Message codes for resultHandler. They must stay distinct from each other and from
	 * REALNAME_SUCCESS (50).
	 */
	private final int REALNAME_RESULT = 1, NET_ERROR = 0;
	private final static int REALNAME_SUCCESS = 50;
	private static ApiListenerInfo loginListener;

	/**
	 * Sends results to resultHandler, so toasts and finish() run on the thread that created the
	 * handler.
	 */
	private void sendToHandler(int what, Object obj) {
		Message message = resultHandler.obtainMessage();
		message.what = what;
		message.obj = obj;
		resultHandler.sendMessage(message);
	}

	public static void startRealNameActivity(Activity activity,
			int forceautonymtype, ApiListenerInfo listener, Object loginData) {
		KLRealnameActivity.loginListener = listener;
		KLRealnameActivity.loginData = loginData;
		Intent intent = new Intent(activity, KLRealnameActivity.class);
		// onCreate reads this back with a default of 1, which wires none of the extra buttons.
		intent.putExtra("forceautonym", forceautonymtype);
		activity.startActivity(intent);
	}

	public Boolean checkEditText() {
		if (TextUtils.isEmpty(name_edit.getText().toString())) {
			showMsg("请输入真实姓名！");
			return false;
		}
		// The name is only checked for being non-empty, and the ID check runs only after that
		// passes.
		boolean idValid = checkIdValidation(id_edit.getText().toString());
		if (!idValid) {
			showMsg("请输入正确的身份证号！");
		}
		return idValid;
	}

	// 校验身份证号是否合格
	public boolean checkIdValidation(String idNumber) {
		boolean isTrue = false;
		// Only the format is checked: 15 or 18 digits, or 17 digits followed by x or X, pass; e.g.
		// a 16-digit string or one with a letter in the middle fails.
		if (idNumber.matches("[0-9]{17}x") || idNumber.matches("[0-9]{17}X")
				|| idNumber.matches("[0-9]{15}") || idNumber.matches("[0-9]{18}")) {
			// 是15位或18位数字，或者17位数字+x/X，则为true
			isTrue = true;
		}
		return isTrue;
	}

	public void initView(int forceautonymType) {
		name_edit = (EditText) findViewById(GlobalConfig.getResourceId(this,
				"name_edit", "id"));
		id_edit = (EditText) findViewById(GlobalConfig.getResourceId(this,
				"id_edit", "id"));
		rid_verify_btn = GlobalConfig.getResourceId(this, "verify_btn", "id");
		rid_next_btn = GlobalConfig.getResourceId(this, "next_btn", "id");
		rid_backgame_btn = GlobalConfig
				.getResourceId(this, "backgame_btn", "id");
		rid_exit_btn = GlobalConfig.getResourceId(this, "exit_btn", "id");
		verify_btn = (Button) findViewById(rid_verify_btn);
		next_btn = (Button) findViewById(rid_next_btn);
		backgame_btn = (Button) findViewById(rid_backgame_btn);
		exit_btn = (Button) findViewById(rid_exit_btn);
		// Only the button matching the type gets a click listener; any other value leaves verify
		// as the only wired button.
		if (forceautonymType == 2) {
			next_btn.setVisibility(View.VISIBLE);
			next_btn.setOnClickListener(this);
		} else if (forceautonymType == 3) {
			backgame_btn.setVisibility(View.VISIBLE);
			backgame_btn.setOnClickListener(this);
		} else if (forceautonymType == 4) {
			exit_btn.setVisibility(View.VISIBLE);
			exit_btn.setOnClickListener(this);
		}
		verify_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == rid_verify_btn) {
			if (!checkEditText()) {
				return;
			}
			// Disabled while a request is in flight so repeated taps do not send duplicates; both
			// callbacks turn it back on.
			verify_btn.setClickable(false);
			ApiClient.getInstance().verifyCertificate(
					KLRealnameActivity.this,
					"" + GlobalConfig.appId,
					ChannelUtils.getChannel(KLRealnameActivity.this), GlobalConfig.appKey,
					name_edit.getText().toString(), id_edit.getText().toString(),
					new ResponseCallback() {

						@Override
						public void onSuccess(Object data) {
							ResCertificate res = (ResCertificate) data;
							if (res.isResult()) {
								// The server's nonage flag is stored globally in payType before
								// success is reported.
								GlobalConfig.payType = res.getIsnonage();
								sendToHandler(REALNAME_SUCCESS, "");
							} else {
								sendToHandler(REALNAME_RESULT, res.getMsg());
							}
							verify_btn.setClickable(true);
						}

						@Override
						public void onError(int code) {
							sendToHandler(NET_ERROR, "");
							verify_btn.setClickable(true);
						}
					});
		} else if (v.getId() == rid_next_btn) {
			if (loginListener != null) {
				// Login data is forwarded only when it is one of the two login models; a String is
				// reported as the literal "error", and any other type reports nothing before the
				// screen finishes.
				if (loginData instanceof LoginMessageinfo
						|| loginData instanceof LoginResponse) {
					loginListener.onSuccess(loginData);
				} else if (loginData instanceof String) {
					loginListener.onSuccess("error");
				}
			}
			finish();
		} else if (v.getId() == rid_backgame_btn) {
			if (loginListener != null) {
				// The caller gets the "backgame" marker instead of the login data.
				loginListener.onSuccess("backgame");
			}
			finish();
		} else if (v.getId() == rid_exit_btn) {
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GlobalConfig.getResourceId(this, "lx_view_realname",
				"layout"));
		Intent intent = getIntent();
		// A missing extra falls back to 1.
		int forceautonymType = intent.getIntExtra("forceautonym", 1);
		initView(forceautonymType);
	}

	/**
	 * Built in a field initializer with no explicit looper, so it binds to the looper of the
	 * thread constructing the activity, and its callback runs there.
	 */
	Handler resultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case NET_ERROR:
				showMsg("网络连接失败，请检查您的网络连接！");
				break;
			case REALNAME_RESULT:
				String errorMsg = (String) msg.obj;
				// An empty server message falls back to a generic ID-error text.
				if (TextUtils.isEmpty(errorMsg)) {
					showMsg("身份证信息填写错误,请检查后重试！");
				} else {
					showMsg(errorMsg);
				}
				break;
			case REALNAME_SUCCESS:
				showMsg("实名成功！");
				// The global logout type is set before the listener is notified, so the listener
				// already sees the updated value.
				GlobalConfig.forceLogoutType = 1;
				if (loginListener != null) {
					loginListener.onSuccess(loginData);
				}
				finish();
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key marks each key press as handled here.
		return true;
	}
}
