/*
 * Runs the launch sequence: on Android 6.0 and later it first requires storage, phone-state and
 * call permissions, then asks the server for an upgrade. goToAD posts message 1001 to
 * SplashHandler, which serves the ad from a six-hour SharedPreferences cache or fetches it with
 * requestDate. handleADJson then loads the ad image and passes the prepared SplashAdActivity
 * intent to SplashAdLoadCallback. Network replies go to callback objects (UpgradeCallback,
 * SplashDateCallback, BigAdvCallback) that are given a reference to this activity. The same
 * handler also drives the download progress dialog (2000) and the failed-download retry dialog
 * (3000).
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.upgrade.UpgradeBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.PermissionChecker;
import com.bellaria.util.PermissionRequester;
import com.bellaria.util.VersionUtils;
import com.util.json.JsonParser2;
import com.util.image.ApiRequest;
import com.util.image.ImageLoader;
import com.util.image.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

/**
 * 启动画面Activity
 */

public class SplashActivity extends BaseActivity {
    /**
     * Progress dialog created by showWaitDialog; message 2000 writes into it, so showWaitDialog
     * must have run before any 2000 message arrives.
     */
    ProgressDialog mDialog;

    /**
     * Upgrade data read by processUpdate for the dialog text and the enforce flag; it must be set
     * before processUpdate runs.
     */
    UpgradeBean upgradeBean;
    private PermissionChecker checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mHandler = new SplashHandler(this);
        super.onCreate(savedInstanceState);
        checkPermission = new PermissionChecker(this);
        checkPermission.setRationale(true);
        init();
    }

    /**
     * Permissions are only checked at runtime on Marshmallow or later; on older versions the
     * upgrade request goes out at once. When the check returns false, the request uses code 100,
     * and onActivityResult continues with the upgrade request only for code 100 with result 102.
     */
    private void init() {
        if (VersionUtils.isMarshmallowOrLater() && !checkPermission.checkPermissionsOrThrow(PermissionChecker.PERMISSION_WRITE_EXTERNAL_STORAGE
                , PermissionChecker.PERMISSION_READ_EXTERNAL_STORAGE
                , PermissionChecker.PERMISSION_READ_PHONE_STATE
                , PermissionChecker.PERMISSION_CALL_PHONE)) {
            PermissionRequester.request(checkPermission, this, 100);
        } else {
            requestUpgrade();

        }
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_splash);
    }

    final void goToAD() {
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * Static, with a weak reference, so pending messages do not keep the activity alive; once the
     * activity is gone, messages are ignored.
     */
    static class SplashHandler extends Handler {
        final WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity == null) return;
            // arg1 is the progress against a maximum of 100; for example, arg1 = 45 shows 45 of
            // 100.
            if (msg.what == 2000) {
                activity.mDialog.setMax(100);
                activity.mDialog.setProgress(msg.arg1);
            } else if (msg.what == 1001) {
                String adJson = activity.getADCache();
                // An empty string from getADCache means there is no fresh cache, so the ad is
                // fetched from the server; otherwise the cached JSON is used directly.
                if ("".equals(adJson)) {
                    activity.requestDate();
                } else {
                    activity.handleADJson(adJson);
                }
            } else if (msg.what == 3000) {
                // The retry dialog cannot be cancelled, its only button is the retry listener,
                // which is given this handler, and it is shown only while the activity is not
                // finishing.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("下载安装包失败");
                builder.setCancelable(false);
                builder.setPositiveButton("", new RetryDownloadListener(this));
                if (!activity.isFinishing())
                    builder.show();
            }
        }
    }

    final int getVersionCode() {
        // If the package lookup throws, the fallback 999999 is returned and sent as the current
        // version.
        int curVersionCode = 999999;
        try {
            curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curVersionCode;
    }

    public void showWaitDialog() {
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("正在下载安装包,请稍后...");
        mDialog.setIndeterminate(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setCancelable(false);
        if (!isFinishing())
            mDialog.show();
    }

    final void processUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(upgradeBean.getContent());//设置对话框描述信息

        builder.setPositiveButton("", new UpgradeConfirmListener(this));

        // An enforce value of "1" marks a mandatory upgrade with its own cancel listener; any
        // other value is treated as optional. Both variants are non-cancelable, so the user must
        // pick a button.
        if ("1".equals(upgradeBean.getEnforce())) {
            builder.setTitle("老版本已不可用,请升级");//设置对话框Title信息
            builder.setCancelable(false);
            builder.setNegativeButton("", new EnforcedUpgradeCancelListener(this));
        } else {
            builder.setTitle("");//设置对话框Title信息
            builder.setCancelable(false);
            builder.setNegativeButton("", new OptionalUpgradeCancelListener(this));
        }
        if (!isFinishing())
            builder.show();
    }

    final void openFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Stores the ad JSON together with the current time in milliseconds; getADCache uses that time
     * to expire the entry.
     */
    final void setADCache(String liststr) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("splashAD", liststr);
        Date date = new Date();
        editor.putLong("splashADDate", date.getTime());
        editor.commit();
    }

    private String getADCache() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Long time = prefs.getLong("splashADDate", 0);

        Date date = new Date();
        // Elapsed time is cut to whole hours by integer division, and the cache expires only above
        // 6. Saved 7 h ago gives 7 and returns empty; saved 6 h 59 min ago gives 6 and still
        // returns the cached JSON. With no saved time, the default 0 makes the age huge, so it
        // also returns empty.
        if (((date.getTime() - time) / 1000 / 60 / 60) > 6) {
            return "";
        }
        return prefs.getString("splashAD", "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every back-key event whose action is not ACTION_UP is consumed here; only the up event
        // reaches the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);

    }

    final void handleADJson(String json) {
        try {
            // Every failure path finishes the splash: a reply that isRetOK rejects, an ad that
            // does not parse, or any exception.
            if (isRetOK(json)) {
                Intent adIntent = new Intent(getContext(), SplashAdActivity.class);
                AdvListBean.AdvPlaceBean.AdvBean adv = JsonParser2.parseObject(json, "", AdvListBean.AdvPlaceBean.AdvBean.class);
                if (adv != null) {
                    final String imgUrl = ImageUrlBuilder.build(adv.imgUrl);
                    // The ad image is fetched first; SplashAdLoadCallback receives the ad and the
                    // prepared intent.
                    ApiRequest adImageRequest = new ApiRequest(imgUrl, new SplashAdLoadCallback(this, adv, adIntent));
                    ImageLoader.getInstance().load(adImageRequest);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void requestDate() {
        App app = (App) getApplication();

        // Parameters come from ApiClient.getCategoryList, are encoded with ParamEncoder and sent
        // as method "801"; SplashDateCallback handles the reply.
        Map<String, String> params = ApiClient.getInstance().getCategoryList(app);

        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("801", ParamEncoder.encode(params)).enqueue(new SplashDateCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 102) {
            requestUpgrade();
        }
    }

    private void requestUpgrade() {
        App app = (App) getApplication();

        // The current version code goes into the check-version parameters, and UpgradeCallback
        // handles the reply.
        Map<String, String> params = ApiClient.getInstance().checkVersion(getVersionCode(), app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("133", ParamEncoder.encode(params)).enqueue(new UpgradeCallback(this));

    }

    /**
     * Same request pattern as requestDate, but with getInvitationInfo parameters, method "1019"
     * and BigAdvCallback handling the reply.
     */
    final void requestBigAdv() {
        App app = (App) getApplication();

        Map<String, String> params = ApiClient.getInstance().getInvitationInfo(app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("1019", ParamEncoder.encode(params)).enqueue(new BigAdvCallback(this));

    }
}
