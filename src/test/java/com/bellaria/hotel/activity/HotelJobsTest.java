package com.bellaria.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.hotel.bean.HotelListBean;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** Hotels: search, details and rooms, the order form, the order list. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/** Search from the home icon's screen: the default city's hotels, a tap opens the hotel. */
	@Test
	public void searchListsTheCityHotelsAndOpensOne() {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		// The search screen is used with its own default city, so the hotel list depends only on
		// that default and the server's data.
		search.findViewById(R.id.hotel_search_btn).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(HotelCityActivity.class.getName(), next.getComponent().getClassName());

		HotelCityActivity city = Robolectric.buildActivity(HotelCityActivity.class, next).setup().get();
		AppTest.settle();
		ListView list = (ListView) city.findViewById(R.id.hotel_city_list);
		// The adapter can hold rows that are not hotels, so the first hotel's position is found by
		// type instead of being taken as zero.
		int first = firstHotel(list.getAdapter());
		assertEquals("北京王府井酒店", ((HotelListBean.HotelBean) list.getAdapter().getItem(first)).getHotelName());
		// items is the activity's own list; the default city is expected to yield three hotels.
		assertEquals(3, city.items.size());

		// A null view and an id of 0 are enough because the click is told apart by its position
		// alone.
		list.performItemClick(null, first, 0);
		Intent details = shadowOf(city).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("H001", details.getStringExtra("hotelId"));
	}

	/** The details show the hotel from the server and its introduction; a room opens the room screen, which books. */
	@Test
	public void detailsShowTheHotelAndARoomLeadsToTheOrderForm() {
		HotelDetailsActivity details = openDetails();
		assertEquals("北京王府井酒店", text(details, R.id.hotel_details_name));
		assertEquals("2条", text(details, R.id.hotel_details_negative_count));
		details.findViewById(R.id.hotel_details_summary).performClick();
		HotelIntroduceActivity intro = Robolectric.buildActivity(HotelIntroduceActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		// Each introduction field is compared with two leading tab characters in front of the
		// text.
		assertEquals("\t\t免费WiFi、停车场、餐厅", text(intro, R.id.hotel_introduce_service));
		assertEquals("\t\t地铁1号线王府井站步行5分钟", text(intro, R.id.hotel_introduce_descript));
		assertEquals("\t\t酒店位于王府井步行街北口。", text(intro, R.id.hotel_introduce_content));

		Intent room = roomIntent(details);
		// The room reaches the next screen as a serializable extra under "roomBean", with the
		// hotel id travelling alongside it.
		assertEquals("高级大床房", ((com.bellaria.hotel.bean.HotelDetailsBean.RoomBean) room.getSerializableExtra("roomBean")).getName());
		HotelDetailsRoomActivity roomScreen = Robolectric.buildActivity(HotelDetailsRoomActivity.class, room).setup().get();
		roomScreen.findViewById(R.id.hotel_room_order_btn).performClick();
		Intent form = shadowOf(roomScreen).getNextStartedActivity();
		assertEquals(HotelFillOrderActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("H001", form.getStringExtra("hotelId"));
	}

	/** A filled form books the room: the success screen opens and the order is the user's. */
	@Test
	public void fillOrderBooksTheRoom() {
		// The user logs in first, so the submit gets past the login check that
		// fillOrderChecksLoginPhoneAndGuests shows failing.
		AppTest.login();
		HotelFillOrderActivity form = openForm();
		type(form, R.id.hotel_input_name_editText, "李雅");
		type(form, R.id.hotel_order_telephone, "13800000001");
		form.findViewById(R.id.hotel_order_submit_btn).performClick();
		AppTest.settle();

		Intent done = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderSubmittSuccessActivity.class.getName(), done.getComponent().getClassName());
		// The success screen receives the id of the newly created order as its "orderId" extra.
		assertEquals("HO2003", done.getStringExtra("orderId"));
		// The new order is read as the last entry of the user's array, which is where the check
		// expects a booking to be added.
		JsonObject order = lastOrder();
		assertEquals("李雅", order.get("liveMan").getAsString());
		assertEquals(1, order.get("status").getAsInt());
	}

	/** The form's checks, in the code's order: login, phone present and well formed, one guest per room. */
	@Test
	public void fillOrderChecksLoginPhoneAndGuests() {
		// There is no login yet, so the first submit must launch the login screen before any field
		// is checked.
		HotelFillOrderActivity form = openForm();
		View submit = form.findViewById(R.id.hotel_order_submit_btn);
		submit.performClick();
		assertEquals(MemberLoginActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// The same form is reused after the login. Each later submit passes the earlier rules and
		// stops at the next one that fails, which shows the order of the checks.
		AppTest.login();
		type(form, R.id.hotel_order_telephone, "12345");
		submit.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		type(form, R.id.hotel_order_telephone, "13800000001");
		submit.performClick();
		assertEquals("入住人不能为空", ShadowToast.getTextOfLatestToast());

		type(form, R.id.hotel_input_name_editText, "李雅");
		// roomCount is set to 2 while only one guest is named, so the guest count and the room
		// count differ.
		form.roomCount = 2;
		submit.performClick();
		assertEquals("您填写的入住人数和房间数不符，请重新填写", ShadowToast.getTextOfLatestToast());
		// The login launch was already taken off the queue above, so null here means none of the
		// failed submits started a screen.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	/** The order list cancels a booked order after confirming; the row then shows the server's state and offers rebooking. */
	@Test
	public void orderListCancelsABookedOrder() {
		AppTest.login();
		HotelOrderActivity orders = Robolectric.buildActivity(HotelOrderActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		assertEquals(2, orders.mAdapter.getCount());
		// The row is built straight from the adapter, so it shows the adapter's data at that
		// moment. It is built again after the cancel for the same reason.
		View row = orders.mAdapter.getView(0, null, orders.mOrderList.getListView());
		Button cancel = (Button) row.findViewById(R.id.hotel_order_item_cancel_btn);
		assertEquals("取消订单", cancel.getText().toString());

		cancel.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirming button of the dialog is what sends the cancel; the dialog alone changes
		// nothing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();

		// The first row is expected to be order HO1002, and status 0 is the cancelled state the
		// server stores for it.
		assertEquals(0, order("HO1002").get("status").getAsInt());
		row = orders.mAdapter.getView(0, null, orders.mOrderList.getListView());
		assertEquals("已取消", text(row, R.id.hotel_order_item_state));
		assertEquals("再次预定", ((Button) row.findViewById(R.id.hotel_order_item_cancel_btn)).getText().toString());
	}

	/** The order detail shows the order; a stayed, unreviewed order offers a review. */
	@Test
	public void orderInfoShowsTheOrder() {
		AppTest.login();
		// The order detail takes its order id under the extra "id", not under "orderId".
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("id", "HO1001");
		HotelOrderInfoActivity info = Robolectric.buildActivity(HotelOrderInfoActivity.class, intent).setup().get();
		AppTest.settle();
		assertEquals("已入住", text(info, R.id.hotel_order_info_state));
		assertEquals("H202404201001", text(info, R.id.hotel_order_info_aliscode));
		// Order HO1001 has been stayed in and not yet reviewed, so its comment button is expected
		// to open the review screen for that order.
		info.findViewById(R.id.hotel_order_info_comment_btn).performClick();
		Intent comment = shadowOf(info).getNextStartedActivity();
		assertEquals(HotelCommentSubmitActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("HO1001", comment.getStringExtra("orderId"));
	}

	/**
	 * Opens the details of hotel H001 for a two-night stay; dayCount is 2 to match the two dates.
	 * The settle call comes before the return so callers see the hotel loaded from the server.
	 */
	private static HotelDetailsActivity openDetails() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("hotelId", "H001")
				.putExtra("arrivalDate", "2026-12-01").putExtra("departureDate", "2026-12-03").putExtra("dayCount", 2);
		HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
		AppTest.settle();
		return details;
	}

	/**
	 * Clicks the first room in the details list and returns the intent that was started, after
	 * checking that it targets the room screen.
	 */
	private static Intent roomIntent(HotelDetailsActivity details) {
		ListView rooms = (ListView) details.findViewById(R.id.hotel_details_listView);
		rooms.performItemClick(null, 0, 0);
		Intent room = shadowOf(details).getNextStartedActivity();
		assertEquals(HotelDetailsRoomActivity.class.getName(), room.getComponent().getClassName());
		return room;
	}

	/**
	 * Chains the details screen and the room click, then builds the order form from the room
	 * intent. A non-null costDetailsBean shows that the form loaded its costs before any field is
	 * filled.
	 */
	private static HotelFillOrderActivity openForm() {
		Intent room = roomIntent(openDetails());
		HotelFillOrderActivity form = Robolectric.buildActivity(HotelFillOrderActivity.class, room).setup().get();
		AppTest.settle();
		assertNotNull(form.costDetailsBean);
		return form;
	}

	/**
	 * Returns the position of the first HotelBean row and fails the test when the list has no
	 * hotel at all.
	 */
	private static int firstHotel(ListAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof HotelListBean.HotelBean) {
				return i;
			}
		}
		throw new AssertionError("no hotel listed");
	}

	/**
	 * Returns the last order in the signed-in user's array of the server's seed. On an empty array
	 * the index is -1, and get throws.
	 */
	private static JsonObject lastOrder() {
		com.google.gson.JsonArray orders = StandInServer.state().seed.getAsJsonObject("hotelOrders").getAsJsonArray(AppTest.USER);
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	/**
	 * Scans the user's orders for a matching id and fails the test when there is none.
	 */
	private static JsonObject order(String id) {
		for (com.google.gson.JsonElement element : StandInServer.state().seed.getAsJsonObject("hotelOrders").getAsJsonArray(AppTest.USER)) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		throw new AssertionError("no order " + id);
	}
}
