/*
 * Contract for a permission request: the implementer supplies the permissions and a request code,
 * and is told of success or failure with a Context.
 */
package com.gartetra.utils;

import android.content.Context;

/**
 * 权限申请的参数与结果
 */
public interface PermissionListener {
    String[] getPermissions();

    int getPermissionsRequestCode();

    void requestPermissionsSuccess(Context context);

    void requestPermissionsFail(Context context);
}
