/*
 * Shows one flight's details from the launching intent and then requests its cabin prices. The
 * handler is installed before super.onCreate. findViewById reads the flight bean, city names,
 * airport codes and date from the intent, fills the header views and sets a "departure-arrival"
 * title. processBiz reads the codes and flightBean that findViewById stores, so it relies on
 * running after it.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.adapter.TicketDetailAdapter;
import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.bellaria.ticket.bean.TicketSpaceFlightInformationBean;
import com.util.cache.CacheUtil;

import java.util.ArrayList;

public class TicketDetailAcitivity extends BaseActivity {
	ListView listView;
	TicketFlightListBean.AirFightInformation flightBean;
	TicketSpaceFlightInformationBean SpaceBean;
	
	private String depCity, arrCity,depCode,arrCode,dateString;
	TextView depDate, arrDate;
	TicketDetailAdapter mAdapter;
	TicketSpaceFlightInformationBean.Cabins mCabins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new TicketDetailHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		CacheUtil.get(ArrayList.class,
				TicketPassengerBean.class);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_detail_activity);
		super.findViewById();

		// The flightBean extra is required here, because its getters are called without a null
		// check.
		if (getIntent() != null) {
			Intent intent = getIntent();
			flightBean = (TicketFlightListBean.AirFightInformation) intent
					.getSerializableExtra("flightBean");
			depCity = intent.getStringExtra("depature");
			arrCity = intent.getStringExtra("distination");
			//机场编码
			depCode = intent.getStringExtra("depCode");
			arrCode = intent.getStringExtra("arrCode");
			dateString = intent.getStringExtra("dateString");

			((TextView) findViewById(R.id.ticket_detail_depatureTerminal))
					.setText(flightBean.getDepCompany()
							+ flightBean.getDepartTerm());
			((TextView) findViewById(R.id.ticket_detail_arrivalTerminal))
					.setText(flightBean.getArrCompany()
							+ flightBean.getArrivalTerm());
			((TextView) findViewById(R.id.ticket_detail_depatureTime))
					.setText(flightBean.getStartTime());
			((TextView) findViewById(R.id.ticket_detail_arrivalTime))
					.setText(flightBean.getEndTime());
			((TextView) findViewById(R.id.ticket_detail_duration))
					.setText("约" + flightBean.getFlyTime());
			TextView flightNum = (TextView) findViewById(R.id.ticket_detail_flightNum);
			depDate = (TextView) findViewById(R.id.ticket_detail_depatureDay);
			arrDate = (TextView) findViewById(R.id.ticket_detail_arrivalDay);
			// Only the first four characters of the airline name are kept. A six-character name
			// shows its first four characters followed by the flight number.
			String str = flightBean.getAirCompany();
			if (str.length() > 4) {
				str = str.substring(0, 4);
			}
			flightNum.setText(str + flightBean.getFlightNo());

			((TextView) findViewById(R.id.ticket_detail_phaneType))
					.setText("机型 ："+flightBean.getPlaneModel());
			((TextView) findViewById(R.id.ticket_detail_feeText))
					.setText("机建+燃油 : " + flightBean.getBuildFee() + "+"
							+ flightBean.getOilFee());

			listView = (ListView) findViewById(R.id.ticket_detail_list);

			String tab = depCity+"-"+arrCity;

			setCommonTitle(tab);
		}
	}
	
	
	@Override
	protected void processBiz() {
		// Prices are keyed by both airport codes, the date string, and the flight's start time and
		// number.
		ApiClient.getInstance().getFlightPrice(depCode,arrCode,dateString,flightBean.getStartTime(),flightBean.getFlightNo(), (App) getApplication());
	}

}
