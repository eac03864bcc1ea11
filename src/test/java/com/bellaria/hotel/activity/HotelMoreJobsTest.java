package com.bellaria.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/** The calendar counts days at midnight in China, where the app is used. */
	private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
	private TimeZone zone;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(CHINA);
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
		long in = today() + DAY;
		clickDay(calendar, in);
		assertFalse(calendar.isFinishing());
		clickDay(calendar, in + 2 * DAY);
		assertTrue(calendar.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		Intent stay = shadowOf(calendar).getResultIntent();
		assertEquals(in, stay.getLongExtra("start", 0));
		assertEquals(in + 2 * DAY, stay.getLongExtra("end", 0));

		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, stay);
		assertEquals(TimeFormatUtil.formatDate(in), text(search, R.id.hotel_order_in_time));
		search.findViewById(R.id.hotel_search_btn).performClick();
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals(TimeFormatUtil.formatDate(in + 2 * DAY), found.getStringExtra("departureDate"));
		assertEquals(2, found.getIntExtra("dayCount", 0));
	}

	/** More than 30 nights is refused with the hotline dialog; 30 nights are taken. */
	@Test
	public void calendarRefusesMoreThanThirtyNights() {
		HotelCalendarActivity calendar = Robolectric.buildActivity(HotelCalendarActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		long in = today();
		clickDay(calendar, in);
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
		assertEquals(2, comments.mAdapter.getCount());
		View row = comments.mAdapter.getView(0, null, comments.listView.getListView());
		assertEquals("位置好，出门就是步行街", ((TextView) row.findViewById(R.id.hotel_comment_item_content)).getText().toString());
	}

	/** The gallery the details open shows the hotel's pictures with a counter that follows the page. */
	@Test
	public void galleryCountsThePictures() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("fileUrl", "upload/hotel/h001_1.jpg,upload/hotel/h001_2.jpg")
				.putExtra("position", 0);
		ImageZoomViewPagerActivity gallery = Robolectric.buildActivity(ImageZoomViewPagerActivity.class, intent).setup().get();
		assertEquals("1/2", text(gallery, R.id.position));
		((ViewPager) gallery.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertEquals("2/2", text(gallery, R.id.position));
	}

	/** The room pictures screen shows the room type and the count from its intent. */
	@Test
	public void roomPicturesShowTypeAndCount() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("roomType", new String[] { "高级大床房" })
				.putExtra("pictureCount", "2").putExtra("picture", new String[] { "upload/hotel/r01.jpg", "upload/hotel/r02.jpg" });
		HotelPictureActivity pictures = Robolectric.buildActivity(HotelPictureActivity.class, intent).setup().get();
		assertEquals("高级大床房", text(pictures, R.id.hotel_picture_room_type));
		assertEquals("1/2", text(pictures, R.id.hotel_picture_count));
	}

	/** Midnight today in China, as the calendar stores its days. */
	private static long today() {
		Calendar calendar = Calendar.getInstance(CHINA);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** Taps the calendar cell of the day as a person would. */
	private static void clickDay(HotelCalendarActivity calendar, long day) {
		ListView list = (ListView) calendar.findViewById(R.id.hotel_calendar_list);
		ListAdapter adapter = list.getAdapter();
		for (int p = 0; p < adapter.getCount(); p++) {
			HotelCalendarBean row = ((HotelCalendarAdapter) adapter).getItem(p);
			if (row.getTitleItem() != null || row.getWeekItem() != null) {
				continue;
			}
			for (int k = 0; k < 7; k++) {
				if (row.getItems()[k] != null && row.getItems()[k].getFullDate() == day) {
					View view = adapter.getView(p, null, list);
					((ViewGroup) view.findViewById(R.id.hotel_calendar_layout)).getChildAt(k).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no cell for " + TimeFormatUtil.formatDate(day));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
