/*
 * Drives the login screen, and the screens reached from it, through Robolectric against the server
 * that AppTest.startServer brings up. Each test types into fields by id and clicks buttons, then
 * calls AppTest.settle so server answers are handled before it asserts. Results are read from the
 * latest toast, from loggedIn(), from the activity's finishing state and result code, and from the
 * next started intent. The stored login error count in AppPreferences carries state between
 * attempts and decides whether the captcha is needed.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.follow;
import static support.AppTest.loggedIn;
import static support.AppTest.seed;
import static support.AppTest.smsCode;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;

import com.bellaria.util.AppPreferences;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Signing in (account and phone) and getting a lost password back, from the cart tab's login. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {

	@Before
	public void setUp() {
		// Runs before each test, so every test starts with the server up and with its seeded
		// account, AppTest.USER with password 123456, ready to sign in.
		AppTest.startServer();
	}

	@Test
	public void accountLoginSignsInAndReturnsOk() {
		MemberLoginActivity login = AppTest.openLogin();
		type(login, R.id.login_username, AppTest.USER);
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_submit).performClick();
		// The toast, the login and the finish asserted below appear only after settle has let the
		// login request's answer be handled.
		AppTest.settle();

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loggedIn());
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// No screen is started next: without a loginTo extra the screen just finishes with
		// RESULT_OK for its caller, unlike the last test in this class.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void accountLoginChecksInOrderAndCountsFailures() {
		MemberLoginActivity login = AppTest.openLogin();
		// The first two clicks need no settle, because the empty-field checks toast at once with
		// no request, username before password.
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username, AppTest.USER);
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_password, "654321");
		login.findViewById(R.id.login_submit).performClick();
		// A wrong password goes to the server and raises the stored error count to 1.
		AppTest.settle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppPreferences.getLoginErrorTime(login));
		assertFalse(loggedIn());
	}

	@Test
	public void afterThreeFailuresTheCaptchaIsNeeded() {
		// A stored failure count of 3 set before opening makes the captcha required, so a right
		// password alone is refused with the captcha toast.
		AppPreferences.setLoginErrorTime(RuntimeEnvironment.getApplication(), 3);
		MemberLoginActivity login = AppTest.openLogin();
		type(login, R.id.login_username, AppTest.USER);
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());

		// seed("captcha") reads the captcha value from the server's seed data.
		type(login, R.id.activity_member_login_commond_verify_code_text, seed("captcha"));
		login.findViewById(R.id.login_submit).performClick();
		AppTest.settle();
		assertTrue(loggedIn());
		// A successful login resets the stored failure count from 3 to 0.
		assertEquals(0, AppPreferences.getLoginErrorTime(login));
	}

	@Test
	public void phoneLoginWithSmsCode() {
		MemberLoginActivity login = AppTest.openLogin();
		// The right tab switches to phone login; settle lets the switch finish before the phone
		// fields are typed into.
		login.findViewById(R.id.login_tab_right_layout).performClick();
		AppTest.settle();
		type(login, R.id.login_phone, AppTest.USER);
		type(login, R.id.login_check_code, seed("captcha"));
		// Asking for the SMS code needs the picture captcha typed above; once the code is sent,
		// the button is no longer clickable.
		login.findViewById(R.id.login_get_smscode).performClick();
		AppTest.settle();
		assertEquals("验证码已经发送您绑定的手机", ShadowToast.getTextOfLatestToast());
		assertFalse(login.findViewById(R.id.login_get_smscode).isClickable());

		// smsCode(USER) reads the code the server issued for that phone, so it must come after the
		// send above.
		type(login, R.id.login_verification_code, smsCode(AppTest.USER));
		login.findViewById(R.id.login_submit).performClick();
		AppTest.settle();
		assertTrue(loggedIn());
		assertTrue(login.isFinishing());
	}

	@Test
	public void phoneLoginRejectsBadPhoneAndWrongCode() {
		MemberLoginActivity login = AppTest.openLogin();
		login.findViewById(R.id.login_tab_right_layout).performClick();
		AppTest.settle();
		// A five-digit phone fails the local format check, so the toast is there with no settle.
		type(login, R.id.login_phone, "12345");
		login.findViewById(R.id.login_get_smscode).performClick();
		assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_phone, AppTest.USER);
		// No code was sent in this test, so 000000 is taken as not matching and the server refuses
		// it.
		type(login, R.id.login_verification_code, "000000");
		login.findViewById(R.id.login_submit).performClick();
		AppTest.settle();
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(loggedIn());
	}

	@Test
	public void forgottenPasswordIsResetBySms() {
		MemberLoginActivity login = AppTest.openLogin();
		login.findViewById(R.id.login_forget_password).performClick();
		// Each follow call moves on to the screen the previous one started, so the three reset
		// steps run in order.
		MemberForgetPasswordActivity first = follow(login, MemberForgetPasswordActivity.class);
		type(first, R.id.member_find_password_first_username, AppTest.USER);
		first.findViewById(R.id.member_find_password_first_next).performClick();
		AppTest.settle();

		MemberForgetPasswordNextActivity next = follow(first, MemberForgetPasswordNextActivity.class);
		type(next, R.id.member_find_password_second_check_code_text, seed("captcha"));
		next.findViewById(R.id.member_find_password_second_get_sms_code).performClick();
		AppTest.settle();
		type(next, R.id.member_find_password_second_sms_code_text, smsCode(AppTest.USER));
		next.findViewById(R.id.member_find_password_second_next).performClick();
		AppTest.settle();

		MemberForgetPasswordLastActivity last = follow(next, MemberForgetPasswordLastActivity.class);
		type(last, R.id.member_find_password_last_new_password, "abc123");
		// Mismatched entries are rejected on the screen before any request, so no settle is needed
		// before reading the toast.
		type(last, R.id.member_find_password_last_affirm_password, "abc124");
		last.findViewById(R.id.member_find_password_last_submit).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(last, R.id.member_find_password_last_affirm_password, "abc123");
		last.findViewById(R.id.member_find_password_last_submit).performClick();
		AppTest.settle();

		assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loggedIn());
		assertTrue(last.isFinishing());
		// The account keeps the password as HashUtil.hash(password, true), so a match shows the
		// reset stored abc123.
		assertEquals(com.util.tools.HashUtil.hash("abc123", true),
				AppTest.account().get("passwordMd5").getAsString());
	}

	@Test
	public void registrationTakesOnlyANewPhone() {
		MemberLoginActivity login = AppTest.openLogin();
		login.findViewById(R.id.login_register).performClick();
		MemberRegActivity reg = follow(login, MemberRegActivity.class);
		type(reg, R.id.member_reg_editText11, AppTest.USER);
		// USER is already registered, so the server refuses it with the already-registered toast.
		reg.findViewById(R.id.member_reg_nextStep).performClick();
		AppTest.settle();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.member_reg_editText11, "13912345678");
		reg.findViewById(R.id.member_reg_nextStep).performClick();
		AppTest.settle();
		Intent intent = shadowOf(reg).getNextStartedActivity();
		assertEquals(MemberRegVerificationActivity.class.getName(), intent.getComponent().getClassName());
		// A number the server does not know moves on to verification, carrying the phone in the
		// phoneNO extra.
		assertEquals("13912345678", intent.getStringExtra("phoneNO"));
	}

	@Test
	public void screenNeedingLoginOpensAfterTheLogin() {
		MemberGiftCouponActivity gift = Robolectric.buildActivity(MemberGiftCouponActivity.class).setup().get();
		// Nobody is logged in, so this layout opens the login screen with loginTo naming the
		// coupon screen; after the login, that screen starts instead of the login just returning.
		gift.findViewById(R.id.member_gift_coupon_favourable_layout).performClick();
		MemberLoginActivity login = follow(gift, MemberLoginActivity.class);
		assertEquals(MemberCouponNewEditionActivity.class.getName(), login.getIntent().getStringExtra("loginTo"));
		type(login, R.id.login_username, AppTest.USER);
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_submit).performClick();
		AppTest.settle();

		assertTrue(loggedIn());
		assertEquals(MemberCouponNewEditionActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
