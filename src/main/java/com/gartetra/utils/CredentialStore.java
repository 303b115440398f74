/*
 * Singleton that writes an account and its password as two UTF-8 text lines to a file named after
 * the account, in an lx folder on external storage. Saving again replaces the earlier file, and
 * failures are only logged.
 */
package com.gartetra.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存一键注册的账号密码到 sdcard/lx/<账号>.txt，玩家可再次查看
 */
public class CredentialStore {
    private static CredentialStore instance;

    public static CredentialStore getInstance(Context context) {
        if (instance == null) {
            instance = new CredentialStore();
        }
        return instance;
    }

    public void save(String account, String password) {
        File dir = new File(Environment.getExternalStorageDirectory(), "lx");
        // The mkdirs result is not checked; if the folder cannot be created, the FileOutputStream
        // constructor throws and the catch logs it.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, account + ".txt"));
            out.write(("账号：" + account + "\n密码：" + password + "\n").getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            Logger.e("保存账号密码失败：" + e.getMessage());
        }
    }
}
