/*
 * Permission checker. It asks the listener which permissions it needs and collects those not yet
 * granted. If none are missing, it calls requestPermissionsSuccess at once. Otherwise it asks the
 * system for only the missing ones with the listener's request code, and the answer arrives in the
 * activity's permission callback.
 */
package com.gartetra.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查：申请尚未授予的权限，全部已授予时直接回调成功
 */
public class LogHelper {
    private final PermissionListener listener;

    /**
     * The activity passed here is not stored; checkPermissions takes its own activity argument.
     */
    public LogHelper(Activity activity, PermissionListener listener) {
        this.listener = listener;
    }

    public void checkPermissions(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : listener.getPermissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list from the listener also lands here and counts as success.
        if (missing.isEmpty()) {
            listener.requestPermissionsSuccess(activity);
        } else {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), listener.getPermissionsRequestCode());
        }
    }
}
