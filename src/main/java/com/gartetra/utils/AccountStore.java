/*
 * Keeps saved logins in one private SharedPreferences file as numbered triples account_N,
 * password_N and uid_N, starting at 1. getUsers reads them until the first empty account.
 * saveAccount rewrites the whole file with the new account first. getString returns "" for missing
 * keys, which both ends the read loop and is what hasAccounts tests.
 */
package com.gartetra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地账号存储(SharedPreferences)：lx_account_file_name 中 account_1、password_1、uid_1 为最近登录的账号
 */
public class AccountStore {
    private static final String ACCOUNT_FILE = "lx_account_file_name";
    private final Context context;

    public AccountStore(Context context) {
        this.context = context;
    }

    public String getString(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public void putString(String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getPassword(String key) {
        // Reads any key from the account file, for example "password_1" for the most recent login.
        return getString(ACCOUNT_FILE, key);
    }

    public boolean hasAccounts() {
        return !TextUtils.isEmpty(getString(ACCOUNT_FILE, "account_1"));
    }

    /**
     * 保存账号并排在第一位，去掉它之前的记录
     */
    public void saveAccount(String account, String password, String uid) {
        List<HashMap<String, String>> users = getUsers();
        // Walks backwards so that removing index i does not shift entries still to be checked;
        // every earlier record of the same account is dropped.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (account.equals(users.get(i).get("account"))) {
                users.remove(i);
            }
        }
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("account", account);
        user.put("password", password);
        user.put("uid", uid);
        // Example: stored [a, b, c] and saving b gives [b, a, c].
        users.add(0, user);

        // clear() drops all old keys, so a shorter list leaves no stale account_N behind; it takes
        // effect together with the new puts in one apply().
        SharedPreferences.Editor editor = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).edit().clear();
        for (int i = 0; i < users.size(); i++) {
            editor.putString("account_" + (i + 1), users.get(i).get("account"));
            editor.putString("password_" + (i + 1), users.get(i).get("password"));
            editor.putString("uid_" + (i + 1), users.get(i).get("uid"));
        }
        editor.apply();
    }

    public List<HashMap<String, String>> getUsers() {
        List<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
        // Stops at the first gap: if account_2 is empty, account_3 and beyond are never read.
        for (int i = 1; !TextUtils.isEmpty(getString(ACCOUNT_FILE, "account_" + i)); i++) {
            HashMap<String, String> user = new HashMap<String, String>();
            user.put("account", getString(ACCOUNT_FILE, "account_" + i));
            user.put("password", getString(ACCOUNT_FILE, "password_" + i));
            user.put("uid", getString(ACCOUNT_FILE, "uid_" + i));
            users.add(user);
        }
        return users;
    }
}
