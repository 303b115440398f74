/*
 * Persists one account string in files/lx/data/account.dat by passing it through Base64.encode and
 * writing each resulting char as a space-separated binary number; readData reverses both steps.
 * Any read or decode failure makes readData return null. isDataValid and getUsers build on that
 * result, and getUsers splits the decoded text on # into user0, user1 and so on.
 */
package com.gartetra.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class LocalDataStore {
	/**
	 * 数据存储路径:应用私有目录 files/lx/data/，其他应用读不到
	 */
	private String baseDir = "";
	/**
	 * 文件名
	 */
	private String fileName = "";
	/**
	 * 目录
	 */
	private File dirFile;

	private File dataFile;

	public LocalDataStore(Context context) {
		baseDir = context.getFilesDir().getAbsolutePath() + "/lx/data/";
		fileName = "account.dat";
		dirFile = new File(baseDir);
		dataFile = new File(baseDir + fileName);
	}

	/**
	 * 把字符串转成二进制
	 * 
	 * @param str
	 *            输入
	 * @return
	 */
	public String toBinary(String str) {
		String result = "";
		// Each char becomes its code in binary plus a space, e.g. 'A' (65) gives "1000001 ", so
		// the result ends with a space.
		if (!"".equals(str)) {
			char[] strChar = str.toCharArray();
			int length = strChar.length;
			for (int i = 0; i < length; i++) {
				result += Integer.toBinaryString(strChar[i]) + " ";
			}
		}
		return result;
	}

	/**
	 * 保存账号信息：accountData为空时保存用户名、密码、登录时间的拼接，否则保存accountData
	 * 
	 * @param name
	 * @param pwd
	 * @param loginTime
	 * @param accountData
	 */
	public void save(String name, String pwd, String loginTime, String accountData) {

		// accountData must not be null, since getBytes below runs outside the try; the three parts
		// are joined with no separator.
		if ("".equals(accountData)) {
			accountData = name + "" + pwd + "" + loginTime;
		}
		String b64Str = Base64.encode(accountData.getBytes());
		b64Str = toBinary(b64Str);

		if (!dirFile.exists()) {
			// 创建目录
			dirFile.mkdirs();
		}
		String absolutePath = baseDir + fileName;
		try {
			// Opening without append replaces any earlier content.
			FileOutputStream fos = new FileOutputStream(absolutePath);
			fos.write(b64Str.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 校验本地存储文件是否合法
	 * 
	 * @return false表示不合法，true表示合法
	 */
	public boolean isDataValid() {

		String content = null;
		if (dataFile.exists()) {
			content = readData();
		}

		// A file that exists but cannot be read or decoded is deleted, so later checks return
		// false without reading it again.
		if (dataFile.exists() && content != null) {
			return true;
		} else if (dataFile.exists() && content == null) {
			dataFile.delete();
		}
		return false;
	}

	/**
	 * 读取本地存储账号信息
	 * 
	 * @return 读不出或解不开时返回null
	 */
	public String readData() {

		String res = "";

		try (FileInputStream fin = new FileInputStream(dataFile)) {
			InputStreamReader reader = new InputStreamReader(fin);

			// 建立一个字符缓冲区
			BufferedReader bReader = new BufferedReader(reader);
			StringBuffer sb = new StringBuffer();
			String line = null;

			// 每次读取一行
			while ((line = bReader.readLine()) != null) {
				// Lines are joined without separators; save writes no line breaks.
				sb.append(line);
			}

			res = sb.toString();

			res = binaryToText(res);
			res = Base64.decode(res);
			bReader.close();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}
		return res;
	}

	/**
	 * 二进制转换成字符串
	 * 
	 * @param string
	 * @return
	 */
	public String binaryToText(String string) {
		String[] tempStr = string.split(" ");
		StringBuilder result = new StringBuilder();
		for (String str : tempStr) {
			char[] tempChar = str.toCharArray();
			int sum = 0;
			for (int i = 0; i < tempChar.length; i++) {
				// Subtracting 48 maps '0' and '1' to 0 and 1, each shifted by its place: "1000001"
				// sums 64 + 1 = 65, 'A'. split drops the trailing empty piece left by toBinary's
				// final space.
				sum = sum + ((tempChar[i] - 48) << (tempChar.length - 1 - i));
			}
			result.append((char) sum);
		}
		return result.toString();
	}

	/**
	 * 获得存储的多个账号信息
	 * 
	 * @return
	 */
	public Map<String, String> getUsers() {
		Map<String, String> userNames = new HashMap<String, String>();
		try {
			String allStr = readData();
			// A null from readData makes split throw, which is caught, so a failure yields an
			// empty map; "a#b" gives user0=a and user1=b.
			String[] arrayOfUsers = allStr.split("#");
			for (int i = 0; i < arrayOfUsers.length; i++) {
				userNames.put("user" + i, arrayOfUsers[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userNames;
	}
}
