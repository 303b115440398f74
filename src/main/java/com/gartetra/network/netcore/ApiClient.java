/*
 * Builds a form-parameter map for each SDK endpoint and starts one HttpRequestTask per call
 * through request(), so every result arrives later through the callback rather than as a return
 * value. Two static fields are shared with HttpRequestTask: it reads urlMethods to pick the HTTP
 * method for the exact URL string, and it writes serverIdCookie from responses. Instance methods
 * create one DeviceInfo from the first Context they receive and then reuse it. Most methods read
 * session values from GlobalConfig at the moment of the call. The static logout needs no instance
 * and reports through a Handler.
 */
package com.gartetra.network.netcore;

import android.content.Context;
import android.os.Handler;

import com.gartetra.config.GlobalConfig;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.HttpRequestTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.utils.DeviceInfo;
import com.gartetra.utils.OaidHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps for each SDK endpoint and passes them to request() together with the
 * app key.
 */
public class ApiClient {
	// 基本的网络请求管理器
	public static String serverIdCookie = "";
	/**
	 * Keys must match the URL strings passed to request() character for character, because the
	 * lookup uses the full string; every URL requested in this class has an entry whose value is
	 * "post".
	 */
	public static Map<String, String> urlMethods = new HashMap();

	/**
	 * Constructing the task also creates its HTTP client, and the returned task has already been
	 * started.
	 */
	public static BaseTask request(String url, ResponseCallback callback, HashMap<String, Object> params, String appKey) {
		BaseTask task = new HttpRequestTask(url, callback, params, appKey);
		task.start();
		return task;
	}
	static {
		// Filled once during class initialization, before any method of this class or a read of
		// urlMethods from HttpRequestTask can proceed.
		urlMethods.put("https://api.gamesdk.example//Api/Common/SdkInit", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/SdkUpdate", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/RequestSMS", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/Register", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/Login", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/GetPay", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/CenterToPay", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/Loginout", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/ResetPwd", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Rolemember/Roleinfo", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/UpAppInfo", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/Judge_uniqueuser", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/getcertificate", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/certificateverify", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/onlinetime", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/FusionInit", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Common/FusionLogin", "post");
		urlMethods.put("https://api.gamesdk.example//Api/Member/FusionPay", "post");
	}
	/**
	 * Created on the first getInstance call and reused afterwards; the private constructor leaves
	 * getInstance as the only way to obtain one.
	 */
	private static ApiClient instance;
	/**
	 * Sent as the "device" parameter in most requests and never reassigned in this class.
	 */
	private static int deviceType = 1;
	/**
	 * Created from the Context of the first instance method that finds it null; later Contexts are
	 * ignored, so device values always come from that first one.
	 */
	DeviceInfo deviceInfo;
	private ApiClient() {
	}

