/*
 * Shows a date calendar through TicketCalendarAdapter, seeded with an optional "selectedDate"
 * extra. onClick handles a tapped cell: for a plain day row it finds the matching date among the
 * row bean's seven items and, for a day cell id, highlights that cell. It then returns the date as
 * the result and finishes.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketCalendarAdapter;
import com.bellaria.ticket.bean.TicketCalendarBean;

import java.util.Date;

public class TicketCalendarAcitvity extends BaseActivity implements
		OnClickListener {

	private TicketCalendarAdapter mAdapter;
	private ListView mListView;
	public Date selectedDate;
	public View selectedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		showLoadingDialog();
		setContentView(R.layout.ticket_calendar_activity);
		super.findViewById();
		setCommonTitle("选择日期");
		mListView = (ListView) findViewById(R.id.listview);
		// The extra is optional; without it selectedDate stays null and the adapter receives null.
		if (getIntent() != null
				&& getIntent().getSerializableExtra("selectedDate") != null) {
			selectedDate = (Date) getIntent().getSerializableExtra(
					"selectedDate");
		}
		mAdapter = new TicketCalendarAdapter(null, getContext(), selectedDate,0) ;
		mListView.setAdapter(mAdapter);
		cancelLoadingDialog();
	}

	 
	

	@Override
	public void onClick(View v) {

		
		// This local variable is separate from the field. It stays null unless a matching day is
		// found, and that null is then put into the result.
		Date selectedDate = null;

		// The tag holds the row's bean. Child 0 of the cell is the day text and child 1 is the
		// description text.
		TicketCalendarBean bean = (TicketCalendarBean) v.getTag();
		ViewGroup viewGroup = (ViewGroup) v;

		TextView dayText = (TextView) viewGroup.getChildAt(0);
		String day = (String) dayText.getText();

		// Matching runs only for rows that are neither a title nor a week header, and only when
		// the cell text is non-empty.
		if (bean.getTitleItem() == null && bean.getWeekItem() == null && day != null && !"".equals(day)) {
			// All seven entries are scanned, so if several match, the last one wins.
			for (int i = 0; i < 7; i++) {
				if (bean.getItems()[i] != null
						&& day.equals(bean.getItems()[i].getDate())) {
					selectedDate = bean.getItems()[i].getDay();
				}
			}
			if (v.getId() == R.id.ticket_calendar_0
					|| v.getId() == R.id.ticket_calendar_1
					|| v.getId() == R.id.ticket_calendar_2
					|| v.getId() == R.id.ticket_calendar_3
					|| v.getId() == R.id.ticket_calendar_4
					|| v.getId() == R.id.ticket_calendar_5
					|| v.getId() == R.id.ticket_calendar_6) {

				int red = getResources().getColor(R.color.red);
				int white = getResources().getColor(R.color.white);
				
				// The previous selection is restored to a white background with black text, and
				// its description is hidden.
				if (selectedView != null) {
					selectedView.setBackgroundColor(getResources().getColor(
							R.color.white));
					ViewGroup viewGroup2 = (ViewGroup) selectedView;
					TextView text2 = (TextView) viewGroup2.getChildAt(0);
					text2.setTextColor(getResources().getColor(R.color.black));
					TextView desc2 = (TextView) viewGroup2.getChildAt(1);
					desc2.setVisibility(View.INVISIBLE);
				}

				v.setBackgroundColor(red);
				dayText.setTextColor(white);

				TextView desc = (TextView) viewGroup.getChildAt(1);
				desc.setVisibility(View.VISIBLE);
				desc.setText("出发");
				desc.setTextColor(white);
				selectedView = v;
			}
		}
		// The result is set and the screen finishes on every click, including header and blank
		// cells, where selectedDate is null.
		Intent intent = new Intent();
		intent.putExtra("selectedDate", selectedDate);
		setResult(RESULT_OK, intent);
		finish();
	}
}
