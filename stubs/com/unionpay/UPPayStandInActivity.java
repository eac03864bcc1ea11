// Stand-in for the UnionPay plugin's pay screen: opened by the stand-in UPPayAssistEx, it closes
// at once with the extra "pay_result" = "cancel".
// Needs a manifest entry.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
