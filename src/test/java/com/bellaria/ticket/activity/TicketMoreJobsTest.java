package com.bellaria.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.ticket.bean.TicketCalendarBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;
import support.AppTest;

/** Flight tickets: picking the day, the city search, the low-price calendar, saving and removing passengers. */
@RunWith(RobolectricTestRunner.class)
public class TicketMoreJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/** The search's date opens the calendar; the tapped day comes back and is shown. */
	@Test
	public void calendarReturnsTheChosenDay() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.ticket_departuredate).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		assertEquals(TicketCalendarAcitvity.class.getName(), asked.getComponent().getClassName());

		TicketCalendarAcitvity calendar = Robolectric.buildActivity(TicketCalendarAcitvity.class, asked).setup().get();
		Date day = inDays(3);
		clickDay((ListView) calendar.findViewById(R.id.listview), day);
		assertTrue(calendar.isFinishing());
		Intent picked = shadowOf(calendar).getResultIntent();
		assertEquals(day, picked.getSerializableExtra("selectedDate"));

		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, picked);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day),
				((TextView) search.findViewById(R.id.ticket_departuredate_select)).getText().toString());
	}

	/** The city screen's search box finds a city by name; tapping it takes it back to the search. */
	@Test
	public void citySearchFindsACityByName() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.ticket_destination).performClick();
		TicketCityActivity city = Robolectric.buildActivity(TicketCityActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		city.findViewById(R.id.search_edit).performClick();
		TicketCitySearchActivity find = Robolectric.buildActivity(TicketCitySearchActivity.class,
				shadowOf(city).getNextStartedActivity()).setup().get();
		((EditText) find.findViewById(R.id.search_edit)).setText("上海");
		find.findViewById(R.id.search_btn).performClick();
		AppTest.settle();

		LinearLayout rows = (LinearLayout) find.findViewById(R.id.ticket_search_list);
		assertEquals(1, rows.getChildCount());
		rows.getChildAt(0).findViewById(R.id.history_keywords).performClick();
		Intent back = shadowOf(find).getNextStartedActivity();
		assertEquals(TicketSearchActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("SHA", back.getStringExtra("cityCode"));
		TicketSearchActivity again = Robolectric.buildActivity(TicketSearchActivity.class, back).setup().get();
		assertEquals("上海", ((TextView) again.findViewById(R.id.ticket_destination_select)).getText().toString());
	}

	/** Letters search the city codes; a search without a match says so. */
	@Test
	public void citySearchByCodeAndNoMatch() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("setOutTo", "1")
				.putExtra("historyCityarr", new String[] { "北京", "上海", "广州" })
				.putExtra("historyCityCodearr", new String[] { "PAY", "SHA", "CAN" });
		TicketCitySearchActivity find = Robolectric.buildActivity(TicketCitySearchActivity.class, intent).setup().get();
		((EditText) find.findViewById(R.id.search_edit)).setText("pe");
		find.findViewById(R.id.search_btn).performClick();
		AppTest.settle();
		LinearLayout rows = (LinearLayout) find.findViewById(R.id.ticket_search_list);
		assertEquals("北京", ((TextView) rows.getChildAt(0).findViewById(R.id.history_keywords)).getText().toString());

		((EditText) find.findViewById(R.id.search_edit)).setText("广州");
		find.findViewById(R.id.search_btn).performClick();
		AppTest.settle();
		assertEquals("对不起，无此城市", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows.getChildCount());
	}

	/** The results' low-price calendar shows the route's prices; the tapped day is searched. */
	@Test
	public void lowPriceCalendarPicksTheDay() {
		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class, resultIntent()).setup().get();
		AppTest.settle();
		result.findViewById(R.id.ticket_lowprice_laypout).performClick();
		Intent asked = shadowOf(result).getNextStartedActivity();
		assertEquals(TicketLowpriceCalendarActivity.class.getName(), asked.getComponent().getClassName());

		TicketLowpriceCalendarActivity calendar = Robolectric.buildActivity(TicketLowpriceCalendarActivity.class, asked).setup().get();
		AppTest.settle();
		Date day = inDays(2);
		View cell = clickDay((ListView) calendar.findViewById(R.id.listview), day);
		assertEquals("¥680", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
		assertTrue(calendar.isFinishing());
		Intent picked = shadowOf(calendar).getResultIntent();
		assertEquals(day, picked.getSerializableExtra("selectedDate"));

		shadowOf(result).receiveResult(asked, Activity.RESULT_OK, picked);
		AppTest.settle();
		assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(day),
				((TextView) result.findViewById(R.id.ticket_nowday_title)).getText().toString());
		assertEquals(2, ((ListView) result.findViewById(R.id.ticket_result_list)).getAdapter().getCount());
	}

	/** A new passenger is saved on the server and listed when the passenger screen comes back. */
	@Test
	public void addPassengerSavesAndLists() {
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		passengers.findViewById(R.id.ticket_passenger_add_layout).performClick();
		TicketPassengerAddAndChangeActivity add = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				shadowOf(passengers).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.ticket_passenger_name)).setText("王明");
		((EditText) add.findViewById(R.id.ticket_passenger_cretentialnum)).setText("110101198505051234");
		add.findViewById(R.id.ticket_passenger_submit).performClick();
		AppTest.settle();
		assertTrue(add.isFinishing());
		JsonObject saved = savedPassengers().get(2).getAsJsonObject();
		assertEquals("王明", saved.get("pname").getAsString());
		assertEquals(1, saved.get("ptype").getAsInt());

		passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		assertEquals(3, ((ListView) passengers.findViewById(R.id.ticket_passenger_list)).getAdapter().getCount());
	}

	/** Editing a passenger saves the change under the same passenger. */
	@Test
	public void editPassengerSavesTheChange() {
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		row(passengers, 0).findViewById(R.id.item_passenger_edit).performClick();
		TicketPassengerAddAndChangeActivity change = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				shadowOf(passengers).getNextStartedActivity()).setup().get();
		assertEquals("李雅", ((EditText) change.findViewById(R.id.ticket_passenger_name)).getText().toString());
		((EditText) change.findViewById(R.id.ticket_passenger_name)).setText("李雅丽");
		change.findViewById(R.id.ticket_passenger_submit).performClick();
		AppTest.settle();
		assertTrue(change.isFinishing());
		assertEquals(2, savedPassengers().size());
		assertEquals("李雅丽", savedPassengers().get(0).getAsJsonObject().get("pname").getAsString());
	}

	/** The ID card rules, in the code's order: its form, the age against the ticket type, no infants. */
	@Test
	public void addPassengerChecksTheIdCard() {
		TicketPassengerAddAndChangeActivity add = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		EditText card = (EditText) add.findViewById(R.id.ticket_passenger_cretentialnum);
		((EditText) add.findViewById(R.id.ticket_passenger_name)).setText("王小明");
		View submit = add.findViewById(R.id.ticket_passenger_submit);

		card.setText("12345");
		submit.performClick();
		assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());

		card.setText("110101" + yearsAgo(5) + "0101123X");
		submit.performClick();
		assertEquals("身份证号与所选乘客类型不一致", ShadowToast.getTextOfLatestToast());

		card.setText("110101" + yearsAgo(1) + "01011236");
		submit.performClick();
		assertEquals("暂不支持购买婴儿票，请重新填写乘机人信息。", ShadowToast.getTextOfLatestToast());
		AppTest.settle();
		assertFalse(add.isFinishing());
		assertEquals(2, savedPassengers().size());
	}

	/** Removing a chosen passenger, after confirming, takes it out of the choice. */
	@Test
	public void deletePassengerLeavesTheChoice() {
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		row(passengers, 0).findViewById(R.id.item_passenger_check).performClick();
		TextView count = (TextView) passengers.findViewById(R.id.ticket_passenger_count);
		assertEquals("1", count.getText().toString());

		row(passengers, 0).findViewById(R.id.tikcet_passenger_delete_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", count.getText().toString());
		assertTrue(passengers.selectMans.isEmpty());
	}

	/** What the search screen sends for Beijing to Shanghai today. */
	private static Intent resultIntent() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		pickCity(search, R.id.ticket_departure, "北京", "PEK");
		pickCity(search, R.id.ticket_destination, "上海", "SHA");
		search.findViewById(R.id.searchbutton).performClick();
		return shadowOf(search).getNextStartedActivity();
	}

	private static void pickCity(TicketSearchActivity search, int side, String city, String code) {
		search.findViewById(side).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putExtra("selectedCity", city).putExtra("cityCode", code));
	}

	/** Midnight of the day so many days from today, as the calendars store their days. */
	private static Date inDays(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** Taps the calendar cell of the day as a person would and returns it. */
	private static View clickDay(ListView list, Date day) {
		ListAdapter adapter = list.getAdapter();
		for (int p = 0; p < adapter.getCount(); p++) {
			TicketCalendarBean row = (TicketCalendarBean) adapter.getItem(p);
			if (row.getTitleItem() != null || row.getWeekItem() != null) {
				continue;
			}
			for (int k = 0; k < 7; k++) {
				if (row.getItems()[k] != null && row.getItems()[k].getDate() != null && day.equals(row.getItems()[k].getDay())) {
					View cell = ((ViewGroup) adapter.getView(p, null, list).findViewById(R.id.ticket_calendar_layout)).getChildAt(k);
					cell.performClick();
					return cell;
				}
			}
		}
		throw new AssertionError("no cell for " + day);
	}

	private static View row(TicketPassengerActivity passengers, int position) {
		ListView list = (ListView) passengers.findViewById(R.id.ticket_passenger_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String yearsAgo(int years) {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - years);
	}

	private static JsonArray savedPassengers() {
		return StandInServer.state().seed.getAsJsonObject("flightPassengers").getAsJsonArray(AppTest.USER);
	}
}
