/*
 * Checks runtime permissions against the app context and remembers which ones the latest check
 * found denied. Callers run checkPermissions or checkPermissionsOrThrow, then read
 * getDeniedPermissions. The rationale flag is only stored and returned here.
 */
package com.bellaria.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限检查
 */
public class PermissionChecker {

    public static String
            PERMISSION_READ_CONTACTS = "android.permission.READ_CONTACTS",
            PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO",
            PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE",
            PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE",
            PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE",
            PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE",
            PERMISSION_CAMERA = "android.permission.CAMERA",
            PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    private final Context context;
    /**
     * Replaced by each check, and null until the first check runs.
     */
    private ArrayList<String> deniedPermissions;
    private boolean rationale;

    public PermissionChecker(Context context) {
        // Holds the application context rather than the one passed in, so a checker keeps no
        // Activity reference.
        this.context = context.getApplicationContext();
    }

    public boolean getRationale() {
        return rationale;
    }

    public void setRationale(boolean rationale) {
        this.rationale = rationale;
    }

    public boolean checkPermissions(String... permissions) {
        boolean isRight = true;
        // Every permission is checked instead of stopping at the first denial, so the list is
        // complete. With no arguments, the result is true and the list is empty.
        deniedPermissions = new ArrayList<>();  // 逐个检查，记录被拒绝的权限
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                deniedPermissions.add(permission);
                isRight = false;
            }
        }
        return isRight;
    }

    private boolean isPermissionDenied(String perm) {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, perm);
        // Only PERMISSION_DENIED counts, and any other result is treated as granted.
        return hasWriteContactsPermission == PackageManager.PERMISSION_DENIED;
    }

    public boolean checkPermissionsOrThrow(String... permissions) {
        // A null array is rejected here, whereas the for-each in checkPermissions would throw a
        // NullPointerException on it.
        if (permissions == null) {
            throw new RuntimeException("no permissions");
        }
        return checkPermissions(permissions);
    }

    public ArrayList<String> getDeniedPermissions() {
        return deniedPermissions;
    }

}
