/*
 * Reads the channel app id and key from the lx.properties asset and Base64-decodes them. Each call
 * opens and parses the file anew. A missing or empty key logs an error and ends the process with
 * System.exit(0). An IOException is printed, and the method then returns an empty string.
 */
package com.valnonix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.gartetra.utils.Base64;
import com.gartetra.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	public static String getAppId(Context context) {
		String appId = "";
		Properties props = new Properties();
		try (InputStream in = context.getAssets().open("lx.properties")) {
			props.load(in);
			// getProperty returns null for a missing key, and isEmpty treats that the same as an
			// empty value.
			appId = props.getProperty("third_appid");
			if (TextUtils.isEmpty(appId)) {
				Logger.error("参数配置错误，third_appid获取失败");
				System.exit(0);
			}
			appId = Base64.decode(appId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appId;
	}

	public static String getAppKey(Context context) {
		String appkey = "";
		Properties props = new Properties();
		// The file is read again on each call.
		try (InputStream in = context.getAssets().open("lx.properties")) {
			props.load(in);
			appkey = props.getProperty("third_appkey");
			if (TextUtils.isEmpty(appkey)) {
				Logger.error("参数配置错误，third_appkey获取失败");
				System.exit(0);
			}
			appkey = Base64.decode(appkey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appkey;
	}
}
