/*
 * Covers the settings screens against the logged-in server: nickname, sex and recommender on the
 * personal file, real-name registration, the profile form, binding a temporary recommender from a
 * scanned invitation, and the customer service call. A test reaches each screen by clicking in the
 * previous one, and follow() picks up the activity that click started. Each test then checks
 * toasts, whether the screen finished, and account fields held by the server.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.account;
import static support.AppTest.follow;
import static support.AppTest.text;
import static support.AppTest.type;
import static support.AppTest.launch;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.bellaria.antuonym.activity.BindAntuonymRegistrationActivity;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** Settings: the personal file (nickname, sex), real-name registration, and the profile form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static MemberSetUpActivity openSetUp() {
		// Settling lets the screen's load finish, so labels such as the real-name state are
		// current.
		MemberSetUpActivity setUp = Robolectric.buildActivity(MemberSetUpActivity.class).setup().get();
		AppTest.settle();
		return setUp;
	}

	private static MemberPeopleInformationActivity openPersonalFile() {
		MemberSetUpActivity setUp = openSetUp();
		setUp.findViewById(R.id.setup_edit_information_layout).performClick();
		return follow(setUp, MemberPeopleInformationActivity.class);
	}

	@Test
	public void changingTheNickname() {
		MemberPeopleInformationActivity file = openPersonalFile();
		assertEquals("小雅", text(file, R.id.people_information_login_name));
		file.findViewById(R.id.people_information_login_name_layout).performClick();
		// One save screen serves each field, and it opens with the field's current value filled
		// in.
		MemberPeopleInformationSaveActivity save = follow(file, MemberPeopleInformationSaveActivity.class);
		assertEquals("小雅", text(save, R.id.people_information_save_value));
		type(save, R.id.people_information_save_value, "雅雅");
		save.findViewById(R.id.people_information_save_submit).performClick();
		AppTest.settle();

		assertTrue(save.isFinishing());
		assertEquals("雅雅", account().get("loginName").getAsString());
	}

	@Test
	public void changingTheSex() {
		MemberPeopleInformationActivity file = openPersonalFile();
		assertEquals("保密", text(file, R.id.people_information_gender));
		file.findViewById(R.id.people_information_gender_layout).performClick();
		// The sex field opens the same save screen, here edited through a radio group; choosing
		// the female button is stored as gender 1.
		MemberPeopleInformationSaveActivity save = follow(file, MemberPeopleInformationSaveActivity.class);
		((RadioGroup) save.findViewById(R.id.people_information_save_gender)).check(R.id.people_information_save_female);
		save.findViewById(R.id.people_information_save_submit).performClick();
		AppTest.settle();

		assertTrue(save.isFinishing());
		assertEquals("1", account().get("gender").getAsString());
	}

	@Test
	public void emptyValueAndUnknownRecommenderAreRefused() {
		MemberPeopleInformationActivity file = openPersonalFile();
		file.findViewById(R.id.people_information_parent_name_layout).performClick();
		MemberPeopleInformationSaveActivity save = follow(file, MemberPeopleInformationSaveActivity.class);
		// A single space counts as empty, and the refusal comes with no settle, so it is made on
		// the click before any request.
		type(save, R.id.people_information_save_value, " ");
		save.findViewById(R.id.people_information_save_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// A non-empty code goes to the server, which refuses an unknown recommender and leaves the
		// save screen open.
		type(save, R.id.people_information_save_value, "NOSUCH");
		save.findViewById(R.id.people_information_save_submit).performClick();
		AppTest.settle();
		assertEquals("推荐人不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(save.isFinishing());
	}

	@Test
	public void registeringTheRealName() {
		MemberSetUpActivity setUp = openSetUp();
		assertEquals("未登记", text(setUp, R.id.activity_setup_autonym_registration_text));
		setUp.findViewById(R.id.activity_setup_autonym_registration_layout).performClick();
		BindAntuonymRegistrationActivity bind = follow(setUp, BindAntuonymRegistrationActivity.class);
		type(bind, R.id.antuonym_registration_realname, "王小雅");
		type(bind, R.id.antuonym_registration_identitynum, "11010519900101002X");
		bind.findViewById(R.id.antuonym_registration_submit).performClick();
		AppTest.settle();

		assertEquals("实名登记成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing());
		assertEquals("王小雅", account().getAsJsonObject("certificate").get("realName").getAsString());
		// Newly built screens reload from the server, so both show the new registration.
		assertEquals("已登记", text(openSetUp(), R.id.activity_setup_autonym_registration_text));
		assertEquals("王小雅", text(openPersonalFile(), R.id.people_information_real_name));
	}

	@Test
	public void realNameChecksComeInOrder() {
		BindAntuonymRegistrationActivity bind = Robolectric.buildActivity(BindAntuonymRegistrationActivity.class).setup().get();
		// The name is checked before the ID number, and a three-digit number fails the ID check;
		// both checks run on the click, with no settle.
		type(bind, R.id.antuonym_registration_identitynum, "123");
		bind.findViewById(R.id.antuonym_registration_submit).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.antuonym_registration_realname, "王小雅");
		bind.findViewById(R.id.antuonym_registration_submit).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(account().has("certificate"));
	}

	@Test
	public void savingTheProfileForm() {
		MemberEditAcitivity edit = Robolectric.buildActivity(MemberEditAcitivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberEditAcitivity.class)).setup().get();
		AppTest.settle();
		assertEquals(AppTest.USER, text(edit, R.id.member_txt_phoneNumber));
		// Ten digits fails the eleven-digit rule on the click itself.
		type(edit, R.id.member_txt_phoneNumber, "1380000000");
		edit.findViewById(R.id.member_edit_save).performClick();
		assertEquals("联系电话为11位手机号码", ShadowToast.getTextOfLatestToast());

		type(edit, R.id.member_txt_phoneNumber, "13900000009");
		type(edit, R.id.member_txt_realname, "王 小雅");
		edit.findViewById(R.id.member_edit_save).performClick();
		AppTest.settle();

		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The space typed inside the real name is gone from the saved value.
		assertEquals("王小雅", account().get("realName").getAsString());
		assertEquals("13900000009", account().get("mobilePhone").getAsString());
	}

	/** As the home tab hands a scanned invitation link on: the code between "code=" and "&". */
	private static BindTemporaryRefereeActivity scanInvitation(String code) {
		MainActivityGroup main = launch();
		main.findViewById(R.id.fragment_home_image_qrcode).performClick();
		// The first request the home screen starts is answered with code 102, after which it
		// starts a second request whose OK result carries the scanned link.
		org.robolectric.shadows.ShadowActivity.IntentForResult permission = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(permission.intent, 102, null);
		org.robolectric.shadows.ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
		// For code YX10002 the link reads ...code=YX10002&from=qr, so the bind screen receives
		// YX10002.
		shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("code", "http://wx.shop.example/wx/invite.do?code=" + code + "&from=qr"));
		return follow(main, BindTemporaryRefereeActivity.class);
	}

	@Test
	public void scannedInvitationBindsTheTemporaryRecommender() {
		// Another server user is given the invitation code and a nickname, and the logged-in
		// account loses any tempRec, so after binding, tempRec comes from that user.
		JsonObject other = StandInServer.state().users.get("13900000002").account;
		other.addProperty("recCode", "YX10002");
		other.addProperty("loginName", "小林");
		account().remove("tempRec");
		BindTemporaryRefereeActivity bind = scanInvitation("YX10002");
		assertEquals("是否将会员：YX10002绑定为您的临时推荐人", text(bind, R.id.activity_bind_temporary_referee_text));
		bind.findViewById(R.id.activity_bind_temporary_referee_save).performClick();
		AppTest.settle();
		assertTrue(bind.isFinishing());
		assertEquals("小林", account().getAsJsonObject("tempRec").get("nickName").getAsString());
	}

	@Test
	public void unknownInvitationCodeIsRefusedAndCanBeTriedAgain() {
		// No server user has this code, so the save is refused; the screen stays open, and its
		// save button is clickable again for another try.
		BindTemporaryRefereeActivity bind = scanInvitation("YX99999");
		bind.findViewById(R.id.activity_bind_temporary_referee_save).performClick();
		AppTest.settle();
		assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
		assertTrue(bind.findViewById(R.id.activity_bind_temporary_referee_save).isClickable());
	}

	@Test
	public void serviceCallNeedsThePhonePermission() {
		MemberSetUpActivity setUp = openSetUp();
		setUp.findViewById(R.id.setup_custom_service_layout).performClick();
		// The call goes through a confirmation dialog, and while CALL_PHONE is not granted,
		// confirming only shows the permission toast.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals("请打开电话权限", ShadowToast.getTextOfLatestToast());

		// The started activities are cleared so the intent read next is the call started after the
		// grant, not anything left from the first attempt.
		shadowOf(setUp).clearNextStartedActivities();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		setUp.findViewById(R.id.setup_custom_service_layout).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		Intent call = shadowOf(setUp).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}
}
