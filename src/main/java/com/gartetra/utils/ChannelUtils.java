/*
 * Finds the app's channel id and package name, and copies session and login address values between
 * GlobalConfig statics and AccountStore entries. getChannel scans the installed APK through
 * getChannelFromApk and reads assets/lx.properties only when that yields an empty string.
 * saveUserUrls writes the four LoginResponse addresses under lx_gameuser, and restoreUserUrls
 * reads the same keys back. The restore methods fill only GlobalConfig fields that are still
 * empty, so in-memory values win over stored ones.
 */
package com.gartetra.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 * 渠道号、包名等获取工具类
 */
public class ChannelUtils {

	/**
	 * 从本地数据中恢复会话信息（sessid、token）
	 * 
	 * @param context
	 */
	public static void restoreSession(Context context) {
		AccountStore store = new AccountStore(context);
		// Only an empty field is loaded, so a value already in GlobalConfig is kept; the sessid
		// key feeds createTime and token feeds upgradeTime.
		if (TextUtils.isEmpty(GlobalConfig.createTime)) {
			GlobalConfig.createTime = store.getString("lx_game", "sessid");
		}

		if (TextUtils.isEmpty(GlobalConfig.upgradeTime)) {
			GlobalConfig.upgradeTime = store.getString("lx_game", "token");
		}

	}

	/**
	 * 把登录时返回的地址信息缓存到本地
	 * @param context
	 * @param loginResponse
	 */
	public static void saveUserUrls(Context context, LoginResponse loginResponse) {
		AccountStore store = new AccountStore(context);
		// These keys must match the ones restoreUserUrls reads back.
		store.putString("lx_gameuser", "userurl", loginResponse.getUserUrl());
		store.putString("lx_gameuser", "orderurl", loginResponse.getOrderUrl());
		store.putString("lx_gameuser", "liboaurl", loginResponse.getLiboaUrl());
		store.putString("lx_gameuser", "serviceurl", loginResponse.getServiceUrl());

	}

	public static void restoreUserUrls(Context context) {
		// 从本地数据中，获取缓存的地址信息
		AccountStore store = new AccountStore(context);
		if (TextUtils.isEmpty(GlobalConfig.mobile)) {
			GlobalConfig.mobile = store.getString("lx_gameuser", "userurl");
		}
		if (TextUtils.isEmpty(GlobalConfig.nickname)) {
			GlobalConfig.nickname = store.getString("lx_gameuser", "orderurl");
		}
		if (TextUtils.isEmpty(GlobalConfig.timestamp)) {
			GlobalConfig.timestamp = store.getString("lx_gameuser", "liboaurl");
		}
		if (TextUtils.isEmpty(GlobalConfig.roleId)) {
			GlobalConfig.roleId = store.getString("lx_gameuser", "serviceurl");
		}

	}

	/**
	 * 获取渠道id，apk中没有时从assets/lx.properties的agent读取
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getChannel(Context ctx) {
		String channel = "";

		String channelFromApk = getChannelFromApk(ctx);
		if (!channelFromApk.equals("")) {
			channel = channelFromApk;
		} else {

			Properties properties = new Properties();
			try (InputStream in = ctx.getAssets().open("lx.properties")) {
				properties.load(in);
				// If the file has no agent key, getProperty returns null and so does this method;
				// a missing or unreadable file leaves the empty string.
				channel = properties.getProperty("agent");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return channel;
	}

	/**
	 * 从apk中获取多渠道的信息：查找名称中包含LxGamechannel的条目，取第一个下划线之后的部分
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelFromApk(Context context) {
		// 从apk包中获取
		String channelKey = "LxGamechannel";
		String sourceDir = context.getApplicationInfo().sourceDir;

		Logger.debug("utils--getChannel---sourceDir:" + sourceDir);

		String channelEntryName = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				int index = entryName.indexOf(channelKey);
				// index > 0 needs at least one character before the key, so an entry whose name
				// starts with LxGamechannel is skipped; the first match in zip order wins.
				if (index > 0) {
					channelEntryName = entryName;
					Logger.debug("==>" + entryName);
					break;
				}
			}
		} catch (IOException e) {
			Logger.error("utils--getChannel---e:" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String id = "";
		String[] array = channelEntryName.split("_");

		if (array != null && array.length >= 2) {
			// Everything after the first underscore is kept, so later underscores survive:
			// META-INF/LxGamechannel_a_b gives a_b. With no match the name is empty, split yields
			// one element, and the result is empty.
			id = channelEntryName.substring(array[0].length() + 1);
		} else {
			id = "";
		}

		return id;

	}

	/**
	 * 获取应用的包名packageName
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppPackageName(Context context) {
		String name = "";
		try {
			name = context.getPackageName();
			Logger.debug("getPackageName:" + name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

}
