/*
 * Shows a list-based calendar where the user picks a flight date and hands that date back to the
 * screen that opened it. During view setup it reads a previous date and the departure and arrival
 * cities from the launching Intent, then asks ApiClient for flight data starting from today. A tap
 * on a day cell marks that cell as the single selected one, clearing the previous cell's styling.
 * It then returns the matching Date through setResult and closes the screen.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.adapter.TicketLowpriceCalendarAdapter;
import com.bellaria.ticket.bean.TicketCalendarBean;
import com.bellaria.ticket.bean.TicketLowPriceCalendarBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketLowpriceCalendarActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The Date passed in by the caller; onClick does not update it, and the result carries a local
	 * date instead.
	 */
	public Date selectedDate;
	/**
	 * The currently highlighted day cell; it lets the next tap reset that cell to white
	 * background, black text and a hidden price.
	 */
	public View selectedView;
	List<TicketLowPriceCalendarBean> items;
	ListView mListView;
	TicketLowpriceCalendarAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new MessageHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_calendar_activity);
		super.findViewById();
		this.setCommonTitle("");
		mListView = (ListView) this.findViewById(R.id.listview);
		// The cities stay empty strings unless a selectedDate extra is present, because both are
		// read only inside that branch; without it the request goes out with empty cities.
		String deptCity="";
		String arrCity="";
		if (getIntent() != null) {
			if (getIntent().getSerializableExtra("selectedDate") != null) {
				selectedDate = (Date) getIntent().getSerializableExtra(
						"selectedDate");
				deptCity=getIntent().getStringExtra("deptCity");
				arrCity=getIntent().getStringExtra("arrCity");
			}
		}

		fetchLowPriceByDay(deptCity, arrCity);

	}

	@Override
	public void onClick(View vw) {
		// The tag holds the bean for the whole row; in the tapped cell, child 0 is the date text
		// and child 1 is the price text.
		TicketCalendarBean ticketCalendarBean = (TicketCalendarBean) vw
				.getTag();
		ViewGroup vGroup = (ViewGroup) vw;
		TextView dateText = (TextView) vGroup.getChildAt(0);
		String selectText = (String) dateText.getText();
		Date date = null;

		// Only rows that are neither a title row nor a week-header row hold tappable days.
		if (ticketCalendarBean.getTitleItem() == null
				&& ticketCalendarBean.getWeekItem() == null) {
			if (selectText != null && !"".equals(selectText)) {

				// Scans the seven slots of the row and matches the tapped cell's text against each
				// slot's date string; a match supplies the Date that is returned.
				for (int i = 0; i < 7; i++) {
					if (ticketCalendarBean.getItems()[i] != null
							&& selectText.equals(ticketCalendarBean.getItems()[i]
									.getDate())) {
						// compareTo against new Date() compares the full instant, time included,
						// so any day earlier than the current moment ends the click without
						// selecting anything or closing the screen.
						if(ticketCalendarBean.getItems()[i].getDay()
								.compareTo(new Date())<0){
							return ;
						}
						date = ticketCalendarBean.getItems()[i].getDay();
					}
				}

				// Highlighting applies only to the seven day-cell ids; other views skip the
				// restyling but still reach the result code below.
				if (vw.getId() == R.id.ticket_calendar_0
						|| vw.getId() == R.id.ticket_calendar_1
						|| vw.getId() == R.id.ticket_calendar_2
						|| vw.getId() == R.id.ticket_calendar_3
						|| vw.getId() == R.id.ticket_calendar_4
						|| vw.getId() == R.id.ticket_calendar_5
						|| vw.getId() == R.id.ticket_calendar_6) {
					int colorBg = getResources().getColor(R.color.red);
					int colorText = getResources().getColor(R.color.white);
					if (selectedView != null) {
						selectedView.setBackgroundColor(getResources().getColor(
								R.color.white));
						ViewGroup oVGroup = (ViewGroup) selectedView;
						((TextView) oVGroup.getChildAt(0)).setTextColor(getResources()
								.getColor(R.color.black));
						((TextView) oVGroup.getChildAt(1))
								.setVisibility(View.INVISIBLE);
					}

					vw.setBackgroundColor(colorBg);
					dateText.setTextColor(colorText);
					TextView txt_price = (TextView) vGroup.getChildAt(1);
					txt_price.setVisibility(View.VISIBLE);
					txt_price.setTextColor(colorText);
					selectedView = vw;

				}
			}
		}

		// date is still null when a title or week row was tapped or no slot matched; the result is
		// RESULT_OK either way, carrying a null extra.
		Intent intent = new Intent();
		intent.putExtra("selectedDate", date);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void fetchLowPriceByDay(String depCity, String arCity) {
		showLoadingBar();
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		// The start day uses pattern yyyy-MM-dd, a four-digit year followed by a two-digit month
		// and a two-digit day.
		String tDay = sFormat.format(new Date());
		ApiClient.getInstance().getFlightList(tDay,
				depCity, arCity, (App) getApplication());
	}

}
