/*
 * Runs a registration screen with two forms, phone number plus SMS code plus password, and account
 * plus password plus confirmation, switched by toggling the visibility of two layouts. onClick
 * checks the inputs on the main thread, then calls requestCode or register. Their network
 * callbacks turn each outcome into a message with a what-code, 20 for an error text, 3 for a sent
 * code and 4 for a registration, handled by resultHandler. A background thread drives the button
 * countdown through countdownHandler while the shared flag counting stays true. isPhoneReg is set
 * just before register is called and is read after success to report which form was used.
 */
package com.gartetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetra.config.GlobalConfig;
import com.gartetra.model.ApiResult;
import com.gartetra.model.LoginResponse;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.othersdk.AdUtils;
import com.gartetra.othersdk.gdtsdk.GdtAdUtils;
import com.gartetra.othersdk.gdtsdk.GdtData;
import com.gartetra.utils.ChannelUtils;

/**
 * 注册页面
 */
public class KLRegisterActivity extends KLBaseActivity implements View.OnClickListener {
	//按钮倒计时
	private boolean counting = true;
	/**
	 * Number of ticks since the countdown began; the button shows 60 minus this value.
	 */
	private int secondsElapsed = 0;
	private ImageView phoneBackImage,userBackImage,phoneCloseImage,userCloseImage;
	private TextView userRegText,phoneRegText,protocolText,protocolText2;
	private TextView tipText,tipText1;
	private LinearLayout phoneRegLayout,userRegLayout;
	private EditText userEdit,pwdEdit,phoneEdit,codeEdit,pwdEdit2,pwdConfirmEdit;
	private Button codeButton,phoneRegButton,userRegButton;
	/**
	 * Form values read from the EditTexts at click time; channel is set once in initViews and sent
	 * with every request.
	 */
	private String phone,channel,pwdText,user,pwd,code,pwdConfirm;
	//网络请求
	private BaseTask sendCodeCall,registerCall;
	//true表示手机号注册，false表示账号注册
	private Boolean isPhoneReg=true;
	//倒计时
	private Handler countdownHandler = new Handler() {
		// Runs on the main thread, which is why it can change codeButton while the ticking thread
		// only posts message 666.
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 666:
				// On the first run secondsElapsed starts at 0, so the first tick shows 60, the
				// next 59, and the 61st tick (secondsElapsed 60) restores the button and clears
				// counting, which ends the ticking loop.
				if ((60 - secondsElapsed) == 0) {
					codeButton.setClickable(true);
					counting = false;
					codeButton.setTextColor(getResources().getColor(
							GlobalConfig.getResourceId(KLRegisterActivity.
									this, "lx_color_white", "color")));
					codeButton.setText("获取验证码");
					secondsElapsed = 0;
				} else {
					codeButton.setText("发送" + (60 - secondsElapsed) + "秒");
				}
				secondsElapsed++;
			}
		};
	};

	/**
	 * Turns network outcomes into UI feedback on the main thread; callbacks post here through
	 * sendData rather than touching views themselves.
	 */
	private Handler resultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// What-code 20 carries a plain String: either the server's failure message or a fixed
			// network error text.
			case 20:
				showMsg((String) msg.obj);
				break;
			case 3:
				ApiResult codeResult = (ApiResult) msg.obj;
				showMsg(codeResult.getMessage());
				break;
			// On a registration that the server accepted, the two global flags are raised and the
			// screen closes.
			case 4:
				LoginResponse response = (LoginResponse)msg.obj;
				showMsg(response.getMessage());
				GlobalConfig.forceRealname=true;
				GlobalConfig.autoLogin=true;
				finish();
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * Every view is looked up by name through GlobalConfig.getResourceId instead of by R
	 * constants; onClick matches clicks against the same lookups.
	 */
	private void initViews() {
		phoneBackImage=(ImageView)findViewById(GlobalConfig.getResourceId(this, "phoneback_img", "id"));
		userBackImage=(ImageView)findViewById(GlobalConfig.getResourceId(this, "userback_img", "id"));
		userRegText=(TextView)findViewById(GlobalConfig.getResourceId(this, "userreg_text", "id"));
		phoneRegLayout=(LinearLayout)findViewById(GlobalConfig.getResourceId(this, "phonereg_linear", "id"));
		userRegLayout=(LinearLayout)findViewById(GlobalConfig.getResourceId(this, "userreg_linear", "id"));
		phoneRegText=(TextView)findViewById(GlobalConfig.getResourceId(this, "phonereg_text", "id"));
		userEdit=(EditText)findViewById(GlobalConfig.getResourceId(this, "user_edit", "id"));
		pwdEdit=(EditText)findViewById(GlobalConfig.getResourceId(this, "pwd_edit", "id"));
		phoneCloseImage=(ImageView)findViewById(GlobalConfig.getResourceId(this, "phoneclose_img", "id"));
		phoneCloseImage.setOnClickListener(this);
		phoneEdit=(EditText)findViewById(GlobalConfig.getResourceId(this, "phone_edit", "id"));
		codeButton=(Button)findViewById(GlobalConfig.getResourceId(this, "code_btn", "id"));
		codeButton.setOnClickListener(this);
		phoneBackImage.setOnClickListener(this);
		userBackImage.setOnClickListener(this);
		userRegText.setOnClickListener(this);
		phoneRegText.setOnClickListener(this);
		channel = ChannelUtils.getChannel(KLRegisterActivity.this);
		phoneRegButton=(Button)findViewById(GlobalConfig.getResourceId(this, "phonereg_btn", "id"));
		phoneRegButton.setOnClickListener(this);
		codeEdit=(EditText)findViewById(GlobalConfig.getResourceId(this, "code_edit", "id"));
		userRegButton=(Button)findViewById(GlobalConfig.getResourceId(this, "userreg_btn", "id"));
		userRegButton.setOnClickListener(this);
		pwdEdit2=(EditText)findViewById(GlobalConfig.getResourceId(this, "pwd_edit2", "id"));
		protocolText=(TextView)findViewById(GlobalConfig.getResourceId(this, "reg_protocol_text", "id"));
		protocolText.setOnClickListener(this);
		protocolText2=(TextView)findViewById(GlobalConfig.getResourceId(this, "reg_protocol_text2", "id"));
		protocolText2.setOnClickListener(this);
		tipText=(TextView)findViewById(GlobalConfig.getResourceId(this, "tip_text", "id"));
		tipText1=(TextView)findViewById(GlobalConfig.getResourceId(this, "tip_text1", "id"));
		pwdConfirmEdit=(EditText)findViewById(GlobalConfig.getResourceId(this, "pwd_edit3", "id"));
		userCloseImage=(ImageView)findViewById(GlobalConfig.getResourceId(this, "userclose_img", "id"));
		userCloseImage.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, otherwise every findViewById call would return
		// null.
		setContentView(GlobalConfig.getResourceId(this, "lx_view_register", "layout"));
		initViews();
	}

	/**  请求手机验证码 */
	public void requestCode(String phone) {
		// A failed code request shows a message while the countdown keeps running.
		sendCodeCall = ApiClient.getInstance().requestSmsCode(this,
				GlobalConfig.appId, GlobalConfig.appKey, channel, phone, "1",
				new ResponseCallback() {

					@Override
					public void onSuccess(Object obj) {
						// A null result is treated like a connection failure and gets the same
						// fixed message as onError.
						if (obj != null) {
							ApiResult apiResult = (ApiResult) obj;
							if (apiResult.isSuccess()) {
								sendData(3, obj, resultHandler);
							} else {
								sendData(20, apiResult.getMessage(), resultHandler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接", resultHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接", resultHandler);
					}
				});
	}

	/** 注册账号 */
	//code为验证码
	public void register(final String account, final String password,
			final String code, String extraInfo) {
		// The same call serves both forms; account registration passes an empty code, and phone
		// registration passes the SMS code.
		registerCall = ApiClient.getInstance().requestRegister(this,
				GlobalConfig.appId, GlobalConfig.appKey, channel, account,
				password, code, extraInfo, new ResponseCallback() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginResponse response = (LoginResponse) obj;
							// serverId is stored from every non-null response, even when
							// registration is refused.
							GlobalConfig.serverId = response.getServerId();
							if (response.isSuccess()) {
								GlobalConfig.forceLogoutType = response.getForceLogoutType();
								GlobalConfig.loginType = response.getLoginType();
								GlobalConfig.payType = response.getPayType();
								// Saves the account, and below the password, in
								// GlobalConfig.requestParams; if the password is empty, the code
								// is stored as the password instead.
								GlobalConfig.requestParams.put("user", account);
								//保存登录的链接地址
								ChannelUtils.saveUserUrls(KLRegisterActivity.this, response);
								if (TextUtils.isEmpty(password)) {
									GlobalConfig.requestParams.put("password",
											code);
								} else {
									GlobalConfig.requestParams.put("password",
											password);
								}
								sendData(4, obj, resultHandler);
								// Reports the registration type on the UI thread once the result
								// has been posted.
								runOnUiThread(new RegisterTypeFromFormRunnable(KLRegisterActivity.this));
							} else {
								sendData(20, response.getMessage(), resultHandler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接", resultHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						// Unlike the other error texts, this one ends with the HTTP status code,
						// for example a 500 error yields the message followed by 500.
						sendData(20, "网络连接失败，请检查您的网络连接" + statusCode,
								resultHandler);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The phone form's back image and the account form's close image both end the screen.
		if (v.getId() == GlobalConfig.getResourceId(this, "phoneback_img", "id")|v.getId() == GlobalConfig.getResourceId(this, "userclose_img", "id")) {
			finish();
		} else if(v.getId() == GlobalConfig.getResourceId(this, "userback_img", "id")) {
			// The account form's back image returns to the phone form.
			phoneRegLayout.setVisibility(View.VISIBLE);
			userRegLayout.setVisibility(View.GONE);
		}else if(v.getId() == GlobalConfig.getResourceId(this, "phoneclose_img", "id")) {
			finish();
		}else if(v.getId() == GlobalConfig.getResourceId(this, "userreg_text", "id")) {
			phoneRegLayout.setVisibility(View.GONE);
			userRegLayout.setVisibility(View.VISIBLE);
		}else
			if(v.getId() == GlobalConfig.getResourceId(this, "phonereg_text", "id")){
				phoneRegLayout.setVisibility(View.VISIBLE);
				userRegLayout.setVisibility(View.GONE);
			}else
				if(v.getId() == GlobalConfig.getResourceId(this,"code_btn", "id")){
					phone = phoneEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(phone)) {
						// Only an 11-character trimmed input is accepted; its digits are not
						// checked.
						if (phone.length() == 11) {
							requestCode(phone);
							// counting must be true before the thread starts, or its while loop
							// would exit at once.
							counting = true;
							// The button stays unclickable until the handler sees the count reach
							// zero, which stops repeated code requests.
							codeButton.setClickable(false);
							codeButton.setText("发送60秒");
							new Thread(new Runnable() {
								@Override
								public void run() {
									while (counting) {
										countdownHandler.sendEmptyMessage(666);
										try {
											// Ticks are posted about every 900 ms for as long as
											// counting stays true.
											Thread.sleep(900);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}).start();
						} else {
							Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
					}
				}else
					if(v.getId() == GlobalConfig.getResourceId(this, "phonereg_btn", "id")){
						phone = phoneEdit.getText().toString().trim();
						code = codeEdit.getText().toString().trim();
						// The phone form reads its password from pwd_edit2, which is separate from
						// the account form's pwd_edit.
						pwdText = pwdEdit2.getText().toString().trim();
						if (!TextUtils.isEmpty(phone)) {
							if (!TextUtils.isEmpty(code)) {
								if (!TextUtils.isEmpty(pwdText)) {
									// Set before register so RegisterTypeFromFormRunnable later
									// reports "phoneReg".
									isPhoneReg=true;
									register(phone, pwdText, code, "");
								} else {
									Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
						}
					}else 
						if(v.getId() == GlobalConfig.getResourceId(this, "userreg_btn", "id")){
							user = userEdit.getText().toString().trim();
							pwd=pwdEdit.getText().toString().trim();
							// The account form needs two matching, non-empty passwords; the phone
							// form asks for only one.
							pwdConfirm = pwdConfirmEdit.getText().toString().trim();
							if (!TextUtils.isEmpty(user)) {
								if (!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwdConfirm)) {
									if(pwd.equals(pwdConfirm)){
										isPhoneReg=false;
										// An empty code string tells register that no SMS code
										// applies.
										register(user, pwd, "", "");
									}else{
										Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
							}
						}else
							if(v.getId() == GlobalConfig.getResourceId(this, "reg_protocol_text", "id")|v.getId() == GlobalConfig.getResourceId(this, "reg_protocol_text2", "id")){
								Intent intent = new Intent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("url", GlobalConfig.sign);
								intent.setClass(KLRegisterActivity.this, KLUserinfoActivity.class);
								startActivity(intent);
							}
	}
	Handler uiHandler=new Handler();

	/*广点通返回code,1表示成功，其它表示失败*/
	static class RegisterGdtListener implements ResponseCallback {
		/**
		 * Held only to reach runOnUiThread from the callback thread.
		 */
		final KLRegisterActivity activity;

		RegisterGdtListener(final KLRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(final Object o) {
			// The result is cast to GdtData without a null check, and registerForGdt runs only
			// when the code equals 1; onError does nothing.
			if (((GdtData) o).getCode() == 1) {
				this.activity.runOnUiThread(new Runnable() {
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

	/**
	 * Maps the isPhoneReg flag of the finished registration to the string "phoneReg" or "userReg"
	 * and passes it to AdUtils.
	 */
	static class RegisterTypeFromFormRunnable implements Runnable {
		final KLRegisterActivity activity;

		RegisterTypeFromFormRunnable(final KLRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// isPhoneReg is a boxed Boolean, and it is unboxed here.
			if (this.activity.isPhoneReg) {
				AdUtils.getInstance().setUserRegisterType("phoneReg");
			} else {
				AdUtils.getInstance().setUserRegisterType("userReg");
			}
		}
	}

}
