// Stand-in for the UnionPay plugin's UPPayAssistEx (com.unionpay.UPPayAssistEx). startPay opens
// the stand-in pay screen UPPayStandInActivity for a result (request code 10), which hands back
// the extra "pay_result" = "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** mode "00" is production, "01" the test environment. Answers 0: the plugin is there. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, UPPayStandInActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
