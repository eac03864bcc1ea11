/*
 * Covers the rest of the flight-ticket screens after a login: the two calendars, the city screens,
 * day stepping and price sorting in the results, passenger upkeep, insurance and the invoice
 * address. Screens are built one by one from the intent the previous one started, and answers go
 * back through receiveResult. Several tests read or change StandInServer's seed directly, through
 * savedPassengers or the flightOrders array, to check what the screens saved or to add orders.
 * inDays and clickDay let a calendar test pick a day relative to today. resultIntent produces the
 * search screen's request for Beijing to Shanghai today.
 */
package com.bellaria.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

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
		// The departure date row starts the calendar for a result, and asked is kept so the answer
		// can be sent back.
		search.findViewById(R.id.ticket_departuredate).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		assertEquals(TicketCalendarAcitvity.class.getName(), asked.getComponent().getClassName());

		TicketCalendarAcitvity calendar = Robolectric.buildActivity(TicketCalendarAcitvity.class, asked).setup().get();
		// The day is three days ahead at midnight, so Date.equals can match both the calendar
		// cell's day and the returned extra.
		Date day = inDays(3);
		clickDay((ListView) calendar.findViewById(R.id.listview), day);
		// A tap on a day alone finishes the calendar with that date as selectedDate; no confirm
		// button is involved.
		assertTrue(calendar.isFinishing());
		Intent picked = shadowOf(calendar).getResultIntent();
		assertEquals(day, picked.getSerializableExtra("selectedDate"));

		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, picked);
		// The search shows the day as yyyy-MM-dd in the default locale, formatted here the same
		// way so the comparison holds in any time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day),
				text(search, R.id.ticket_departuredate_select));
	}

	/** The city screen's search box finds a city by name; tapping it takes it back to the search. */
	@Test
	public void citySearchFindsACityByName() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.ticket_destination).performClick();
		TicketCityActivity city = Robolectric.buildActivity(TicketCityActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		// Tapping the city screen's search box starts a separate search screen rather than typing
		// in place.
		city.findViewById(R.id.search_edit).performClick();
		TicketCitySearchActivity find = Robolectric.buildActivity(TicketCitySearchActivity.class,
				shadowOf(city).getNextStartedActivity()).setup().get();
		type(find, R.id.search_edit, "上海");
		find.findViewById(R.id.search_btn).performClick();
		// The lookup runs on the button, and it is settled before the rows are read.
		AppTest.settle();

		LinearLayout rows = (LinearLayout) find.findViewById(R.id.ticket_search_list);
		assertEquals(1, rows.getChildCount());
		// The rows are children of a LinearLayout, not a ListView. Tapping a row's keyword starts
		// the search screen anew, carrying the city, rather than setting a result.
		rows.getChildAt(0).findViewById(R.id.history_keywords).performClick();
		Intent back = shadowOf(find).getNextStartedActivity();
		assertEquals(TicketSearchActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("SHA", back.getStringExtra("cityCode"));
		// A search screen built from that intent takes the city it carries as its destination.
		TicketSearchActivity again = Robolectric.buildActivity(TicketSearchActivity.class, back).setup().get();
		assertEquals("上海", text(again, R.id.ticket_destination_select));
	}

	/** Letters search the city codes; a search without a match says so. */
	@Test
	public void citySearchByCodeAndNoMatch() {
		// The screen is built directly with setOutTo "1" and two parallel arrays: names and codes,
		// matched by index.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("setOutTo", "1")
				.putExtra("historyCityarr", new String[] { "北京", "上海", "广州" })
				.putExtra("historyCityCodearr", new String[] { "PAY", "SHA", "CAN" });
		TicketCitySearchActivity find = Robolectric.buildActivity(TicketCitySearchActivity.class, intent).setup().get();
		// The lower-case letters "pa" match a code, not a name: the row found is the city whose
		// code is PAY.
		type(find, R.id.search_edit, "pa");
		find.findViewById(R.id.search_btn).performClick();
		AppTest.settle();
		LinearLayout rows = (LinearLayout) find.findViewById(R.id.ticket_search_list);
		assertEquals("北京", ((TextView) rows.getChildAt(0).findViewById(R.id.history_keywords)).getText().toString());

		// A later search clears the old rows even when it finds nothing, so the same rows layout
		// is read as empty afterwards.
		type(find, R.id.search_edit, "广州");
		find.findViewById(R.id.search_btn).performClick();
		AppTest.settle();
		assertEquals("对不起，无此城市", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows.getChildCount());
	}

	/** The results' low-price calendar shows the route's prices; the tapped day is searched. */
	@Test
	public void lowPriceCalendarPicksTheDay() {
		// Built from resultIntent, so the results show the Beijing to Shanghai route for today.
		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class, resultIntent()).setup().get();
		AppTest.settle();
		result.findViewById(R.id.ticket_lowprice_laypout).performClick();
		Intent asked = shadowOf(result).getNextStartedActivity();
		assertEquals(TicketLowpriceCalendarActivity.class.getName(), asked.getComponent().getClassName());

		TicketLowpriceCalendarActivity calendar = Robolectric.buildActivity(TicketLowpriceCalendarActivity.class, asked).setup().get();
		// The low-price calendar loads the route's prices, so settle before a cell is read.
		AppTest.settle();
		Date day = inDays(2);
		View cell = clickDay((ListView) calendar.findViewById(R.id.listview), day);
		// Child 1 of the day cell holds its price text. ¥680 is the route's price two days ahead.
		assertEquals("¥680", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
		assertTrue(calendar.isFinishing());
		Intent picked = shadowOf(calendar).getResultIntent();
		assertEquals(day, picked.getSerializableExtra("selectedDate"));

		shadowOf(result).receiveResult(asked, Activity.RESULT_OK, picked);
		AppTest.settle();
		// The results title switches to the picked day in MM月dd日 form, and the route's two flights
		// are listed again for that day.
		assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(day),
				text(result, R.id.ticket_nowday_title));
		assertEquals(2, ((ListView) result.findViewById(R.id.ticket_result_list)).getAdapter().getCount());
	}

	/** A new passenger is saved on the server and listed when the passenger screen comes back. */
	@Test
	public void addPassengerSavesAndLists() {
		// Opened with no extras, the passenger screen lists the user's saved passengers once
		// settled.
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		passengers.findViewById(R.id.ticket_passenger_add_layout).performClick();
		TicketPassengerAddAndChangeActivity add = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				shadowOf(passengers).getNextStartedActivity()).setup().get();
		type(add, R.id.ticket_passenger_name, "王明");
		type(add, R.id.ticket_passenger_cretentialnum, "110101198505051234");
		add.findViewById(R.id.ticket_passenger_submit).performClick();
		AppTest.settle();
		assertTrue(add.isFinishing());
		// The new passenger is appended at index 2, after the two seeded ones. The name is stored
		// as pname, and ptype comes back as 1 with no type chosen on screen.
		JsonObject saved = savedPassengers().get(2).getAsJsonObject();
		assertEquals("王明", saved.get("pname").getAsString());
		assertEquals(1, saved.get("ptype").getAsInt());

		// A fresh passenger screen shows three rows: the two seeded passengers plus the one just
		// added.
		passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		assertEquals(3, ((ListView) passengers.findViewById(R.id.ticket_passenger_list)).getAdapter().getCount());
	}

	/** Editing a passenger saves the change under the same passenger. */
	@Test
	public void editPassengerSavesTheChange() {
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		// The edit button on row 0 opens the add-and-change screen already filled with that
		// passenger's name.
		row(passengers, 0).findViewById(R.id.item_passenger_edit).performClick();
		TicketPassengerAddAndChangeActivity change = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				shadowOf(passengers).getNextStartedActivity()).setup().get();
		assertEquals("李雅", ((EditText) change.findViewById(R.id.ticket_passenger_name)).getText().toString());
		type(change, R.id.ticket_passenger_name, "李雅丽");
		change.findViewById(R.id.ticket_passenger_submit).performClick();
		AppTest.settle();
		assertTrue(change.isFinishing());
		// The count staying at 2 shows that the edit replaced index 0 rather than adding another
		// passenger.
		assertEquals(2, savedPassengers().size());
		assertEquals("李雅丽", savedPassengers().get(0).getAsJsonObject().get("pname").getAsString());
	}

	/** The ID card rules, in the code's order: its form, the age against the ticket type, no infants. */
	@Test
	public void addPassengerChecksTheIdCard() {
		TicketPassengerAddAndChangeActivity add = Robolectric.buildActivity(TicketPassengerAddAndChangeActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		EditText card = (EditText) add.findViewById(R.id.ticket_passenger_cretentialnum);
		type(add, R.id.ticket_passenger_name, "王小明");
		View submit = add.findViewById(R.id.ticket_passenger_submit);

		// Five digits fail the format check before any age is looked at.
		card.setText("12345");
		submit.performClick();
		assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());

		// Six digits, a four-digit year from yearsAgo, 0101 and four more characters make 18. With
		// the year five back and a final X, the number passes the format check and fails the type
		// check.
		card.setText("110101" + yearsAgo(5) + "0101123X");
		submit.performClick();
		assertEquals("身份证号与所选乘客类型不一致", ShadowToast.getTextOfLatestToast());

		// A birth year one back passes both earlier checks and is refused as an infant.
		card.setText("110101" + yearsAgo(1) + "01011236");
		submit.performClick();
		assertEquals("暂不支持购买婴儿票，请重新填写乘机人信息。", ShadowToast.getTextOfLatestToast());
		// Settled so that any save would have gone through. The stored count staying at 2 shows
		// none of the three submits saved.
		AppTest.settle();
		assertFalse(add.isFinishing());
		assertEquals(2, savedPassengers().size());
	}

	/** Removing a chosen passenger, after confirming, takes it out of the choice. */
	@Test
	public void deletePassengerLeavesTheChoice() {
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		// Row 0 is ticked first, so that deleting it must also take it out of selectMans.
		row(passengers, 0).findViewById(R.id.item_passenger_check).performClick();
		TextView count = (TextView) passengers.findViewById(R.id.ticket_passenger_count);
		assertEquals("1", count.getText().toString());

		// The delete image is on a freshly built row view, and the confirm dialog's positive
		// button carries out the removal.
		row(passengers, 0).findViewById(R.id.tikcet_passenger_delete_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirm queued before the count is read again.
		// count still holds the TextView found earlier.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", count.getText().toString());
		assertTrue(passengers.selectMans.isEmpty());
	}

	/** What the search screen sends for Beijing, picked from the hot cities, to Shanghai today. */
	private static Intent resultIntent() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		// The departure goes through the real city screen: its first hot city is picked and its
		// result handed back as it is.
		search.findViewById(R.id.ticket_departure).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		TicketCityActivity city = Robolectric.buildActivity(TicketCityActivity.class, asked).setup().get();
		city.findViewById(R.id.ticket_city_hot1).performClick();
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		// The destination is answered directly, skipping the city screen.
		pickCity(search, R.id.ticket_destination, "上海", "SHA");
		search.findViewById(R.id.searchbutton).performClick();
		return shadowOf(search).getNextStartedActivity();
	}

	private static void pickCity(TicketSearchActivity search, int side, String city, String code) {
		// Unlike the helper in TicketJobsTest, this one does not check which screen the tap
		// started.
		search.findViewById(side).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putExtra("selectedCity", city).putExtra("cityCode", code));
	}

	/** Midnight of the day so many days from today, as the calendars store their days. */
	private static Date inDays(int days) {
		Calendar calendar = Calendar.getInstance();
		// The time of day is cleared before adding days, because Date.equals compares milliseconds
		// and any leftover time would miss every cell. inDays(0) is today at midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Adding to DAY_OF_MONTH rolls over into the next month or year: three days after the last
		// day of a month lands on the 3rd of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** Taps the calendar cell of the day as a person would and returns it. */
	private static View clickDay(ListView list, Date day) {
		ListAdapter adapter = list.getAdapter();
		for (int p = 0; p < adapter.getCount(); p++) {
			TicketCalendarBean row = (TicketCalendarBean) adapter.getItem(p);
			// Title and week-header rows hold no days and are skipped.
			if (row.getTitleItem() != null || row.getWeekItem() != null) {
				continue;
			}
			// A day row holds seven items, one per weekday column. Empty columns are null or have
			// no date, so both are checked before comparing.
			for (int k = 0; k < 7; k++) {
				if (row.getItems()[k] != null && row.getItems()[k].getDate() != null && day.equals(row.getItems()[k].getDay())) {
					// The cell is child k of the row's ticket_calendar_layout, so column k in the
					// bean is column k on screen. The row view is built fresh through getView.
					View cell = ((ViewGroup) adapter.getView(p, null, list).findViewById(R.id.ticket_calendar_layout)).getChildAt(k);
					cell.performClick();
					return cell;
				}
			}
		}
		// A day the calendar does not show fails the test, with that day in the message.
		throw new AssertionError("no cell for " + day);
	}

	private static View row(TicketPassengerActivity passengers, int position) {
		// Row views are built through the adapter rather than taken from the screen, so each call
		// gives a new view over the same data.
		ListView list = (ListView) passengers.findViewById(R.id.ticket_passenger_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String yearsAgo(int years) {
		// Returns only the year as text. In the current year Y, yearsAgo(5) is Y minus 5, spliced
		// into an ID number by addPassengerChecksTheIdCard.
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - years);
	}

	private static JsonArray savedPassengers() {
		// Reads the flightPassengers kept under AppTest.USER in StandInServer's seed; the tests
		// find two there before any change.
		return StandInServer.state().seed.getAsJsonObject("flightPassengers").getAsJsonArray(AppTest.USER);
	}

	/** The results step a day forward and back, never before today, and sort by price up, then down. */
	@Test
	public void resultsStepDaysAndSortByPrice() {
		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class, resultIntent()).setup().get();
		AppTest.settle();
		SimpleDateFormat label = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		TextView day = (TextView) result.findViewById(R.id.ticket_nowday_title);
		// Stepping back from today leaves the title on today, which is why no settle is needed
		// before checking it.
		result.findViewById(R.id.ticket_previousday_button).performClick();
		assertEquals(label.format(inDays(0)), day.getText().toString());
		// Stepping forward loads tomorrow's flights, which are read after settling; the route has
		// two flights that day as well.
		result.findViewById(R.id.ticket_nextday_button).performClick();
		AppTest.settle();
		assertEquals(label.format(inDays(1)), day.getText().toString());
		ListView flights = (ListView) result.findViewById(R.id.ticket_result_list);
		assertEquals(2, flights.getAdapter().getCount());
		result.findViewById(R.id.ticket_previousday_button).performClick();
		AppTest.settle();
		assertEquals(label.format(inDays(0)), day.getText().toString());

		// The first tap on the price header sorts by price up, putting CA1501 on top. A second tap
		// reverses the order, putting MU5102 on top.
		result.findViewById(R.id.ticket_result_price_layout).performClick();
		AppTest.settle();
		assertEquals("CA1501", ((com.bellaria.ticket.bean.TicketFlightListBean.AirFightInformation) flights.getAdapter().getItem(0)).getFlightNo());
		result.findViewById(R.id.ticket_result_price_layout).performClick();
		AppTest.settle();
		assertEquals("MU5102", ((com.bellaria.ticket.bean.TicketFlightListBean.AirFightInformation) flights.getAdapter().getItem(0)).getFlightNo());
	}

	/** An unpaid order's row pays its amount due through the payment screen as an air ticket. */
	@Test
	public void unpaidOrderRowOpensPayment() {
		// Adds an unpaid copy of the first order, with 790 due, to the user's stored orders before
		// the list is built.
		JsonArray mine = StandInServer.state().seed.getAsJsonObject("flightOrders").getAsJsonArray(AppTest.USER);
		JsonObject unpaid = mine.get(0).getAsJsonObject().deepCopy();
		unpaid.addProperty("aliasCode", "F90002");
		unpaid.addProperty("stateid", "未支付");
		unpaid.addProperty("needPayAmt", "790");
		mine.add(unpaid);
		TicketOrderActivity orders = Robolectric.buildActivity(TicketOrderActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		ListView list = ((coffee.frame.pull2refresh.XListView) orders.findViewById(R.id.list)).getListView();
		// The appended order shows in the first data row, since stored orders are listed newest
		// first.
		int position = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ticket_order_button).getVisibility());
		// The pay intent's orderPrice is the needPayAmt set above, 790, tagged AIR_TICKET like a
		// freshly placed order.
		row.findViewById(R.id.ticket_order_button).performClick();
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(com.bellaria.activity.ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("AIR_TICKET", pay.getStringExtra("business"));
		assertEquals("790", pay.getStringExtra("orderPrice"));
	}

	/** A hot city comes back to the search with its code, and heads the recent cities next time. */
	@Test
	public void hotCityIsPickedAndRemembered() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		search.findViewById(R.id.ticket_destination).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<TicketCityActivity> controller =
				Robolectric.buildActivity(TicketCityActivity.class, asked).setup();
		controller.get().findViewById(R.id.ticket_city_hot8).performClick();
		Intent picked = shadowOf(controller.get()).getResultIntent();
		assertEquals("西安", picked.getStringExtra("selectedCity"));
		assertEquals("SIA", picked.getStringExtra("cityCode"));
		// The first city screen goes through pause, stop and destroy, as when it is left. Then a
		// second instance is built from the same request intent, and it must show the picked city
		// first among the recent cities.
		controller.pause().stop().destroy();
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, picked);
		assertEquals("西安", text(search, R.id.ticket_destination_select));

		TicketCityActivity again = Robolectric.buildActivity(TicketCityActivity.class, asked).setup().get();
		assertEquals("西安", text(again, R.id.ticket_city_history_first));
	}

	/** The swap button exchanges the departure and the destination, and the search goes out for the swapped route. */
	@Test
	public void swapExchangesTheCities() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		pickCity(search, R.id.ticket_departure, "北京", "PAY");
		pickCity(search, R.id.ticket_destination, "上海", "SHA");
		search.findViewById(R.id.ticket_change).performClick();
		assertEquals("上海", text(search, R.id.ticket_departure_select));
		assertEquals("北京", text(search, R.id.ticket_destination_select));
		// The search intent carries codes, not names. After the swap, departureCode is SHA and the
		// destination extra is PAY.
		search.findViewById(R.id.searchbutton).performClick();
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals("SHA", found.getStringExtra("departureCode"));
		assertEquals("PAY", found.getStringExtra("destination"));
	}

	/** A passenger's insurance shares, picked on the insurance screen, are added to the form's total. */
	@Test
	public void insuranceSharesAddToTheTotal() {
		// Runs results, first flight, first cabin and passenger pick as in TicketJobsTest, but
		// starting from resultIntent's route.
		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class, resultIntent()).setup().get();
		AppTest.settle();
		((ListView) result.findViewById(R.id.ticket_result_list)).performItemClick(null, 0, 0);
		TicketDetailAcitivity detail = Robolectric.buildActivity(TicketDetailAcitivity.class,
				shadowOf(result).getNextStartedActivity()).setup().get();
		AppTest.settle();
		ListView cabins = (ListView) detail.findViewById(R.id.ticket_detail_list);
		cabins.getAdapter().getView(0, null, cabins).findViewById(R.id.ticket_detail_book).performClick();
		TicketFormActivity form = Robolectric.buildActivity(TicketFormActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		form.findViewById(R.id.ticket_form_add_passenger).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, pick).setup().get();
		AppTest.settle();
		ListView people = (ListView) passengers.findViewById(R.id.ticket_passenger_list);
		// Ticking row 0 and confirming gives one passenger, so the form starts at ¥790.
		people.getAdapter().getView(0, null, people).findViewById(R.id.item_passenger_check).performClick();
		passengers.findViewById(R.id.ticket_passenger_botton).performClick();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(passengers).getResultIntent());
		assertEquals("¥790", text(form, R.id.ticket_form_total_price));

		ListView chosen = (ListView) form.findViewById(R.id.ticket_form_passenger_list);
		// Each chosen passenger row has its own insurance link; row 0 asks for this passenger's
		// shares.
		chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.item_ticket_policy_insurance).performClick();
		Intent asked = shadowOf(form).getNextStartedActivity();
		assertEquals(TicketInsuranceDetailActivity.class.getName(), asked.getComponent().getClassName());
		TicketInsuranceDetailActivity insurance = Robolectric.buildActivity(TicketInsuranceDetailActivity.class, asked).setup().get();
		ListView amounts = (ListView) insurance.findViewById(R.id.ticket_insurance_amount);
		// Choosing the third amount, index 2, and confirming raises the total by 40, from ¥790 to
		// ¥830.
		amounts.getAdapter().getView(2, null, amounts).findViewById(R.id.ticket_insurance_list_choose).performClick();
		insurance.findViewById(R.id.ticket_insurance_sure).performClick();
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(insurance).getResultIntent());
		assertEquals("¥830", text(form, R.id.ticket_form_total_price));
	}

	/** The delivery address checks, in the code's order: name, 11 digits, phone form, then an area must be chosen. */
	@Test
	public void invoiceAddressIsChecked() {
		TicketInvoiceActivity invoice = Robolectric.buildActivity(TicketInvoiceActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		View submit = invoice.findViewById(R.id.ticket_invoice_submit);
		// Submitting blank fails on the name first. Each later step fixes one field and trips the
		// next rule.
		submit.performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		type(invoice, R.id.ticket_invoice_username, "李雅");
		// Seven digits fail the 11-digit rule.
		type(invoice, R.id.ticket_invoice_mobile, "1380000");
		submit.performClick();
		assertEquals("请输入联系电话(11位)", ShadowToast.getTextOfLatestToast());
		// Eleven characters with hyphens pass the length rule but fail the phone-form rule.
		type(invoice, R.id.ticket_invoice_mobile, "138-0000-00");
		submit.performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(invoice, R.id.ticket_invoice_mobile, "13800000001");
		// With name, phone and street valid, the missing area is the last rule left, and the
		// screen stays open.
		type(invoice, R.id.ticket_invoice_address, "王府井大街1号");
		submit.performClick();
		assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
		assertFalse(invoice.isFinishing());
	}

	/** Started as the form starts it, the area pickers read city.json: province, city, area are shown and the address goes back whole. */
	@Test
	public void invoiceAreaPickersFillTheAddress() {
		// Uses an explicit intent for the class, as the form does, not a bare ACTION_VIEW, and
		// settles before any field is typed or picker opened.
		TicketInvoiceActivity invoice = Robolectric.buildActivity(TicketInvoiceActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TicketInvoiceActivity.class)).setup().get();
		AppTest.settle();
		type(invoice, R.id.ticket_invoice_username, "李雅");
		type(invoice, R.id.ticket_invoice_mobile, "13800000001");
		type(invoice, R.id.ticket_invoice_address, "王府井大街1号");
		// The city row refuses until a province is chosen.
		invoice.findViewById(R.id.ticket_invoice_city_tablerow).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		// Province 0, its city 0 and that city's area 1 are picked in this order, since each list
		// depends on the choice before it.
		pickArea(invoice, R.id.ticket_invoice_province_tablerow, 0);
		pickArea(invoice, R.id.ticket_invoice_city_tablerow, 0);
		pickArea(invoice, R.id.ticket_invoice_area_tablerow, 1);
		assertEquals("北京", text(invoice, R.id.ticket_invoice_province));
		assertEquals("北京市", text(invoice, R.id.ticket_invoice_city));
		assertEquals("西城区", text(invoice, R.id.ticket_invoice_area));

		invoice.findViewById(R.id.ticket_invoice_submit).performClick();
		assertTrue(invoice.isFinishing());
		Intent back = shadowOf(invoice).getResultIntent();
		// address joins province, city, area and street with nothing between them. addreeStr joins
		// the same four with commas.
		assertEquals("北京北京市西城区王府井大街1号", back.getStringExtra("address"));
		assertEquals("北京,北京市,西城区,王府井大街1号", back.getStringExtra("addreeStr"));
	}

	private static void pickArea(TicketInvoiceActivity invoice, int row, int which) {
		// Taps the row to open its list dialog, then clicks item which on the latest AlertDialog.
		// Each call therefore relies on the tap having opened a new dialog.
		invoice.findViewById(row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}
}
