/*
 * Covers sign-in with QQ and WeChat through MemberLoginActivity. An unknown third-party id leads
 * to ThirdPartLoginBindAccountActivity, where the member either binds an existing account by name
 * and password or creates a new account. Each test checks the server-side account afterwards, logs
 * out only locally, and signs in again with the same third party. This proves that the stored QQ
 * openId or WeChat code now signs in at once. For a new WeChat account with no password, the
 * second sign-in opens DataInsufficientTipActivity, whose dialog leads to the account security
 * screen.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.follow;
import static support.AppTest.loggedIn;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;

import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** Signing in with QQ or WeChat, binding or creating an account for it, and the tip to complete it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartLoginJobsTest {

	/**
	 * Nobody signs in here: each test starts logged out and signs in only through the third-party
	 * paths.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/** Taps WeChat on the login screen and lets WeChat's answer come back to WXEntryActivity. */
	private static void weixinLogin(MemberLoginActivity login) {
		login.findViewById(R.id.login_weixin).performClick();
		// follow opens the screen that login started, which must be WXEntryActivity. Settling
		// afterwards lets its answer reach the login screen.
		follow(login, WXEntryActivity.class);
		AppTest.settle();
	}

	/**
	 * Types the password, then the account: the password's watcher sets the button's text colour
	 * from a blanked colour string once an account is there, so the password goes in first.
	 */
	private static void fill(ThirdPartLoginBindAccountActivity bind, String password) {
		// Clearing the account first matters on the second call: there the account field is
		// already filled, and the password watcher would otherwise run with an account present.
		type(bind, R.id.activity_thrid_login_binding_accountNum, "");
		type(bind, R.id.activity_thrid_login_binding_password, password);
		type(bind, R.id.activity_thrid_login_binding_accountNum, AppTest.USER);
		// The bind button becomes clickable only once both the account and the password are
		// filled.
		assertTrue(bind.findViewById(R.id.activity_thrid_login_binding_btn).isClickable());
	}

	@Test
	public void qqLoginOfANewQqIdBindsAnExistingAccount() {
		MemberLoginActivity login = AppTest.openLogin();
		login.findViewById(R.id.login_qq).performClick();
		AppTest.settle();
		// peek leaves the started intent in the queue, so follow can still take it to open the
		// bind screen.
		Intent intent = shadowOf(login).peekNextStartedActivity();
		// The default is true, so this passes only if the extra is present and set to false.
		assertFalse(intent.getBooleanExtra("fromWX", true));
		String openId = intent.getStringExtra("openOrUnionId");
		assertNotNull(openId);
		assertTrue(login.isFinishing());

		ThirdPartLoginBindAccountActivity bind = follow(login, ThirdPartLoginBindAccountActivity.class);
		assertEquals("亲爱的QQ用户：",
				text(bind, R.id.activity_third_login_binding_text1));
		fill(bind, "654321");
		bind.findViewById(R.id.activity_thrid_login_binding_btn).performClick();
		AppTest.settle();
		// A wrong password shows an error toast and leaves the member signed out, and the bind
		// screen stays open for another try.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(loggedIn());

		fill(bind, "123456");
		bind.findViewById(R.id.activity_thrid_login_binding_btn).performClick();
		AppTest.settle();
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loggedIn());
		assertEquals(AppTest.USER_ID, UserPrefs.getUserInfo(bind).getUserId());
		assertTrue(bind.isFinishing());
		// A successful bind stores the QQ id passed as openOrUnionId on the server account as
		// qqOpenId.
		assertEquals(openId, AppTest.account().get("qqOpenId").getAsString());

		// the bound QQ now signs in at once
		LoginManager.getInstance().setLoginState(false, bind);
		// Only the local login state was cleared, so the server still links this QQ id to the
		// account, and the login screen signs in and returns RESULT_OK without the bind screen.
		MemberLoginActivity again = AppTest.openLogin();
		again.findViewById(R.id.login_qq).performClick();
		AppTest.settle();
		assertTrue(loggedIn());
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
	}

	@Test
	public void weixinLoginCreatesAnAccountThenAsksToCompleteIt() {
		MemberLoginActivity login = AppTest.openLogin();
		weixinLogin(login);
		Intent intent = shadowOf(login).peekNextStartedActivity();
		assertTrue(intent.getBooleanExtra("fromWX", false));
		ThirdPartLoginBindAccountActivity bind = follow(login, ThirdPartLoginBindAccountActivity.class);
		assertEquals("亲爱的微信用户：",
				text(bind, R.id.activity_third_login_binding_text1));
		// The account count is taken before the create button, so the test can check that exactly
		// one account was added.
		int accounts = StandInServer.state().users.size();
		bind.findViewById(R.id.activity_thrid_login_binding_createAccountbtn).performClick();
		AppTest.settle();
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loggedIn());
		assertTrue(bind.isFinishing());
		assertEquals(accounts + 1, StandInServer.state().users.size());
		String userName = UserPrefs.getUserInfo(bind).getUserName();
		// The new account is found by the user name saved locally after login, and its wxCode must
		// be the id the login screen passed on.
		assertEquals(intent.getStringExtra("openOrUnionId"),
				StandInServer.state().users.get(userName).account.get("wxCode").getAsString());

		// the new account has no password or phone: signing in again shows the tip
		LoginManager.getInstance().setLoginState(false, bind);
		MemberLoginActivity again = AppTest.openLogin();
		weixinLogin(again);
		assertTrue(loggedIn());
		// Sign-in still succeeds, but the login screen also starts the tip screen, whose dialog
		// asks the member to set a login password.
		DataInsufficientTipActivity tip = follow(again, DataInsufficientTipActivity.class);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请在\"账户管理\">>\"账号安全\"里面完善用户信息:设置登录密码!",
				text(dialog, R.id.common_dialog_content));
		// The dialog's right button opens MemberAccountSecurityActivity and closes the tip screen.
		dialog.findViewById(R.id.common_dialog_right_btn).performClick();
		assertEquals(MemberAccountSecurityActivity.class.getName(),
				shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tip.isFinishing());
	}
}
