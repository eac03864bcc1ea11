// Stand-in for the camera QR/bar-code scanner CaptureActivity of the app's copy of ZXing's
// Android client (com.google.zxing.client.android.CaptureActivity). No camera is used: the
// "scanned" text is the launching Intent's extra "code", else the value "code" in the
// preferences file PREFS; it goes back in the result extra "code" with RESULT_OK. With neither,
// the scan counts as cancelled (RESULT_CANCELED, no data). Needs a manifest entry.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	/** Preferences file that may hold the text to "scan" under the key "code". */
	public static final String PREFS = "capture_stand_in";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra("code");
		if (code == null) {
			code = getSharedPreferences(PREFS, MODE_PRIVATE).getString("code", null);
		}
		if (code == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("code", code);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
