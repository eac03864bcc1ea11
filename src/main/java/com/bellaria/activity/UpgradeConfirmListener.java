/*
 * Downloads the upgrade package once the user confirms, writing it to upgrade.apk in the external
 * cache directory. onClick closes the dialog, shows the wait dialog and starts run on a new
 * thread. run streams from the URL held in activity.upgradeBean and reports percent progress to
 * mHandler as message 2000. On success it returns to the UI thread to close the wait dialog and
 * open the file. On any exception it closes the dialog there and sends message 3000.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * "Upgrade": downloads the release package (UpgradeBean url) behind the progress dialog. Progress
 * goes to the splash handler as message 2000 (arg1 = percent); a failed download sends 3000 (the
 * retry dialog); a finished one is handed to the installer (SplashActivity.openFile).
 */
class UpgradeConfirmListener implements DialogInterface.OnClickListener, Runnable {

	final SplashActivity activity;

	UpgradeConfirmListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.showWaitDialog();
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(activity.upgradeBean.getUrl()).openConnection();
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			File file = new File(activity.getExternalCacheDir(), "upgrade.apk");
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					// getContentLength gives -1 when the server sends no length, so progress is
					// reported only when the length is known. This also avoids dividing by zero.
					// Example: 4096 of 8192 bytes gives arg1 = 50.
					if (length > 0) {
						Message msg = activity.mHandler.obtainMessage(2000);
						msg.arg1 = (int) (done * 100 / length);
						activity.mHandler.sendMessage(msg);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			final String path = file.getAbsolutePath();
			// Dialog and installer work must run on the main thread, while this code is on the
			// download thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity.mDialog != null) {
						activity.mDialog.dismiss();
					}
					activity.openFile(path);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity.mDialog != null) {
						activity.mDialog.dismiss();
					}
				}
			});
			activity.mHandler.sendEmptyMessage(3000);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
