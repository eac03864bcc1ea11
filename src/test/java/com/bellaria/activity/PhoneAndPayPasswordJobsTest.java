/*
 * Walks the account security screens against the logged-in server: setting and changing the pay
 * password, binding and changing the phone, a registration code request, and binding and unbinding
 * QQ and Weixin. open() builds each screen from the intent the previous screen started, after
 * checking that the intent targets the expected class. Steps guarded by an SMS check start
 * MemberValidateActivity for a result. validate() fills it in with the code the server recorded,
 * and returnResult() carries its result back to the screen that started it, since separately built
 * activities do not pass results on by themselves. Each test ends by asserting account fields held
 * by the server.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.account;
import static support.AppTest.seed;
import static support.AppTest.smsCode;
import static support.AppTest.type;
import static support.AppTest.text;

import android.app.Activity;
import android.content.Intent;

import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.util.JsonUtils;
import com.util.tools.HashUtil;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Account security: pay password set / change and phone bind / change through MemberValidateActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPayPasswordJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static MemberAccountSecurityActivity openSecurity() {
		// Settling after setup lets the screen's account request finish, so its labels reflect the
		// account as the test left it.
		MemberAccountSecurityActivity security = Robolectric.buildActivity(MemberAccountSecurityActivity.class).setup().get();
		AppTest.settle();
		return security;
	}

	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// A failure here names the screen actually started, before any activity is built from a
		// wrong intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		AppTest.settle();
		return next;
	}

	/** Types the image captcha, sends the SMS code, types the code the server sent to phone and submits. */
	private static void validate(MemberValidateActivity validate, String phone) {
		// The captcha field must hold the seeded captcha before send is pressed; otherwise the
		// server refuses it, as wrongCaptchaAndWrongSmsCodeAreRefused shows.
		type(validate, R.id.member_pay_validate_smsCode, seed("captcha"));
		validate.findViewById(R.id.member_pay_validate_time).performClick();
		AppTest.settle();
		assertEquals("验证码已经发送您绑定的手机", ShadowToast.getTextOfLatestToast());
		// The code is read back from what the server sent to that phone, so the same helper serves
		// a check of the old number and of a new one.
		String code = smsCode(phone);
		type(validate, R.id.member_pay_validate_input, code);
		validate.findViewById(R.id.member_pay_validate_button).performClick();
		AppTest.settle();
	}

	/** Hands the validation screen's result back to the screen that started it. */
	private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity validate) {
		// receiveResult matches the result to its request by intent, so started.intent must be the
		// one returned by getNextStartedActivityForResult.
		shadowOf(caller).receiveResult(started.intent, shadowOf(validate).getResultCode(), shadowOf(validate).getResultIntent());
	}

	@Test
	public void settingThePayPassword() {
		MemberAccountSecurityActivity security = openSecurity();
		// With no pay password in the account, the label shows the set-up text and the click opens
		// the set-up screen directly, with no SMS check.
		assertEquals("设置E钱包支付密码", text(security, R.id.account_security_emoney_name));
		security.findViewById(R.id.account_security_emoney_layout).performClick();
		MemberAccountSecurityEmoneyPasswordSetUpActivity setUp = open(shadowOf(security).getNextStartedActivity(),
				MemberAccountSecurityEmoneyPasswordSetUpActivity.class);

		type(setUp, R.id.member_emoney_password_setup_edit, "abc123");
		type(setUp, R.id.member_emoney_password_setup_edit_again, "abc123");
		setUp.findViewById(R.id.member_emoney_password_setup_btn_sure).performClick();
		AppTest.settle();

		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(setUp).getResultCode());
		// The account keeps the value of HashUtil.hash(password, true), not the plain text.
		assertEquals(HashUtil.hash("abc123", true), account().get("payPasswordMd5").getAsString());
	}

	@Test
	public void payPasswordRulesComeInOrder() {
		MemberAccountSecurityEmoneyPasswordSetUpActivity setUp = open(new Intent(RuntimeEnvironment.getApplication(), MemberAccountSecurityEmoneyPasswordSetUpActivity.class)
				.putExtra("fromEmoney", true).putExtra("isBindingMobile", true), MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
		// An all-digit password fails the format check, which runs before the two fields are
		// compared.
		type(setUp, R.id.member_emoney_password_setup_edit, "123456");
		type(setUp, R.id.member_emoney_password_setup_edit_again, "123456");
		setUp.findViewById(R.id.member_emoney_password_setup_btn_sure).performClick();
		assertEquals("您的密码格式不正确!\n请输入6-18位由数字和字母组合的密码!", ShadowToast.getTextOfLatestToast());
		// Only the first field changes, so the format now passes but the fields differ, giving the
		// mismatch toast; neither click needs settle, and nothing is stored.
		type(setUp, R.id.member_emoney_password_setup_edit, "abc123");
		setUp.findViewById(R.id.member_emoney_password_setup_btn_sure).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(account().has("payPasswordMd5"));
	}

	@Test
	public void changingThePayPasswordAfterSmsCheck() {
		// A payPassword in the account switches the label to the change text and sends the click
		// through the SMS check first.
		account().addProperty("payPassword", "abc111");
		MemberAccountSecurityActivity security = openSecurity();
		assertEquals("修改E钱包支付密码", text(security, R.id.account_security_emoney_name));
		security.findViewById(R.id.account_security_emoney_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(security).getNextStartedActivityForResult();
		MemberValidateActivity validate = open(started.intent, MemberValidateActivity.class);
		validate(validate, AppTest.USER);
		// The validation screen sets RESULT_OK itself; the security screen starts the change
		// screen only after returnResult hands that result back.
		assertEquals(Activity.RESULT_OK, shadowOf(validate).getResultCode());

		returnResult(security, started, validate);
		MemberAccountSecurityEmoneyPasswordChangeActivity change = open(shadowOf(security).getNextStartedActivity(),
				MemberAccountSecurityEmoneyPasswordChangeActivity.class);
		type(change, R.id.member_account_security_emoney_new, "xyz789");
		type(change, R.id.member_account_security_emoney_new_again, "xyz789");
		change.findViewById(R.id.member_account_security_emoney_new_btn).performClick();
		AppTest.settle();

		// On success the change screen finishes and payPasswordMd5 holds the new hash.
		assertTrue(change.isFinishing());
		assertEquals(HashUtil.hash("xyz789", true), account().get("payPasswordMd5").getAsString());
	}

	@Test
	public void wrongCaptchaAndWrongSmsCodeAreRefused() {
		MemberValidateActivity validate = open(new Intent(RuntimeEnvironment.getApplication(), MemberValidateActivity.class)
				.putExtra("userPhone", AppTest.USER).putExtra("validateMode", 2), MemberValidateActivity.class);
		// A wrong captcha is refused as soon as send is pressed.
		type(validate, R.id.member_pay_validate_smsCode, "0");
		validate.findViewById(R.id.member_pay_validate_time).performClick();
		AppTest.settle();
		assertEquals("校验码填写错误", ShadowToast.getTextOfLatestToast());

		type(validate, R.id.member_pay_validate_smsCode, seed("captcha"));
		validate.findViewById(R.id.member_pay_validate_time).performClick();
		AppTest.settle();
		// The captcha now passes and a code is sent, but six zeros is refused, and the screen
		// stays open for another try.
		type(validate, R.id.member_pay_validate_input, "000000");
		validate.findViewById(R.id.member_pay_validate_button).performClick();
		AppTest.settle();
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(validate.isFinishing());
	}

	@Test
	public void changingTheBoundPhone() {
		MemberAccountSecurityActivity security = openSecurity();
		security.findViewById(R.id.account_security_bind_phone_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(security).getNextStartedActivityForResult();
		// Changing a bound phone takes two checks: first the current number, then the new one
		// after the bind screen.
		MemberValidateActivity oldPhone = open(started.intent, MemberValidateActivity.class);
		validate(oldPhone, AppTest.USER);
		returnResult(security, started, oldPhone);

		MemberAccountSecurityBindPhoneActivity bind = open(shadowOf(security).getNextStartedActivity(),
				MemberAccountSecurityBindPhoneActivity.class);
		type(bind, R.id.account_security_phone_number, "13700000009");
		bind.findViewById(R.id.account_security_phone_button).performClick();
		MemberValidateActivity newPhone = open(shadowOf(bind).getNextStartedActivity(), MemberValidateActivity.class);
		// The second check ends the flow: its screen finishes and the account's userPhone becomes
		// the new number.
		validate(newPhone, "13700000009");

		assertTrue(newPhone.isFinishing());
		assertEquals("13700000009", account().get("userPhone").getAsString());
	}

	@Test
	public void bindingAPhone() {
		// With userPhone removed and isBindingMobile set to false, the account is unbound, so the
		// click opens the bind screen directly with no check of an old number.
		account().remove("userPhone");
		account().addProperty("isBindingMobile", "false");
		MemberAccountSecurityActivity security = openSecurity();
		assertEquals("未绑定", text(security, R.id.account_security_bind_phone_state));
		security.findViewById(R.id.account_security_bind_phone_layout).performClick();
		MemberAccountSecurityBindPhoneActivity bind = open(shadowOf(security).getNextStartedActivity(),
				MemberAccountSecurityBindPhoneActivity.class);
		type(bind, R.id.account_security_phone_number, "13700000008");
		bind.findViewById(R.id.account_security_phone_button).performClick();
		MemberValidateActivity validate = open(shadowOf(bind).getNextStartedActivity(), MemberValidateActivity.class);
		validate(validate, "13700000008");

		assertTrue(validate.isFinishing());
		assertEquals("13700000008", account().get("userPhone").getAsString());
		assertEquals("true", account().get("isBindingMobile").getAsString());
	}

	@Test
	public void bindingAPhoneWithTheTemporaryRecommender() {
		account().remove("userPhone");
		account().addProperty("isBindingMobile", "false");
		// As the open-shop purchase check (BuyOpenShopCheckCallback) starts phone binding.
		BuyOpenShopGoodBindingInfo info = JsonUtils.fromJson2("{\"isBindMobile\":false,\"recState\":\"TEMP_REC\","
				+ "\"tempRecInfo\":{\"nickName\":\"小林\",\"loginId\":\"13900000002\",\"recCode\":\"YX10002\"}}",
				BuyOpenShopGoodBindingInfo.class);
		// The binding info rides on the intent with BindOrAlter 1, and the bind screen passes it
		// on so that the validation screen shows the recommender's nickname.
		MemberAccountSecurityBindPhoneActivity bind = open(new Intent(RuntimeEnvironment.getApplication(), MemberAccountSecurityBindPhoneActivity.class)
				.putExtra("BindOrAlter", 1).putExtra("buyOpenShopGoodBindingInfo", info), MemberAccountSecurityBindPhoneActivity.class);
		type(bind, R.id.account_security_phone_number, "13700000007");
		bind.findViewById(R.id.account_security_phone_button).performClick();
		MemberValidateActivity validate = open(shadowOf(bind).getNextStartedActivity(), MemberValidateActivity.class);
		assertEquals("小林", text(validate, R.id.activity_member_validate_temp_rec_nickname));
		validate(validate, "13700000007");

		assertTrue(validate.isFinishing());
		assertEquals("13700000007", account().get("userPhone").getAsString());
		// After binding, the temporary recommender's recCode is stored as the account's
		// parentName.
		assertEquals("YX10002", account().get("parentName").getAsString());
	}

	@Test
	public void registrationCodeRequestGoesToTheBlankMethod() {
		// MemberRegActivity starts this screen with the phone under "phoneNO"; both its requests
		// name a blank ("") method, which the server does not know.
		MemberRegVerificationActivity verification = open(new Intent(RuntimeEnvironment.getApplication(), MemberRegVerificationActivity.class)
				.putExtra("phoneNO", "13912345678"), MemberRegVerificationActivity.class);
		assertEquals("13912345678收到的短信验证码",
				text(verification, R.id.member_reg_verification_userPhoneNum));
		type(verification, R.id.member_reg_verification_graphVerNum, seed("captcha"));
		verification.findViewById(R.id.member_reg_verification_resend).performClick();
		AppTest.settle();
		// The failed request shows the network error toast and leaves the resend button enabled.
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertTrue(verification.findViewById(R.id.member_reg_verification_resend).isEnabled());
	}

	@Test
	public void qqIsBoundThenUnbound() {
		MemberAccountSecurityActivity security = openSecurity();
		// While QQ is unbound, the first click binds at once with no other screen; the second
		// click, now bound, opens the unbind screen.
		security.findViewById(R.id.account_security_bind_qq_layout).performClick();
		AppTest.settle();
		assertEquals("QQ已绑定", ShadowToast.getTextOfLatestToast());
		String nickName = account().get("qq_nickName").getAsString();
		assertEquals(nickName, text(security, R.id.account_security_bind_qq_state));

		security.findViewById(R.id.account_security_bind_qq_layout).performClick();
		LoosenThirdBindingActivity loosen = open(shadowOf(security).getNextStartedActivity(), LoosenThirdBindingActivity.class);
		assertEquals("QQ昵称:" + nickName,
				text(loosen, R.id.member_account_security_loosen_binding_name));
		// Submit only opens a dialog; the unbind is sent from its positive button, after which
		// isBindQQ is 0.
		loosen.findViewById(R.id.member_account_security_loosen_binding_submit).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(loosen.isFinishing());
		assertEquals("0", account().get("isBindQQ").getAsString());
	}

	@Test
	public void unbindingNeedsAPasswordOrPhoneFirst() {
		account().addProperty("isBindWx", "1");
		account().addProperty("wx_nickName", "微信用户A1");
		// With the account bound to Weixin but setPwdOrPhone at 0, submit shows a dialog titled
		// with the refusal, does not unbind, and leaves the screen open.
		account().addProperty("setPwdOrPhone", "0");
		MemberAccountSecurityActivity security = openSecurity();
		security.findViewById(R.id.account_security_bind_weixin_layout).performClick();
		LoosenThirdBindingActivity loosen = open(shadowOf(security).getNextStartedActivity(), LoosenThirdBindingActivity.class);
		loosen.findViewById(R.id.member_account_security_loosen_binding_submit).performClick();
		AppTest.settle();
		assertEquals("1", account().get("isBindWx").getAsString());
		assertFalse(loosen.isFinishing());
		assertEquals("您还没有完善信息,无法解绑微信账号!", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void weixinIsBoundThroughTheWeixinAnswer() {
		MemberAccountSecurityActivity security = openSecurity();
		security.findViewById(R.id.account_security_bind_weixin_layout).performClick();
		Intent answer = shadowOf(security).getNextStartedActivity();
		assertEquals(com.veldebex.activity.wxapi.WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXEntryActivity from the intent the security screen started completes the bind,
		// since the started activity is not run by itself.
		Robolectric.buildActivity(com.veldebex.activity.wxapi.WXEntryActivity.class, answer).setup();
		AppTest.settle();
		assertEquals("微信已绑定", ShadowToast.getTextOfLatestToast());
		assertEquals("1", account().get("isBindWx").getAsString());
		assertEquals(account().get("wx_nickName").getAsString(),
				text(security, R.id.account_security_bind_weixin_state));
	}
}
