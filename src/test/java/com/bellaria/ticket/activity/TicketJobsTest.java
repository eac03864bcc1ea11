/*
 * Walks the flight-ticket screens after a login. Each test builds the screens it needs from the
 * intent the previous screen started, or from a bare ACTION_VIEW intent. formIntent runs search,
 * results and cabin detail to produce the order form's intent, which three tests reuse. pickCity
 * returns a city as the city screen's answer without building that screen, and check ticks a
 * passenger row. Tests read or grow the server seed directly where they need more orders, and call
 * AppTest.settle() before reading what a step loaded. Validation cases assert on the toast or
 * dialog shown and on no screen having been started.
 */
package com.bellaria.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.widget.TextView;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketOrderInfoBean;
import com.bellaria.ticket.bean.TicketSpaceFlightInformationBean;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Flight tickets: search to a cabin, the order form to payment, the orders. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/** From/to picked, today's flights listed, a flight's cabins shown, booking opens the form. */
	@Test
	public void searchFindsFlightsAndBooksACabin() {
		// The flight and cabin ride to the form as serializable extras: the first listed flight,
		// CA1501, and its first cabin at 680.
		Intent form = formIntent();
		assertEquals(TicketFormActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("CA1501", ((TicketFlightListBean.AirFightInformation) form.getSerializableExtra("flightBean")).getFlightNo());
		assertEquals("680", ((TicketSpaceFlightInformationBean.Cabins) form.getSerializableExtra("Cabin")).getCabinPrice());
	}

	/** The same city on both ends is refused with a dialog; nothing is searched. */
	@Test
	public void searchRefusesTheSameCity() {
		// A bare ACTION_VIEW intent carries no extras, so the search starts from its defaults,
		// which formIntent shows are Beijing to Shanghai.
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		pickCity(search, R.id.ticket_departure, "北京", "PAY");
		pickCity(search, R.id.ticket_destination, "北京", "PAY");
		search.findViewById(R.id.searchbutton).performClick();
		// The refusal is an AlertDialog that holds the message in its title. The search button
		// shows it at once, so no settle comes first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("出发城市与到达城市不能相同!", shadowOf(dialog).getTitle().toString());
		// Null here proves no search started, because each pickCity call already took its own
		// city-screen start off the queue.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** The form takes a passenger and the contact, the price detail places the order of the searched day, pay opens. */
	@Test
	public void formPlacesTheOrderAndOpensPayment() {
		TicketFormActivity form = Robolectric.buildActivity(TicketFormActivity.class, formIntent()).setup().get();
		form.findViewById(R.id.ticket_form_add_passenger).performClick();
		// The form asks for passengers by starting TicketPassengerActivity. The same intent is
		// kept so the picked passengers can be delivered back through receiveResult.
		Intent pick = shadowOf(form).getNextStartedActivity();
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class, pick).setup().get();
		AppTest.settle();
		// Row 0 of the seeded passengers is accepted on its own. Row 1, a child, is refused in
		// passengersAndFormAreChecked.
		check(passengers, 0);
		passengers.findViewById(R.id.ticket_passenger_botton).performClick();
		// The passenger screen's own result intent is handed to the form by hand, as the answer to
		// the request the form started.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(passengers).getResultIntent());
		type(form, R.id.ticket_form_linkman, "李雅");
		type(form, R.id.ticket_form_linkphone, "13800000001");
		// One passenger on the 680 cabin gives a total of ¥790, which is 110 above the cabin
		// price.
		assertEquals("¥790", text(form, R.id.ticket_form_total_price));

		form.findViewById(R.id.ticket_form_submit).performClick();
		TicketPriceDetailActivity price = Robolectric.buildActivity(TicketPriceDetailActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		price.findViewById(R.id.ticket_price_detail_order_submit).performClick();
		AppTest.settle();

		// The placed order gets F90002, next to the seeded F90001. needPayPrice is the form's
		// total, 790, without the ¥ sign.
		Intent placed = shadowOf(price).getNextStartedActivity();
		assertEquals(TicketFormSumitActivity.class.getName(), placed.getComponent().getClassName());
		assertEquals("F90002", placed.getStringExtra("aliasCode"));
		assertEquals("790", placed.getStringExtra("needPayPrice"));
		TicketFormSumitActivity submitted = Robolectric.buildActivity(TicketFormSumitActivity.class, placed).setup().get();
		submitted.findViewById(R.id.ticket_order_pay).performClick();
		Intent pay = shadowOf(submitted).getNextStartedActivity();
		assertEquals(ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The payment intent is tagged with business AIR_TICKET, the same tag
		// unpaidOrderRowOpensPayment expects from an order row.
		assertEquals("AIR_TICKET", pay.getStringExtra("business"));

		TicketOrderActivity orders = Robolectric.buildActivity(TicketOrderActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		ListView list = ((coffee.frame.pull2refresh.XListView) orders.findViewById(R.id.list)).getListView();
		// The new order sits in the first data row, past any header views. Its departure line
		// carries today's date, the default search day, with the flight's 08:00 start.
		TextView departure = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ticket_orderitem_departure);
		assertEquals("起：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 08:00 首都机场", departure.getText().toString());
	}

	/** Passengers: children only are refused; the price detail refuses a form without passengers. */
	@Test
	public void passengersAndFormAreChecked() {
		TicketFormActivity form = Robolectric.buildActivity(TicketFormActivity.class, formIntent()).setup().get();
		form.findViewById(R.id.ticket_form_add_passenger).performClick();
		TicketPassengerActivity passengers = Robolectric.buildActivity(TicketPassengerActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		AppTest.settle();
		// Row 1 of the seed is a child, so ticking only that row makes the confirm button refuse
		// and leave no result.
		check(passengers, 1);
		passengers.findViewById(R.id.ticket_passenger_botton).performClick();
		assertEquals("乘机人不能只有儿童", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(passengers).getResultIntent());

		// The form is submitted without ever receiving a passenger result. The price detail screen
		// is still reached, but it refuses its own submit.
		form.findViewById(R.id.ticket_form_submit).performClick();
		TicketPriceDetailActivity price = Robolectric.buildActivity(TicketPriceDetailActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		price.findViewById(R.id.ticket_price_detail_order_submit).performClick();
		assertEquals("请添加乘机人", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(price).getNextStartedActivity());
	}

	/** The order list shows the user's orders; one opens its detail from the server. */
	@Test
	public void ordersListAndShowAnOrder() {
		TicketOrderActivity orders = Robolectric.buildActivity(TicketOrderActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		ListView list = ((coffee.frame.pull2refresh.XListView) orders.findViewById(R.id.list)).getListView();
		// Data rows start after the header views, so the first order is at getHeaderViewsCount(),
		// not at 0.
		int position = list.getHeaderViewsCount();
		TicketOrderInfoBean bean = (TicketOrderInfoBean) list.getItemAtPosition(position);
		assertEquals("F90001", bean.getAliasCode());
		list.performItemClick(null, position, 0);
		Intent info = shadowOf(orders).getNextStartedActivity();
		assertEquals(TicketOrderInfoActivity.class.getName(), info.getComponent().getClassName());

		TicketOrderInfoActivity detail = Robolectric.buildActivity(TicketOrderInfoActivity.class, info).setup().get();
		// The detail is fetched once the screen starts, so its fields are read only after
		// settling. The seeded order shows its fixed date here, unlike the today-dated order
		// placed in formPlacesTheOrderAndOpensPayment.
		AppTest.settle();
		assertEquals("已出票", text(detail, R.id.ticket_orderinfo_state));
		assertEquals("李雅", text(detail, R.id.ticket_orderinfo_linkman));
		assertEquals("2024-05-03 08:00  首都机场", text(detail, R.id.ticket_orderinfo_depature));
	}

	/** The search page shows the notice and the advert (512); tapping the advert opens its page. */
	@Test
	public void searchShowsTheAdvertAndOpensIt() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		// The notice and the advert come from the screen's load, hence the settle before reading
		// either.
		AppTest.settle();
		assertEquals("航班信息以航空公司公布为准", text(search, R.id.ticket_information));
		assertEquals("特价机票", text(search, R.id.ticket_edit_first));
		search.findViewById(R.id.ticket_img_first).performClick();
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(com.bellaria.activity.HomeWebviewActivity.class.getName(), page.getComponent().getClassName());
		// The advert's link is passed to the web screen under clickImageUrl.
		assertEquals("http://127.0.0.1:18080/flight/sale.html", page.getStringExtra("clickImageUrl"));
	}

	/** The filter's chosen airline is searched again: only its flights are listed. */
	@Test
	public void filterKeepsTheChosenAirline() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		pickCity(search, R.id.ticket_departure, "北京", "PAY");
		pickCity(search, R.id.ticket_destination, "上海", "SHA");
		search.findViewById(R.id.searchbutton).performClick();
		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		AppTest.settle();
		result.findViewById(R.id.ticket_result_filtrate_layout).performClick();
		// The filter screen is started for a result, and asked is kept so its answer can be sent
		// back.
		Intent asked = shadowOf(result).getNextStartedActivity();
		TicketResultScreeningActivity screening = Robolectric.buildActivity(TicketResultScreeningActivity.class, asked).setup().get();
		ListView airlines = (ListView) screening.findViewById(R.id.ticket_screening_subListView);
		// The airline list's adapter holds plain strings. Index 2 is the airline whose flight
		// MU5102 should be the only one left.
		assertEquals("东方航空", airlines.getAdapter().getItem(2));
		airlines.getAdapter().getView(2, null, airlines).findViewById(R.id.check_btn).performClick();
		screening.findViewById(R.id.ticket_screening_sure).performClick();
		shadowOf(result).receiveResult(asked, Activity.RESULT_OK, shadowOf(screening).getResultIntent());
		// The chosen airline is searched again rather than filtered in place, so settle before
		// counting the flights.
		AppTest.settle();
		ListView flights = (ListView) result.findViewById(R.id.ticket_result_list);
		assertEquals(1, flights.getAdapter().getCount());
		assertEquals("MU5102", ((TicketFlightListBean.AirFightInformation) flights.getItemAtPosition(0)).getFlightNo());
	}

	/** A cabin's policy link shows the policy in a dialog that its button closes. */
	@Test
	public void cabinPolicyShowsInADialog() {
		// Builds the flight bean from JSON instead of running the search, so this test needs only
		// the cabin list the detail screen loads.
		TicketFlightListBean.AirFightInformation flight = com.util.json.JsonParser2.parseObject(
				"{\"flightNo\":\"CA1501\",\"airCompany\":\"中国国际航空\",\"startTime\":\"08:00\"}", TicketFlightListBean.AirFightInformation.class);
		TicketDetailAcitivity detail = Robolectric.buildActivity(TicketDetailAcitivity.class, new Intent().putExtra("flightBean", flight)
				.putExtra("depature", "北京").putExtra("distination", "上海")).setup().get();
		AppTest.settle();
		ListView cabins = (ListView) detail.findViewById(R.id.ticket_detail_list);
		cabins.getAdapter().getView(0, null, cabins).findViewById(R.id.ticket_detail_remark).performClick();
		// The policy is shown in a plain Dialog, which ShadowDialog.getLatestDialog finds.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("起飞前2小时以外退票收取20%手续费", text(dialog, R.id.ticket_remarking_content));
		dialog.findViewById(R.id.ticket_remarking_dialog_btn).performClick();
		org.junit.Assert.assertFalse(dialog.isShowing());
	}

	/** Orders come five to a page; the footer loads the next page, ending with the oldest order. */
	@Test
	public void ordersLoadTheNextPageFromTheFooter() {
		// Grows this user's stored orders before the list is built. Five copies of the first
		// order, F90002 to F90006, make six orders in all.
		com.google.gson.JsonArray stored = server.StandInServer.state().seed.getAsJsonObject("flightOrders").getAsJsonArray(AppTest.USER);
		for (int i = 2; i <= 6; i++) {
			// deepCopy stops the copies from sharing the first order's JSON, so setting aliasCode
			// leaves F90001 as it is.
			com.google.gson.JsonObject order = stored.get(0).getAsJsonObject().deepCopy();
			order.addProperty("aliasCode", "F9000" + i);
			stored.add(order);
		}
		TicketOrderActivity orders = Robolectric.buildActivity(TicketOrderActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		AppTest.settle();
		coffee.frame.pull2refresh.XListView xList = (coffee.frame.pull2refresh.XListView) orders.findViewById(R.id.list);
		ListView list = xList.getListView();
		// Adapter rows minus header and footer views counts data rows only; the first page holds
		// five of the six orders.
		assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Clicking the footer layout is what loads the next page here, and it is settled before
		// counting.
		xList.mFooterLayout.performClick();
		AppTest.settle();
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Orders are listed newest-stored first. So the sixth data row, at offset 5 past the
		// headers, is the original F90001.
		assertEquals("F90001", ((TicketOrderInfoBean) list.getItemAtPosition(list.getHeaderViewsCount() + 5)).getAliasCode());
	}

	/** Runs the search screens from the default cities to the first cabin's book button and returns what it starts. */
	private static Intent formIntent() {
		TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
		// The defaults are asserted inside the helper, so every test that uses it fails early if
		// the search stops starting from them.
		assertEquals("北京", text(search, R.id.ticket_departure_select));
		assertEquals("上海", text(search, R.id.ticket_destination_select));
		search.findViewById(R.id.searchbutton).performClick();
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals(TicketResultActivity.class.getName(), found.getComponent().getClassName());

		TicketResultActivity result = Robolectric.buildActivity(TicketResultActivity.class, found).setup().get();
		AppTest.settle();
		ListView flights = (ListView) result.findViewById(R.id.ticket_result_list);
		// The default route has two seeded flights for today; row 0 is the one the form extras
		// come from.
		assertEquals(2, flights.getAdapter().getCount());
		flights.performItemClick(null, 0, 0);
		TicketDetailAcitivity detail = Robolectric.buildActivity(TicketDetailAcitivity.class,
				shadowOf(result).getNextStartedActivity()).setup().get();
		AppTest.settle();
		ListView cabins = (ListView) detail.findViewById(R.id.ticket_detail_list);
		// The cabin row view is built through the adapter, and its book button is clicked. The
		// detail screen then starts the form, and that intent is returned.
		cabins.getAdapter().getView(0, null, cabins).findViewById(R.id.ticket_detail_book).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	/** Taps a city side and answers it as the city screen does. */
	private static void pickCity(TicketSearchActivity search, int side, String city, String code) {
		// Each call takes the city-screen start off the queue, so a later getNextStartedActivity
		// sees only what follows.
		search.findViewById(side).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		assertEquals(TicketCityActivity.class.getName(), asked.getComponent().getClassName());
		// The answer carries selectedCity and cityCode extras, so the city screen itself never
		// runs.
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putExtra("selectedCity", city).putExtra("cityCode", code));
	}

	private static void check(TicketPassengerActivity passengers, int position) {
		// Clicks the check box on a row view built fresh by the adapter, not one on screen. The
		// effect relies on that view's listener acting on the passenger screen's selection.
		ListView list = (ListView) passengers.findViewById(R.id.ticket_passenger_list);
		list.getAdapter().getView(position, null, list).findViewById(R.id.item_passenger_check).performClick();
	}
}
