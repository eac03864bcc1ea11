package com.bellaria.hotel.activity;

import android.content.Intent;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.hotel.adapter.HotelCalendarAdapter;
import com.bellaria.hotel.bean.HotelCalendarBean;

import java.util.ArrayList;

/**
 * 选择入住和离店日期: three months of days; the current stay (extras "start" and "end", in ms) is
 * shown until the user picks a check-in day and then a check-out day, which the adapter returns
 * as "start" and "end" with RESULT_OK.
 */
public class HotelCalendarActivity extends BaseActivity {

	private ListView mListView;
	private HotelCalendarAdapter mAdapter;

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_calendar);
		super.findViewById();
		setCommonTitle("选择日期");
		mListView = (ListView) findViewById(R.id.hotel_calendar_list);
	}

	@Override
	protected void processBiz() {
		mAdapter = new HotelCalendarAdapter(new ArrayList<HotelCalendarBean>(), this);
		Intent intent = getIntent();
		mAdapter.setDefualteDate(intent.getLongExtra("start", 0), intent.getLongExtra("end", 0));
		mListView.setAdapter(mAdapter);
	}
}
