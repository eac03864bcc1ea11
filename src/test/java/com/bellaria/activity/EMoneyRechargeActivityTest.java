package com.bellaria.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** E-wallet top-up: the amount checks before the recharge order is asked for. */
@RunWith(RobolectricTestRunner.class)
public class EMoneyRechargeActivityTest {
	private EMoneyRechargeActivity activity;

	@Before
	public void open() {
		AppTest.startServer();
		AppTest.login();
		activity = Robolectric.buildActivity(EMoneyRechargeActivity.class).setup().get();
	}

	private String recharge(String amount) {
		((TextView) activity.findViewById(R.id.e_recharge_edit)).setText(amount);
		activity.findViewById(R.id.e_recharge_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void amountMustBeAWholeNumberFrom10To50000() {
		assertEquals("请输入充值金额", recharge(""));
		assertEquals("充值金额只支持10-50000的整数", recharge("9"));
		assertEquals("充值金额只支持10-50000的整数", recharge("50001"));
	}
}
