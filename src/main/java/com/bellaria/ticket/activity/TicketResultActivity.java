/*
 * Shows the flight search results for a departure city, destination and day taken from the
 * launching Intent. The user can step a day back or forward, open a low-price calendar, open a
 * screening screen, or toggle sorting by departure time or by price. Every change is written into
 * one shared condition bean, mContionBean, and resquestPort turns that bean into an
 * ApiClient.searchFlightsByCity call while a loading dialog shows. The calendar and the screening
 * screen report back through onActivityResult with request codes 104 and 105, and both paths
 * request again with the updated bean. initList shows either the result list or the empty view,
 * and tapping a row opens the detail screen with that flight and the route data.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketResultAdapter;
import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketResultContionBean;
import com.bellaria.ticket.bean.TicketScreeningBean;
import com.bellaria.api.ApiClient;
import com.util.cache.CacheUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TicketResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView mPreTitle;

	private TextView mNoData;
	private ListView mList;
	private RelativeLayout mPreviousLayout;
	private RelativeLayout mNextLayout;
	private RelativeLayout mFiltrateLayout;
	private RelativeLayout mDepartureTimeLayout;
	private RelativeLayout mPriceLayout;
	/**
	 * mNowDay shows the selected day as MM月dd日; the other three views show lowest prices for the
	 * previous, current and next day.
	 */
	TextView mNowDay, mPreLowestPrice, mNowLowestPrice, mNextLowestprice;
	/**
	 * Color ints read from resources in findViewById; checkIsToday uses them to dim or restore the
	 * previous-day label and price.
	 */
	private int grey;
	private int black;

	private TicketResultAdapter mAdapter;
	TicketFlightListBean mFlightListBean;

	private String mDepature;
	private String mDestination;

	/**
	 * Rows for initList. The field starts null and onCreate replaces it with an empty ArrayList.
	 */
	List<TicketFlightListBean.AirFightInformation> items;
	List<TicketFlightListBean.LowPrice> lowPrices;

	TicketScreeningBean ticketScreeningBean;

	/**
	 * The searched day. dateString, the header text and every fmt4Search string are derived from
	 * it, so it must be non-null from onCreate onward.
	 */
	private Date selectedDay;
	private ImageView mFiltrate, mDepartureTime, mPrice, mTimeUpDown, mPriceUpDown;

	/**
	 * title is "departure-destination" built from the city extras. depature and destination come
	 * from the departureCode and destination extras and are only sent to the low-price calendar,
	 * unlike mDepature and mDestination, which go into the search.
	 */
	private String title, dateString, depature, destination;

	LinearLayout mBttomLayout;

	private TextView mFiltrateTex, mDepartureTimeTex, mPriceTex;

	/**
	 * Direction state for the departure-time sort, flipped on each tap, with true meaning up.
	 * flag2 does the same for price, and the two never reset each other.
	 */
	private boolean flag1;
	private boolean flag2;
	/**
	 * Day-only format used to compare with today, to give the adapter its date and to strip the
	 * time when launching the calendar.
	 */
	private DateFormat fmt4Search = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cached beforeTicketScreen entry is removed on every entry and again before each sort
		// request.
		CacheUtil.delete(HashMap.class, "beforeTicketScreen");
		Intent intent = this.getIntent();
		if (null != intent) {
			// The depatureDate extra must be present: formatting a null Date on the next line
			// throws NullPointerException.
			selectedDay = (Date) intent.getSerializableExtra("depatureDate");
			mDepature = intent.getStringExtra("mdeparture");
			mDestination = intent.getStringExtra("mdestination");
			dateString = new SimpleDateFormat("yyyy-MM-dd").format(selectedDay);
			depature = intent.getStringExtra("departureCode");
			destination = intent.getStringExtra("destination");

			mContionBean.setDepature(mDepature);
			mContionBean.setDestination(mDestination);
			mContionBean.setDate(dateString);
			// Four comma-separated sort slots. The departure-time button changes the second slot
			// and the price button the fourth.
			mContionBean.setSort("normal,normal,normal,normal");
			mContionBean.setArrCom("");
			mContionBean.setDepCom("");
			mContionBean.setFlightName("");
			mContionBean.setFlySize("");
			mContionBean.setFlyTime("");
		}

		mHandler = new TicketResultHandler(this, this);

		// items is null on a fresh instance, so on creation this branch runs, including
		// super.onCreate and the title setup.
		if (null == items || 0 == items.size()) {
			items = new ArrayList<TicketFlightListBean.AirFightInformation>();
			new TicketFlightListBean.AirFightInformation();

			super.onCreate(savedInstanceState);

			// The same title string is later handed to every TicketResultAdapter that initList
			// builds.
			title = mDepature + "-" + mDestination;
			setCommonTitle(title);
		}
	}

	@Override
	protected void findViewById() {

		// The layout is inflated first so that every lookup below resolves against it.
		this.setContentView(R.layout.ticket_result_activity);
		super.findViewById();
		mPreviousLayout = (RelativeLayout) findViewById(R.id.ticket_previousday_button);
		mPreviousLayout.setOnClickListener(this);
		mNextLayout = (RelativeLayout) findViewById(R.id.ticket_nextday_button);
		mNextLayout.setOnClickListener(this);
		DateFormat df = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		mNowDay = (TextView) findViewById(R.id.ticket_nowday_title);
		mNowDay.setText(df.format(selectedDay));

		mPreLowestPrice = (TextView) findViewById(R.id.ticket_previousday_content);
		mNextLowestprice = (TextView) findViewById(R.id.ticket_nextday_content);
		mNowLowestPrice = (TextView) findViewById(R.id.ticket_nowday_content);
		findViewById(R.id.ticket_lowprice_laypout).setOnClickListener(this);
		mList = (ListView) findViewById(R.id.ticket_result_list);

		mList.setOnItemClickListener(this);

		mPreTitle = (TextView) findViewById(R.id.ticket_previousday_title);
		grey = getResources().getColor(R.color.grey_disable);
		black = getResources().getColor(R.color.font_gray_light);
		// checkIsToday reads mPreviousLayout, mPreLowestPrice, mPreTitle, grey and black, so it
		// must run after all of them are assigned.
		checkIsToday();

		mFiltrate = (ImageView) findViewById(R.id.ticket_result_filtrate);
		mDepartureTime = (ImageView) findViewById(R.id.ticket_result_departuretime);
		mPrice = (ImageView) findViewById(R.id.ticket_result_price);
		mBttomLayout = (LinearLayout) findViewById(R.id.ticket_bottom_layout);
		mTimeUpDown = (ImageView) findViewById(R.id.ticket_result_departuretime_updown);

		mFiltrateTex = (TextView) findViewById(R.id.ticket_result_filtrate_textView);
		mDepartureTimeTex = (TextView) findViewById(R.id.ticket_result_departuretime_textView);
		mPriceTex = (TextView) findViewById(R.id.ticket_result_price_textView);
		mPriceUpDown = (ImageView) findViewById(R.id.ticket_result_price_updown);

		mFiltrateLayout = (RelativeLayout) findViewById(R.id.ticket_result_filtrate_layout);
		mDepartureTimeLayout = (RelativeLayout) findViewById(R.id.ticket_result_departuretime_layout);
		mPriceLayout = (RelativeLayout) findViewById(R.id.ticket_result_price_layout);

		mFiltrateLayout.setOnClickListener(this);
		mDepartureTimeLayout.setOnClickListener(this);
		mPriceLayout.setOnClickListener(this);

		// mNoData is a child of this container; initList toggles mNoData's parent to show or hide
		// the empty state.
		mListNoData = findViewById(R.id.ticket_result_nodata);
		mNoData = (TextView) mListNoData.findViewById(R.id.empty_text);
	}

	@Override
	public void onClick(View v) {
		// Day arithmetic uses a GMT+08:00 calendar, which is lenient by default. Subtracting one
		// from the first of a month gives day 0, which rolls back to the last day of the previous
		// month.
		Calendar selCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		selCal.setTime(selectedDay);

		DateFormat df = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		switch (v.getId()) {

		case R.id.ticket_previousday_button:
			// The tag is the Boolean written by checkIsToday. A null or false tag means the
			// selected day is today, so the tap is ignored.
			if (null != mPreviousLayout.getTag() && (Boolean) mPreviousLayout.getTag()) {

				selCal.set(Calendar.DAY_OF_MONTH, selCal.get(Calendar.DAY_OF_MONTH) - 1);
				selectedDay = selCal.getTime();
				mNowDay.setText(df.format(selectedDay));
				dateString = new SimpleDateFormat("yyyy-MM-dd").format(selectedDay);

				mContionBean.setDate(dateString);
				// Clears the five filter fields to null before requesting. The sort string in the
				// bean stays as it was, while the buttons below are all drawn unselected.
				cleanConditingBeanData(mContionBean);
				resquestPort(mContionBean);
				checkIsToday();
				mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);

				mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
				mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

				mTimeUpDown.setVisibility(View.GONE);
				mPriceUpDown.setVisibility(View.GONE);

				mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
				mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
				mPriceTex.setTextColor(Color.parseColor("#adadad"));
				// Dropping the screening data means the filter button does nothing until
				// ticketScreeningBean is assigned again.
				ticketScreeningBean = null;
			}

			break;
		case R.id.ticket_nextday_button:
			// There is no guard going forward, so the next day is always reachable. The last day
			// of a month plus one rolls over into the next month the same way.
			selCal.set(Calendar.DAY_OF_MONTH, selCal.get(Calendar.DAY_OF_MONTH) + 1);
			selectedDay = selCal.getTime();

			mNowDay.setText(df.format(selectedDay));

			// Same yyyy-MM-dd pattern as the previous-day branch, here built with Locale.CHINESE.
			dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(selectedDay);
			mContionBean.setDate(dateString);

			cleanConditingBeanData(mContionBean);
			resquestPort(mContionBean);

			checkIsToday();
			mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);

			mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
			mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

			mTimeUpDown.setVisibility(View.GONE);
			mPriceUpDown.setVisibility(View.GONE);

			mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
			mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
			mPriceTex.setTextColor(Color.parseColor("#adadad"));
			ticketScreeningBean = null;

			break;
		case R.id.ticket_lowprice_laypout:

			Intent intent2 = new Intent(TicketResultActivity.this, TicketLowpriceCalendarActivity.class);
			// Formatting and then parsing drops the time of day, so the calendar receives midnight
			// of the selected day in the default time zone. The parse call declares
			// ParseException, hence the catch.
			String selectedDateText = fmt4Search.format(selectedDay);
			try {
				intent2.putExtra("selectedDate", fmt4Search.parse(selectedDateText));
				intent2.putExtra("deptCity", depature);
				intent2.putExtra("arrCity", destination);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Request code 104 is matched in onActivityResult to take the picked date back.
			this.startActivityForResult(intent2, 104);

			break;
		case R.id.ticket_result_filtrate_layout:
			// Opens screening only when a screening bean exists and at least one of its three
			// lists is non-null; otherwise the tap does nothing.
			if (null != ticketScreeningBean && (null != ticketScreeningBean.getAirList() || null != ticketScreeningBean.getArrList() || null != ticketScreeningBean.getDepList())) {
				Intent intent = new Intent(TicketResultActivity.this, TicketResultScreeningActivity.class);
				intent.putExtra("airList", ticketScreeningBean.getAirList());
				intent.putExtra("arrList", ticketScreeningBean.getArrList());
				intent.putExtra("depList", ticketScreeningBean.getDepList());
				this.startActivityForResult(intent, 105);
			}
			break;
		case R.id.ticket_result_departuretime_layout:

			CacheUtil.delete(HashMap.class, "beforeTicketScreen");

			// Toggle example: the first tap turns flag1 from false to true and sends
			// "normal,up,normal,normal"; the second tap sends "normal,down,normal,normal".
			flag1 = !flag1;

			String sort = flag1 ? "normal,up,normal,normal" : "normal,down,normal,normal";


			mContionBean.setSort(sort);
			// Sort taps also wipe any applied filters before requesting, and then restyle the
			// buttons so that only the time control is red.
			cleanConditingBeanData(mContionBean);
			resquestPort(mContionBean);
			if (flag1) {
				mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);
				mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_selected);
				mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

				mTimeUpDown.setVisibility(View.VISIBLE);
				mTimeUpDown.setBackgroundResource(R.drawable.icon_flight_status_up);
				mPriceUpDown.setVisibility(View.GONE);

				mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
				mDepartureTimeTex.setTextColor(Color.parseColor("#ef363e"));
				mPriceTex.setTextColor(Color.parseColor("#adadad"));

			} else {
				mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);
				mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_selected);
				mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);
				mTimeUpDown.setVisibility(View.VISIBLE);
				mTimeUpDown.setBackgroundResource(R.drawable.icon_flight_status_down);
				mPriceUpDown.setVisibility(View.GONE);

				mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
				mDepartureTimeTex.setTextColor(Color.parseColor("#ef363e"));
				mPriceTex.setTextColor(Color.parseColor("#adadad"));
			}

			break;
		case R.id.ticket_result_price_layout:
			CacheUtil.delete(HashMap.class, "beforeTicketScreen");

			flag2 = !flag2;
			// The price sort works like the time sort but on the fourth slot, and flag1 keeps its
			// value.
			String sort2 = flag2 ? "normal,normal,normal,up" : "normal,normal,normal,down";
			mContionBean.setSort(sort2);
			cleanConditingBeanData(mContionBean);
			resquestPort(mContionBean);

			if (flag2) {
				mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);
				mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
				mPrice.setBackgroundResource(R.drawable.btn_flight_price_selected);

				mTimeUpDown.setVisibility(View.GONE);
				mPriceUpDown.setVisibility(View.VISIBLE);
				mPriceUpDown.setBackgroundResource(R.drawable.icon_flight_status_up);

				mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
				mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
				mPriceTex.setTextColor(Color.parseColor("#ef363e"));
			} else {
				mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);
				mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
				mPrice.setBackgroundResource(R.drawable.btn_flight_price_selected);

				mTimeUpDown.setVisibility(View.GONE);
				mPriceUpDown.setVisibility(View.VISIBLE);
				mPriceUpDown.setBackgroundResource(R.drawable.icon_flight_status_down);

				mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
				mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
				mPriceTex.setTextColor(Color.parseColor("#ef363e"));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches need RESULT_OK; data is read without a null check.
		if (104 == requestCode && RESULT_OK == resultCode) {
			// Only the date changes in the bean here. Filters and sort are kept, unlike the day
			// buttons, which clear the filters.
			selectedDay = (Date) data.getSerializableExtra("selectedDate");
			DateFormat df = new SimpleDateFormat("MM月dd日", Locale.getDefault());

			mNowDay.setText(df.format(selectedDay));
			DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			dateString = df2.format(selectedDay);
			String selected = df2.format(selectedDay);
			checkIsToday();
			mContionBean.setDate(selected);
			resquestPort(mContionBean);
			mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);

			mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
			mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

			mTimeUpDown.setVisibility(View.GONE);
			mPriceUpDown.setVisibility(View.GONE);

			mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
			mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
			mPriceTex.setTextColor(Color.parseColor("#adadad"));

		} else if (105 == requestCode && RESULT_OK == resultCode) {

			String airCompany = data.getStringExtra("AirCompany");
			String flightTime = data.getStringExtra("FlightTime");
			String grades = data.getStringExtra("Grades");
			String depAirPort = data.getStringExtra("FlightAirPort");
			String arrAirPort = data.getStringExtra("ArrAirPort");
			// 不限 (no limit) from the screening screen becomes the empty string, the same value
			// onCreate starts each filter with. For example, AirCompany "不限" sets FlightName to
			// "".
			String noLimit = "不限";
			if (noLimit.equals(airCompany)) {
				airCompany = "";
			}
			if (noLimit.equals(flightTime)) {
				flightTime = "";
			}
			if (noLimit.equals(grades)) {
				grades = "";
			}
			if (noLimit.equals(depAirPort)) {
				depAirPort = "";
			}
			if (noLimit.equals(arrAirPort)) {
				arrAirPort = "";
			}

			mContionBean.setFlySize(grades);
			mContionBean.setFlightName(airCompany);
			mContionBean.setDepCom(depAirPort);
			mContionBean.setArrCom(arrAirPort);
			mContionBean.setFlyTime(flightTime);
			// Applying filters resets the sort to all normal, but flag1 and flag2 are untouched.
			// If flag1 was true before screening, the next time-sort tap flips it to false and
			// sends "down".
			mContionBean.setSort("normal,normal,normal,normal");

			resquestPort(mContionBean);

			mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_selected);

			mFiltrateTex.setTextColor(Color.parseColor("#ef363e"));
			mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
			mPriceTex.setTextColor(Color.parseColor("#adadad"));

			mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
			mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

			mTimeUpDown.setVisibility(View.GONE);
			mPriceUpDown.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onResume() {

		if (!mDepature.equals("") && !mDestination.equals("") && !dateString.endsWith("")) {
			resquestPort(mContionBean);
			mFiltrate.setBackgroundResource(R.drawable.btn_flight_screening_normal);

			mDepartureTime.setBackgroundResource(R.drawable.btn_flight_time_normal);
			mPrice.setBackgroundResource(R.drawable.btn_flight_price_normal);

			mTimeUpDown.setVisibility(View.GONE);
			mPriceUpDown.setVisibility(View.GONE);

			mFiltrateTex.setTextColor(Color.parseColor("#adadad"));
			mDepartureTimeTex.setTextColor(Color.parseColor("#adadad"));
			mPriceTex.setTextColor(Color.parseColor("#adadad"));
		}

		super.onResume();
	}

	private View mListNoData;

	/**
	 * Builds a new adapter on every call from the current items, title and selectedDay as
	 * yyyy-MM-dd. An empty items list hides the list and shows the empty view's parent instead.
	 */
	final void initList() {

		if (items.size() == 0) {
			mList.setVisibility(View.GONE);
			((View) mNoData.getParent()).setVisibility(View.VISIBLE);

		} else {
			mList.setVisibility(View.VISIBLE);
			((View) mNoData.getParent()).setVisibility(View.GONE);
			mAdapter = new TicketResultAdapter(items, this, title, fmt4Search.format(selectedDay));
			mList.setAdapter(mAdapter);

		}
	}

	private void checkIsToday() {

		// Compares day strings in the default time zone. Only an exact match with today disables
		// the previous-day button; any other day, earlier or later, enables it.
		if (fmt4Search.format(selectedDay).equals(

		fmt4Search.format(new Date()))) {
			mPreviousLayout.setTag(false);
			((ImageView) findViewById(R.id.ticket_previousday_icon)).setImageDrawable(getResources().getDrawable(R.drawable.flight_date_previous_disable));
			mPreLowestPrice.setTextColor(grey);
			mPreTitle.setTextColor(grey);
		} else {
			mPreviousLayout.setTag(true);
			((ImageView) findViewById(R.id.ticket_previousday_icon)).setImageDrawable(getResources().getDrawable(R.drawable.flight_date_previous));
			mPreLowestPrice.setTextColor(black);
			mPreTitle.setTextColor(black);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// Rows are AirFightInformation objects from the adapter and are passed on whole as the
		// flightBean extra.
		TicketFlightListBean.AirFightInformation mData = (TicketFlightListBean.AirFightInformation) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("flightBean", mData);
		if (this != null) {
			// Route extras are added only when both city names are non-null. In that case
			// mFlightListBean must already be set, or getDepCode throws NullPointerException.
			if (mDepature != null && mDestination != null) {
				intent.putExtra("depature", mDepature);
				intent.putExtra("distination", mDestination);
				intent.putExtra("depCode", mFlightListBean.getDepCode());
				intent.putExtra("arrCode", mFlightListBean.getArrCode());
				intent.putExtra("dateString", dateString);
			}

		}
		intent.setClass(getContext(), TicketDetailAcitivity.class);
		startActivity(intent);
	}

	@Override
	protected void processBiz() {
		// The first request uses the bean as onCreate built it: the Intent's route and date, empty
		// filters and an all-normal sort.
		resquestPort(mContionBean);
	}


	private void resquestPort(TicketResultContionBean mConditionBean) {
		// Passes the nine condition values in this order, plus the Application cast to App.
		ApiClient.getInstance().searchFlightsByCity(mConditionBean.getDepature(), mConditionBean.getDestination(), mConditionBean.getDate(), mConditionBean.getFlySize(),
				mConditionBean.getFlightName(), mConditionBean.getDepCom(), mConditionBean.getArrCom(), mConditionBean.getFlyTime(), mConditionBean.getSort(), (App) getApplication());

		// The loading dialog is shown right after the request is issued.
		showLoadingDialog();
	}

	private void cleanConditingBeanData(TicketResultContionBean conditioningBean) {
		// Nulls the five filter fields; the route, date and sort are left alone.
		conditioningBean.setFlySize(null);
		conditioningBean.setFlightName(null);
		conditioningBean.setDepCom(null);
		conditioningBean.setArrCom(null);
		conditioningBean.setFlyTime(null);
	}

	/**
	 * Instance initializers run at construction, so this bean is already non-null when onCreate
	 * fills it, even though it is declared last.
	 */
	private TicketResultContionBean mContionBean = new TicketResultContionBean();

}
