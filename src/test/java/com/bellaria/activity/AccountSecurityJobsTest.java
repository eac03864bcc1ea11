/*
 * Runs the settings screens in Robolectric with a logged-in user from AppTest. It walks from
 * settings to account security to the login password screen, and it covers logout. Each step takes
 * the screen started by the one before it through AppTest.follow, and it reads the server's copy
 * of the account to see what changed.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.follow;
import static support.AppTest.type;
import static support.AppTest.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.user.LoginManager;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Settings (as the member tab opens it): account security rows, changing the login password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Built from an explicit Intent, the way the member tab opens it. Calling settle lets the
	 * screen's load requests finish before anyone clicks.
	 */
	private static MemberSetUpActivity openSetUp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSetUpActivity.class);
		MemberSetUpActivity setUp = Robolectric.buildActivity(MemberSetUpActivity.class, intent).setup().get();
		AppTest.settle();
		return setUp;
	}

	/**
	 * On the way, this checks that the security screen shows the bound phone masked and WeChat as
	 * not bound.
	 */
	private MemberAccountSecurityLogPasswordActivity openLoginPassword() {
		MemberSetUpActivity setUp = openSetUp();
		setUp.findViewById(R.id.setup_account_security_layout).performClick();
		MemberAccountSecurityActivity security = follow(setUp, MemberAccountSecurityActivity.class);
		assertEquals("138****0001",
				text(security, R.id.account_security_bind_phone_state));
		assertEquals("未绑定",
				text(security, R.id.account_security_bind_weixin_state));
		security.findViewById(R.id.account_security_logPassword_layout).performClick();
		return follow(security, MemberAccountSecurityLogPasswordActivity.class);
	}

	@Test
	public void changingTheLoginPasswordAsksToSignInAgain() {
		MemberAccountSecurityLogPasswordActivity screen = openLoginPassword();
		type(screen, R.id.log_password_old, "123456");
		type(screen, R.id.log_password_new, "abc12345");
		type(screen, R.id.log_password_again, "abc12345");
		screen.findViewById(R.id.log_password_submit).performClick();
		AppTest.settle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录密码修改成功，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button runs its action through the main looper, so the looper has to be
		// idled before the result code and the server can be checked.
		ShadowLooper.idleMainLooper();
		assertEquals(111, shadowOf(screen).getResultCode());
		// The server keeps the password as an upper-case MD5, so the new password's hash must
		// equal what HashUtil gives for "abc12345" with upperCase true.
		assertEquals(com.util.tools.HashUtil.hash("abc12345", true),
				AppTest.account().get("passwordMd5").getAsString());
	}

	/**
	 * The screen checks the new password's length and characters first, then that both new entries
	 * match, and both checks happen on the phone before any request. Only a wrong old password
	 * reaches the server.
	 */
	@Test
	public void loginPasswordChecksInOrderAndServerRefusesWrongOld() {
		MemberAccountSecurityLogPasswordActivity screen = openLoginPassword();
		type(screen, R.id.log_password_old, "123456");
		type(screen, R.id.log_password_new, "abc");
		type(screen, R.id.log_password_again, "abc");
		screen.findViewById(R.id.log_password_submit).performClick();
		assertEquals("密码由6-16位数字和英语字母组成", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.log_password_new, "abc12345");
		type(screen, R.id.log_password_again, "abc12346");
		screen.findViewById(R.id.log_password_submit).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// The new field still holds "abc12345" from before, and the repeat now matches it, so both
		// local checks pass and only the server can refuse.
		type(screen, R.id.log_password_old, "000000");
		type(screen, R.id.log_password_again, "abc12345");
		screen.findViewById(R.id.log_password_submit).performClick();
		AppTest.settle();
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Confirming the logout dialog must clear the login state in LoginManager and finish the
	 * settings screen.
	 */
	@Test
	public void logoutSignsOut() {
		MemberSetUpActivity setUp = openSetUp();
		assertTrue(LoginManager.getInstance().isLogin(setUp));
		setUp.findViewById(R.id.setup_logOut_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(LoginManager.getInstance().isLogin(setUp));
		assertTrue(setUp.isFinishing());
	}
}