	public static  ApiClient getInstance() {
		if (null == instance) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * 注销登录，结果经HandlerCallback发给handler：成功11，失败20
	 */
	public static BaseTask logout(Context context, Handler handler) {
		// Every value here, including the app key used below, comes from GlobalConfig, so no
		// DeviceInfo is needed.
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",GlobalConfig.appId);
		params.put("device",deviceType);
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("uid", GlobalConfig.userId);
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Member/Loginout",new HandlerCallback(handler), params,GlobalConfig.appKey);
	}

	public BaseTask requestSdkUpdate(Context context, int appid, String appkey, String channel,ResponseCallback callback) {

		// Context is used only to create DeviceInfo, so once deviceInfo exists the context
		// argument is not read by this or any other request method.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
				// Carries version and session fields only; unlike most requests here it sends no
				// udid.
				HashMap<String,Object> params = new HashMap<>();
				params.put("appid",appid);
				params.put("ver",channel);
				params.put("device",deviceType);
				params.put("sdkversion","1.0.0");
				params.put("pkversion",deviceInfo.getPackageVersion());
				// The request id is the current time in milliseconds, boxed as a Long, so two
				// calls in the same millisecond send the same id.
				params.put("requestid",System.currentTimeMillis());
				params.put("sessid", GlobalConfig.sessionId);
				params.put("token", GlobalConfig.token);
				params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Common/SdkUpdate",callback, params,appkey);
	}
	/**
	 * Adds the current user id and sdkFlag from GlobalConfig to the caller's amount string, which
	 * is sent as given.
	 */
	public BaseTask requestPay(Context context, int appid, String appkey, String channel, String amount, ResponseCallback callback) {

		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("oaid", OaidHelper.getOaid());
		params.put("sdkflag", GlobalConfig.sdkFlag);
		params.put("uid",GlobalConfig.userId);
		params.put("amount",amount);
		return request("https://api.gamesdk.example//Api/Member/GetPay",callback, params,appkey);
	}
	public BaseTask requestSmsCode(Context context, int appid, String appkey, String channel, String mobile ,String type,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		// mobile and type are passed through as given; nothing here checks their format.
		params.put("mobile",mobile);
		params.put("type",type);
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Common/RequestSMS",callback, params,appkey);

	}
	/**
	 * The map keys, not the Java parameter names, are what the request carries: smsCode goes under
	 * "verifycode" and visitorInfo under "visitor".
	 */
	public BaseTask requestRegister(Context context, int appid, String appkey, String channel, String userName,String password,String smsCode,String visitorInfo,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("uname",userName);
		params.put("password",password);
		params.put("verifycode",smsCode);
		params.put("visitor",visitorInfo);
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Common/Register",callback, params,appkey);

	}
	/**
	 * Sends a reduced set with no sdkversion, pkversion, requestid or token; the user id comes
	 * from the argument, and idfa is always an empty string.
	 */
	public BaseTask reportRoleInfo(Context context, int appid, String appkey, String channel, String userId,String serverId,String serverName,String roleId,String roleName,String roleLevel,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("serverid",serverId);
		params.put("servername",serverName);
		params.put("roleid",roleId);
		params.put("sessid",GlobalConfig.sessionId);
		params.put("uid",userId);
		params.put("idfa","");
		params.put("rolename",roleName);
		params.put("rolelevel",roleLevel);
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Rolemember/Roleinfo",callback, params,appkey);

	}
	/**
	 * The device and session fields match requestFusionLogin; the order and role values that
	 * follow are sent as given.
	 */
	public BaseTask requestFusionPay(Context context, int appid, String appkey,String channel, String verinfo,String billNo,String amount,String extraInfo,String serverId,
									 String isTest,String rolename,String rolelevel,String roleid,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
				HashMap<String,Object> params = new HashMap<>();
				params.put("appid",appid);
				params.put("ver",channel);
				params.put("device",deviceType);
				params.put("udid",deviceInfo.getUdid());
				params.put("sdkversion","1.0.0");
				params.put("pkversion",deviceInfo.getPackageVersion());
				params.put("requestid",System.currentTimeMillis());
				params.put("sessid", GlobalConfig.sessionId);
				params.put("token", GlobalConfig.token);

				params.put("verinfo",verinfo);

				params.put("billno",billNo);
				params.put("amount",amount);
				params.put("extrainfo",extraInfo);
				params.put("serverid",serverId);
				params.put("istest",isTest);
				params.put("rolename",rolename);
				params.put("rolelevel",rolelevel);
				params.put("roleid",roleid);
				params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Member/FusionPay",callback, params,appkey);
	}

	/**
	 * The password goes under "pwd", not "password" as in requestRegister and requestLogin, and
	 * packageName goes under "package".
	 */
	public BaseTask requestCenterPay(Context context, int appid, String appkey,String channel, String uid,String amount,String paytarget,String paychar,String password
			, String billNo,String extrainfo,String subject,String serverId,String isTest,String rolename,
									 String rolelevel,String roleid,String packageName, ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("uid",uid);
		params.put("amount",amount); //money
		params.put("paytarget",paytarget); //paytype
		params.put("paychar",paychar);
		params.put("pwd",password); // userpwd
		params.put("billno",billNo); //订单号
		params.put("extrainfo",extrainfo); //扩展参数
		params.put("subject",subject); //商品名称
		params.put("serverid",serverId);
		params.put("istest",isTest); // 充值测试账号
		params.put("rolename",rolename);
		params.put("rolelevel",rolelevel);
		params.put("roleid",roleid);
		params.put("package",packageName);
		params.put("oaid", OaidHelper.getOaid());

		return request("https://api.gamesdk.example//Api/Member/CenterToPay",callback, params,appkey);
	}
	/**
	 * Returns nothing and drops the started task, so the callback is the only way to see the
	 * outcome; the app id, app key, user id and minute count all come from GlobalConfig.
	 */
	public void reportOnlineTime(Context context, String channel,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("ver",channel);
		params.put("imei",deviceInfo.getImei());
		params.put("appid",GlobalConfig.appId);
		params.put("oaid", OaidHelper.getOaid());
		params.put("udid",deviceInfo.getUdid());
		params.put("uid",GlobalConfig.userId);
		params.put("sessid",GlobalConfig.sessionId);
		params.put("minutetime",GlobalConfig.minuteTime);

		request("https://api.gamesdk.example//Api/Member/onlinetime",callback, params,GlobalConfig.appKey);
	}
	/**
	 * appId is a String here while most methods take an int; either way it is only stored as a map
	 * value.
	 */
	public void requestCertificate(Context context, String appId, String channel, String appKey, String uid, ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("ver",channel);
		params.put("imei",deviceInfo.getImei());
		params.put("appid",appId);
		params.put("oaid", OaidHelper.getOaid());
		params.put("sessid",GlobalConfig.sessionId);
		params.put("udid",deviceInfo.getUdid());
		params.put("uid",uid);

		request("https://api.gamesdk.example//Api/Member/getcertificate",callback, params,appKey);
	}
	/**
	 * uid comes from GlobalConfig.userId instead of an argument, unlike requestCertificate.
	 */
	public void verifyCertificate(Context context, String appId, String channel, String appKey, String realName,String idCard, ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("ver",channel);
		params.put("imei",deviceInfo.getImei());
		params.put("appid",appId);
		params.put("oaid", OaidHelper.getOaid());
		params.put("sessid",GlobalConfig.sessionId);
		params.put("udid",deviceInfo.getUdid());
		params.put("truename",realName);
		params.put("idcard",idCard);
		params.put("uid",GlobalConfig.userId);

		request("https://api.gamesdk.example//Api/Member/certificateverify",callback, params,appKey);
	}
	/**
	 * Sends the fullest device description of any request in this class; idfa, idfv and ua are
	 * always empty strings.
	 */
	public BaseTask requestFusionInit(Context context, int appid, String appkey,String channel,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("imei",deviceInfo.getImei());
		params.put("screen",deviceInfo.getScreen());
		params.put("serial",deviceInfo.getSerial());
		params.put("mobile",deviceInfo.getMobile());
		params.put("systeminfo",deviceInfo.getSystemInfo());
		params.put("requestid",System.currentTimeMillis());
		params.put("sysversion",deviceInfo.getSysVersion());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("model",deviceInfo.getModel());
		params.put("imsi",deviceInfo.getImsi());
		params.put("mac",deviceInfo.getMac());
		params.put("idfa","");
		params.put("idfv","");
		// "0" when DeviceInfo.isGenuine() returns true, "1" otherwise.
		params.put("iscrack",deviceInfo.isGenuine()?"0":"1");
		params.put("ua","");
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Common/FusionInit",callback, params,appkey);
	}
	public BaseTask requestFusionLogin(Context context, int appid,String appkey, String channel, String verinfo,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("verinfo",verinfo);
		params.put("oaid", OaidHelper.getOaid());

		return request("https://api.gamesdk.example//Api/Common/FusionLogin",callback, params,appkey);
	}
	/**
	 * 登陆
	 */
	public BaseTask requestLogin(Context context, int appid, String appkey,String channel, String username, String userpwd,ResponseCallback callback) {
		// Sends the user name and password under "uname" and "password", plus sdkFlag from
		// GlobalConfig, as requestPay does.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("uname",username);
		params.put("password",userpwd);
		params.put("oaid", OaidHelper.getOaid());
		params.put("sdkflag", GlobalConfig.sdkFlag);

		return request("https://api.gamesdk.example//Api/Common/Login",callback, params,appkey);
	}
	/**
	 * The new password goes under "pwd" and the SMS code under "verifycode"; from is passed
	 * through as given.
	 */
	public BaseTask requestResetPwd(Context context, int appid,String appkey, String channel, String mobile,String sms,String password,String from,ResponseCallback callback) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String,Object> params = new HashMap<>();
		params.put("appid",appid);
		params.put("ver",channel);
		params.put("device",deviceType);
		params.put("udid",deviceInfo.getUdid());
		params.put("sdkversion","1.0.0");
		params.put("pkversion",deviceInfo.getPackageVersion());
		params.put("requestid",System.currentTimeMillis());
		params.put("sessid", GlobalConfig.sessionId);
		params.put("token", GlobalConfig.token);
		params.put("mobile",mobile);
		params.put("verifycode",sms);
		params.put("pwd",password);
		params.put("from",from);
		params.put("oaid", OaidHelper.getOaid());
		return request("https://api.gamesdk.example//Api/Common/ResetPwd",callback, params,appkey);
	}

}
