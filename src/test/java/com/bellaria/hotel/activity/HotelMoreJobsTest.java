package com.bellaria.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.hotel.adapter.HotelCalendarAdapter;
import com.bellaria.hotel.bean.HotelCalendarBean;
import com.bellaria.view.ViewPager;
import com.util.date.TimeFormatUtil;
import com.veldebex.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

import support.AppTest;

/** Hotels: picking the stay in the calendar, a hotel's reviews and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class HotelMoreJobsTest {
	/**
	 * Milliseconds in a day. GMT+08:00 has no daylight saving, so adding DAY to a midnight there
	 * always lands on the next midnight.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/** The calendar counts days at midnight in China, where the app is used; the device here is far from it. */
	private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
	/**
	 * The JVM default zone is global, so the previous default is kept here and restored in
	 * tearDown; otherwise later tests would run in New York time.
	 */
	private TimeZone zone;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		// Midnight of a day in UTC+8 is 16:00 UTC on the day before, which is 11:00 or 12:00 of
		// that earlier day in New York. A date formatted in the device zone would therefore show
		// the previous day.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		AppTest.startServer();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** The search's dates open the calendar; a check-in and a check-out day come back and are searched. */
	@Test
	public void calendarReturnsTheChosenStay() {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.hotel_inandout_time).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		assertEquals(HotelCalendarActivity.class.getName(), asked.getComponent().getClassName());

		HotelCalendarActivity calendar = Robolectric.buildActivity(HotelCalendarActivity.class, asked).setup().get();
		// Check-in is tomorrow. The first click only records it and leaves the calendar open; the
		// click two days later ends the pick.
		long in = today() + DAY;
		clickDay(calendar, in);
		assertFalse(calendar.isFinishing());
		clickDay(calendar, in + 2 * DAY);
		assertTrue(calendar.isFinishing());
		// The result carries the check-in and check-out as midnight millis under "start" and
		// "end".
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		Intent stay = shadowOf(calendar).getResultIntent();
		assertEquals(in, stay.getLongExtra("start", 0));
		assertEquals(in + 2 * DAY, stay.getLongExtra("end", 0));

		// The calendar's result is handed to the search as if the calendar had returned, which
		// runs the search's result handling.
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, stay);
		// The search shows the check-in as its UTC+8 date. It then sends the check-out as a date
		// together with the number of nights, here 2 from start to end.
		assertEquals(chinaDate(in), text(search, R.id.hotel_order_in_time));
		search.findViewById(R.id.hotel_search_btn).performClick();
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals(chinaDate(in + 2 * DAY), found.getStringExtra("departureDate"));
		assertEquals(2, found.getIntExtra("dayCount", 0));
	}

	/** More than 30 nights is refused with the hotline dialog; 30 nights are taken. */
	@Test
	public void calendarRefusesMoreThanThirtyNights() {
		HotelCalendarActivity calendar = Robolectric.buildActivity(HotelCalendarActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		// Today is used as check-in here, so the 31-night end stays inside the days the calendar
		// lists.
		long in = today();
		clickDay(calendar, in);
		// Thirty-one days after check-in is 31 nights. The dialog appears and the calendar stays
		// open with check-in still held, so the next click of day 30 completes the stay.
		clickDay(calendar, in + 31 * DAY);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(calendar.isFinishing());

		clickDay(calendar, in + 30 * DAY);
		assertTrue(calendar.isFinishing());
		assertEquals(in + 30 * DAY, shadowOf(calendar).getResultIntent().getLongExtra("end", 0));
	}

	/** The details' review row lists the hotel's reviews from the server. */
	@Test
	public void reviewsListTheHotelsComments() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("hotelId", "H001")
				.putExtra("arrivalDate", "2026-12-01").putExtra("departureDate", "2026-12-03").putExtra("dayCount", 2);
		HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
		AppTest.settle();
		details.findViewById(R.id.hotel_details_comment_layout).performClick();
		Intent asked = shadowOf(details).getNextStartedActivity();
		assertEquals(HotelCommentListActivity.class.getName(), asked.getComponent().getClassName());

		HotelCommentListActivity comments = Robolectric.buildActivity(HotelCommentListActivity.class, asked).setup().get();
		AppTest.settle();
		// Hotel H001 starts with two reviews; commentSubmitReviewsTheOrder expects a third one
		// after sending.
		assertEquals(2, comments.mAdapter.getCount());
		View row = comments.mAdapter.getView(0, null, comments.listView.getListView());
		assertEquals("位置好，出门就是步行街", text(row, R.id.hotel_comment_item_content));
	}

	/** The gallery the details open shows the hotel's pictures with a counter that follows the page. */
	@Test
	public void galleryCountsThePictures() {
		// The gallery takes the picture paths as one comma-separated string plus the index to
		// start at.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("fileUrl", "upload/hotel/h001_1.jpg,upload/hotel/h001_2.jpg")
				.putExtra("position", 0);
		ImageZoomViewPagerActivity gallery = Robolectric.buildActivity(ImageZoomViewPagerActivity.class, intent).setup().get();
		// The counter shows the page index plus one over the number of paths, so page 0 of 2 reads
		// 1/2.
		assertEquals("1/2", text(gallery, R.id.position));
		((ViewPager) gallery.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertEquals("2/2", text(gallery, R.id.position));
	}

	/** The room pictures screen shows the room type and the count from its intent. */
	@Test
	public void roomPicturesShowTypeAndCount() {
		// pictureCount is passed as a string, while the room types and the pictures are string
		// arrays.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("roomType", new String[] { "高级大床房" })
				.putExtra("pictureCount", "2").putExtra("picture", new String[] { "upload/hotel/r01.jpg", "upload/hotel/r02.jpg" });
		HotelPictureActivity pictures = Robolectric.buildActivity(HotelPictureActivity.class, intent).setup().get();
		assertEquals("高级大床房", text(pictures, R.id.hotel_picture_room_type));
		assertEquals("1/2", text(pictures, R.id.hotel_picture_count));
	}

	/** Midnight today in China, as the calendar stores its days. */
	private static long today() {
		// The calendar is created in UTC+8 and cut to midnight, so the result does not depend on
		// the New York default set in setUp.
		Calendar calendar = Calendar.getInstance(CHINA);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static String chinaDate(long day) {
		// The pattern and zone are set here so the expected text matches a UTC+8 date, not one in
		// the device zone.
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(CHINA);
		return format.format(new java.util.Date(day));
	}

	/** Taps the calendar cell of the day as a person would. */
	private static void clickDay(HotelCalendarActivity calendar, long day) {
		// Walks the calendar's adapter rows, skipping title and week-header rows. Every other row
		// holds seven day slots, which may be null.
		ListView list = (ListView) calendar.findViewById(R.id.hotel_calendar_list);
		ListAdapter adapter = list.getAdapter();
		for (int p = 0; p < adapter.getCount(); p++) {
			HotelCalendarBean row = ((HotelCalendarAdapter) adapter).getItem(p);
			if (row.getTitleItem() != null || row.getWeekItem() != null) {
				continue;
			}
			for (int k = 0; k < 7; k++) {
				// The match is on exact millis, so day must be a UTC+8 midnight as produced by
				// today(); any other instant finds no cell.
				if (row.getItems()[k] != null && row.getItems()[k].getFullDate() == day) {
					// The row view is built from the adapter, and the k-th child of its cell
					// layout is clicked as the day's cell.
					View view = adapter.getView(p, null, list);
					((ViewGroup) view.findViewById(R.id.hotel_calendar_layout)).getChildAt(k).performClick();
					return;
				}
			}
		}
		// Reached only when no listed cell has that day, for example a date outside the range the
		// calendar shows.
		throw new AssertionError("no cell for " + TimeFormatUtil.formatDate(day));
	}

	/** Once the details' first picture has loaded, tapping it opens the gallery of all the hotel's pictures. */
	@Test
	public void detailsPictureOpensTheGallery() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("hotelId", "H001")
				.putExtra("arrivalDate", "2026-12-01").putExtra("departureDate", "2026-12-03").putExtra("dayCount", 2);
		HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
		AppTest.settle();
		// The details picture opens the gallery only once the hotel has loaded, hence the settle
		// call above.
		details.findViewById(R.id.hotel_details_picture).performClick();
		Intent asked = shadowOf(details).getNextStartedActivity();
		assertEquals(ImageZoomViewPagerActivity.class.getName(), asked.getComponent().getClassName());
		// The details pass every picture path of the hotel, joined by commas, in a single extra.
		assertEquals("upload/hotel/h001_1.jpg,upload/hotel/h001_2.jpg", asked.getStringExtra("fileUrl"));

		ImageZoomViewPagerActivity gallery = Robolectric.buildActivity(ImageZoomViewPagerActivity.class, asked).setup().get();
		assertEquals("1/2", text(gallery, R.id.position));
	}

	/** The city screen lists the server's cities; a searched city comes back to the search and is searched. */
	@Test
	public void searchCityPicksACity() {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.hotel_order_city).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		HotelSearchCityActivity cities = Robolectric.buildActivity(HotelSearchCityActivity.class, asked).setup().get();
		AppTest.settle();
		// The server lists two cities; typing one character and pressing the search button leaves
		// a single match.
		assertEquals(2, cities.items.size());
		((android.widget.EditText) cities.findViewById(R.id.search_edit)).setText("上");
		cities.findViewById(R.id.tmp_01).performClick();
		ListView results = (ListView) cities.findViewById(R.id.hotel_search_result_list);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());

		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("上海", text(search, R.id.hotel_order_city));
		search.findViewById(R.id.hotel_search_btn).performClick();
		// The search sends the picked city's id, not its name, as "cityId".
		assertEquals("0201", shadowOf(search).getNextStartedActivity().getStringExtra("cityId"));
	}

	/** Two rooms held till 16:00, both guests picked from the saved ones, the cost shown per night, then booked. */
	@Test
	public void fillOrderTakesRoomsGuestsAndHoldTime() {
		AppTest.login();
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("hotelId", "H001")
				.putExtra("arrivalDate", "2026-12-01").putExtra("departureDate", "2026-12-03").putExtra("dayCount", 2);
		HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
		AppTest.settle();
		((ListView) details.findViewById(R.id.hotel_details_listView)).performItemClick(null, 0, 0);
		HotelFillOrderActivity form = Robolectric.buildActivity(HotelFillOrderActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		AppTest.settle();

		form.findViewById(R.id.hotel_order_room_count_layout).performClick();
		// The room-count dialog offers three choices, and item 1 picks two rooms, as the
		// "roomCount" of 2 in the guest intent confirms below.
		ShadowAlertDialog rooms = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, rooms.getItems().length);
		rooms.clickOnItem(1);
		form.findViewById(R.id.hotel_order_room_staytime_layout).performClick();
		// Item 2 of the hold-time dialog is the 16:00 choice, which the form shows as its text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("16:00之前", text(form, R.id.hotel_order_room_staytime));

		form.findViewById(R.id.hotel_order_add).performClick();
		Intent asked = shadowOf(form).getNextStartedActivity();
		assertEquals(2, asked.getIntExtra("roomCount", 0));
		HotelCommonPeopleActivity guests = Robolectric.buildActivity(HotelCommonPeopleActivity.class, asked).setup().get();
		AppTest.settle();
		assertEquals(2, guests.mAdapter.getCount());
		guests.mPeopleList.performItemClick(null, 0, 0);
		guests.findViewById(R.id.title_right_text).performClick();
		// With two rooms and one guest picked, confirming is refused with a toast naming the one
		// missing guest; picking a second guest then lets it return.
		assertEquals("您预定2个房间，还差1个入住人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		guests.mPeopleList.performItemClick(null, 1, 0);
		guests.findViewById(R.id.title_right_text).performClick();
		// The guests' result is handed back to the form, which fills in the guest names from it.
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(guests).getResultIntent());

		form.findViewById(R.id.hotel_order_detail).performClick();
		HotelCostDetailActivity cost = Robolectric.buildActivity(HotelCostDetailActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The cost screen shows the total as the text form of a floating-point number, with one
		// decimal.
		assertEquals("1872.0", text(cost, R.id.hotel_cost_total1));

		((android.widget.EditText) form.findViewById(R.id.hotel_order_telephone)).setText("13800000001");
		form.findViewById(R.id.hotel_order_submit_btn).performClick();
		AppTest.settle();
		assertEquals(HotelOrderSubmittSuccessActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		com.google.gson.JsonArray orders = server.StandInServer.state().seed.getAsJsonObject("hotelOrders").getAsJsonArray(AppTest.USER);
		com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		// The stored guest field joins the two picked guests with a comma in pick order, and the
		// room count of 2 reaches the server.
		assertEquals("李雅,王明", order.get("liveMan").getAsString());
		assertEquals(2, order.get("roomCount").getAsInt());
	}

	/** The order detail cancels a booked order after confirming and shows the server's state; the same button then books the hotel again. */
	@Test
	public void orderInfoCancelsThenRebooks() {
		AppTest.login();
		HotelOrderInfoActivity info = Robolectric.buildActivity(HotelOrderInfoActivity.class,
				new Intent(Intent.ACTION_VIEW).putExtra("id", "HO1002")).setup().get();
		AppTest.settle();
		View button = info.findViewById(R.id.hotel_order_info_cancel_btn);
		assertEquals("取消订单", ((TextView) button).getText().toString());
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		// The server's record of HO1002 is looked up by id to check that it now holds status 0.
		for (com.google.gson.JsonElement order : server.StandInServer.state().seed.getAsJsonObject("hotelOrders").getAsJsonArray(AppTest.USER)) {
			if ("HO1002".equals(order.getAsJsonObject().get("id").getAsString())) {
				assertEquals(0, order.getAsJsonObject().get("status").getAsInt());
			}
		}
		assertEquals("已取消", text(info, R.id.hotel_order_info_state));

		// After the cancel the same button rebooks, starting the details of the order's hotel.
		button.performClick();
		Intent again = shadowOf(info).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("H001", again.getStringExtra("hotelId"));
	}

	/** The hotel list sorts by price (cheapest first, then dearest), by stars (fewest first), and back by recommendation. */
	@Test
	public void hotelListSortsByPriceStarsAndRecommendation() {
		HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.hotel_search_btn).performClick();
		HotelCityActivity city = Robolectric.buildActivity(HotelCityActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		AppTest.settle();
		ListView list = (ListView) city.findViewById(R.id.hotel_city_list);
		// A first price click sorts cheapest first, and a second click on it reverses the order;
		// stars sort fewest first.
		city.findViewById(R.id.hotel_city_sort_price).performClick();
		assertEquals("北京西站快捷酒店", firstHotel(list));
		city.findViewById(R.id.hotel_city_sort_price).performClick();
		assertEquals("北京国贸大酒店", firstHotel(list));
		city.findViewById(R.id.hotel_city_sort_star).performClick();
		assertEquals("北京西站快捷酒店", firstHotel(list));
		// Going back to recommended order is followed by a settle, so the order expected
		// afterwards is the one the server gives.
		city.findViewById(R.id.hotel_city_sort_recommend).performClick();
		AppTest.settle();
		assertEquals("北京王府井酒店", firstHotel(list));
	}

	/**
	 * Returns the name of the first HotelBean row, skipping rows of other types, and fails the
	 * test when there is none.
	 */
	private static String firstHotel(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof com.bellaria.hotel.bean.HotelListBean.HotelBean) {
				return ((com.bellaria.hotel.bean.HotelListBean.HotelBean) list.getAdapter().getItem(i)).getHotelName();
			}
		}
		throw new AssertionError("no hotel listed");
	}

	/** A review needs text; sent, it joins the hotel's reviews and the order counts as reviewed. */
	@Test
	public void commentSubmitReviewsTheOrder() {
		AppTest.login();
		HotelCommentSubmitActivity submit = Robolectric.buildActivity(HotelCommentSubmitActivity.class,
				new Intent(Intent.ACTION_VIEW).putExtra("orderId", "HO1001")).setup().get();
		// An empty review is refused with a toast, and the screen stays open.
		submit.findViewById(R.id.hotel_comment_submit_btn).performClick();
		assertEquals("请输入点评内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) submit.findViewById(R.id.hotel_comment_submit_content)).setText("干净安静");
		submit.findViewById(R.id.hotel_comment_submit_btn).performClick();
		AppTest.settle();
		assertEquals("点评成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isFinishing());
		// Hotel H001 had two reviews, so three after a single submit shows that the review was
		// stored under that hotel.
		assertEquals(3, server.StandInServer.state().seed.getAsJsonObject("hotelComments").getAsJsonArray("H001").size());
	}
}
