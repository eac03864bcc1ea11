/*
 * Exercises the receiving-address screens against the test server, with a logged-in user whose
 * server-side address list is read after each save or delete. The edit screen is filled through
 * typed fields and an area result handed back as if from the province picker. Saving then runs its
 * checks in a fixed order before posting. The picker chain is also walked screen by screen, with
 * each finished picker's result code and Intent fed back to the screen that started it, innermost
 * first. The manager list is tested for long-press deletion and for opening an entry to edit.
 */
package com.bellaria.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import support.AppTest;

/** Receiving addresses: add one with its checks, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
	/**
	 * The server-side record of the logged-in user; tests assert on its addresses list, not only
	 * on the screen.
	 */
	private State.User user;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		// Fetched after login, so it is the user the app is signed in as.
		user = AppTest.user();
	}

	private AddressEditActivity openEdit() {
		AddressEditActivity activity = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		// Lets any request the edit screen starts on open finish before the test types into it.
		AppTest.settle();
		return activity;
	}

	/**
	 * Sets the four text fields only; the area is set solely by a picker result.
	 */
	private static void fill(AddressEditActivity activity, String name, String detail, String post, String phone) {
		type(activity, R.id.edit_name, name);
		type(activity, R.id.edit_detail, detail);
		type(activity, R.id.edit_post, post);
		type(activity, R.id.edit_phone, phone);
	}

	/** The area the three pickers hand back (result code 111), picked from the tree of 119. */
	private static void pickArea(AddressEditActivity activity) {
		// Clicking the area field must start the province picker; its captured Intent is then used
		// as the request in receiveResult.
		activity.findViewById(R.id.edit_address_area).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectAddressProvinceActivity.class.getName(), picker.getComponent().getClassName());
		Intent data = new Intent().putExtra("provinceName", "上海").putExtra("cityName", "上海市")
				.putExtra("areaName", "黄浦区").putExtra("strProId", 2).putExtra("strCityId", 201)
				.putExtra("strAreaId", 20101);
		// Result code 111 with names and ids for 上海 / 上海市 / 黄浦区, handed back without running any
		// picker screen.
		shadowOf(activity).receiveResult(picker, 111, data);
	}

	@Test
	public void addAddressSavesItAndCloses() {
		AddressEditActivity activity = openEdit();
		fill(activity, "王五", "南京东路1号", "200001", "13912345678");
		pickArea(activity);

		// title_right_text is the save action.
		activity.findViewById(R.id.title_right_text).performClick();
		// The add request and its answer complete here, before the toast and the finishing state
		// are checked.
		AppTest.settle();

		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(1, user.addresses.size());
		// The area name from the picker result reaches the server as the area field.
		assertEquals("黄浦区", user.addresses.get(0).getAsJsonObject().get("area").getAsString());
	}

	@Test
	public void checksRunInOrder() {
		AddressEditActivity activity = openEdit();
		// With nothing filled, the name check fires first.
		activity.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

		fill(activity, "王五", "南京东路1号", "200001", "13912345678");
		activity.findViewById(R.id.title_right_text).performClick();
		// All text is valid but no area has been picked: the area check comes after the name and
		// before the postcode.
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

		pickArea(activity);
		// The area is now set; a five-digit postcode fails the six-digit check.
		fill(activity, "王五", "南京东路1号", "20001", "13912345678");
		activity.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入邮政编码(6位)", ShadowToast.getTextOfLatestToast());

		// A ten-digit phone fails the eleven-digit length check.
		fill(activity, "王五", "南京东路1号", "200001", "1391234567");
		activity.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入联系电话(11位)", ShadowToast.getTextOfLatestToast());

		// Eleven digits starting with 12 pass the length check but fail the mobile-number format
		// check.
		fill(activity, "王五", "南京东路1号", "200001", "12912345678");
		activity.findViewById(R.id.title_right_text).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts reached the server.
		assertEquals(0, user.addresses.size());
	}

	@Test
	public void longPressDeletesTheAddress() {
		// Seeds one address for the user through a helper of another test class.
		com.bellaria.order.activity.BalanceActivityTest.addAddress(user);
		AddressMangerActivity activity = Robolectric.buildActivity(AddressMangerActivity.class).setup().get();
		AppTest.settle();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Creates the list's child views so that getChildAt(0) returns a row for the long press.
		shadowOf(list).populateItems();
		// Calls the long-press listener directly for row 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除此地址？", shadowOf(dialog).getMessage().toString());

		// Confirming deletes the address on the server; the adapter is then expected to be empty
		// as well.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();

		assertEquals(0, user.addresses.size());
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Starts the screen a picker started for a result. */
	private static <T extends android.app.Activity> T startPicked(android.app.Activity from, Class<T> type) {
		// Takes the next Intent started for a result, checks its target, and builds that screen
		// from it, so each picker receives the extras its caller put in.
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands a picker's result back to the screen that started it. */
	private static void giveBack(android.app.Activity to, android.app.Activity picker) {
		// The picker must have finished itself after setting its result.
		assertTrue(picker.isFinishing());
		// Passes the picker's own starting Intent back as the request, together with its result
		// code and data.
		shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void areaIsPickedFromTheTreeProvinceCityArea() {
		AddressEditActivity activity = openEdit();
		activity.findViewById(R.id.edit_address_area).performClick();
		SelectAddressProvinceActivity province = startPicked(activity, SelectAddressProvinceActivity.class);
		// Position 0 of the province list; with the server's tree this leads to 北京.
		shadowOf((ListView) province.findViewById(R.id.activiy_address_select_listview)).performItemClick(0);
		SelectAddressCityActivity city = startPicked(province, SelectAddressCityActivity.class);
		shadowOf((ListView) city.findViewById(R.id.activiy_address_select_listview)).performItemClick(0);
		SelectAddressAreaActivity area = startPicked(city, SelectAddressAreaActivity.class);
		// Position 1 of the area list yields 西城区, whose id is 10102.
		shadowOf((ListView) area.findViewById(R.id.activiy_address_select_listview)).performItemClick(1);
		// Results go back innermost first: area to city, city to province, then province to the
		// edit screen, each screen passing on what it received.
		giveBack(city, area);
		giveBack(province, city);
		giveBack(activity, province);
		// The area field shows the province, city and area names joined by two spaces.
		assertEquals("北京  北京市  西城区", ((android.widget.TextView) activity.findViewById(R.id.edit_address_area)).getText().toString());

		fill(activity, "王五", "西单北大街1号", "100032", "13912345678");
		activity.findViewById(R.id.title_right_text).performClick();
		AppTest.settle();
		// The saved address carries the id of the picked area, 10102.
		assertEquals(10102, user.addresses.get(0).getAsJsonObject().get("area_id").getAsInt());
	}

	@Test
	public void editFromTheListSavesTheChange() {
		com.bellaria.order.activity.BalanceActivityTest.addAddress(user);
		AddressMangerActivity manager = Robolectric.buildActivity(AddressMangerActivity.class).setup().get();
		AppTest.settle();
		ListView list = (ListView) manager.findViewById(R.id.listView);
		// Builds row 0 and clicks its edit control, as a tap on the list row would.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_address_edit).performClick();
		Intent edit = shadowOf(manager).getNextStartedActivity();
		AddressEditActivity activity = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
		AppTest.settle();
		// The edit screen loads the seeded address and fills the name field from it.
		assertEquals("林小雅", ((EditText) activity.findViewById(R.id.edit_name)).getText().toString());

		type(activity, R.id.edit_detail, "王府井大街9号");
		activity.findViewById(R.id.title_right_text).performClick();
		AppTest.settle();
		// For an existing address the save is an update, so the modified toast is shown instead of
		// the added one.
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("王府井大街9号", user.addresses.get(0).getAsJsonObject().get("address").getAsString());
	}
}
