/*
 * Requests runtime permissions for a calling activity and reports the outcome as its result. It
 * must be launched through the static startActivityForResult, because onCreate throws when the
 * permission array extra is absent. If every permission is already held, it finishes at once;
 * otherwise it asks the system. onRequestPermissionsResult then either finishes with the granted
 * result or shows a dialog whose only exit closes the screen.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.veldebex.activity.R;
import com.bellaria.util.PermissionChecker;

/**
 * 权限申请页
 */

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int PERMISSION_DENIEG = 1;
    public static final int PERMISSION_GRANTED = 0;
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限申请的请求码
    /**
     * Intent key under which the requested permission names travel from the launcher to onCreate.
     */
    private static final String EXTRA_PERMISSION = "com.veldebex365.activity"; // 权限参数
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    private PermissionChecker checkPermission;
    /**
     * Read from the "enforce" extra, defaulting to false.
     */
    boolean enforce;
    /**
     * 启动权限申请页
     * @param activity 发起的页面
     * @param currentCode 请求码
     * @param permissions 要申请的权限
     */
    public static void startActivityForResult(Activity activity, boolean enforce, int currentCode, String... permissions) {

        // Passes the permissions as a String array along with the enforce flag; currentCode
        // becomes the caller's request code in onActivityResult.
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permissions);
        intent.putExtra("enforce", enforce);
        ActivityCompat.startActivityForResult(activity, intent, currentCode, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        if(getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)){
            throw new RuntimeException("当前Activity需要使用静态的StartActivityForResult方法启动");
        }
        checkPermission = new PermissionChecker(this);
        String[] requestPermissions = getPermissions();
        enforce = getIntent().getBooleanExtra("enforce", false);
        if (!checkPermission.checkPermissions(requestPermissions)) {
            requestPermissions(requestPermissions);
        } else {
            allPermissionGranted();
        }
    }
    /**
     * The later setResult replaces the earlier one, so the caller receives 102 as the result code.
     */
    private void allPermissionGranted() {
        setResult(PERMISSION_GRANTED);
        setResult(102);
        finish();
    }
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSION);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, or any denial, leads to the exit dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionGranted(grantResults)) {
            allPermissionGranted();
        } else {
            showMissingPermissionExitDialog();
        }
    }
    private void showMissingPermissionExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("尊敬的用户");
        builder.setMessage("因相应权限未开启，为保证您的正常使用，请您在系统设置中开通权限或卸载后重新安装");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Not cancelable, so the only way out is the confirm button, which finishes without
        // setting a result here.
        builder.setCancelable(false);
        builder.show();
    }
    private boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty result array counts as fully granted, because no denial is found.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name to open its system settings page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
