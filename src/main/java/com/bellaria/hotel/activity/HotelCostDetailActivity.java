/*
 * Shows a per-night cost breakdown and the total for all rooms, built from a HotelCostDetailsBean
 * and a room count passed as intent extras. Each night becomes an inflated row showing date,
 * breakfast and "nightly price*room count", and the sum goes into both total views. Tapping any of
 * the three clickable areas closes the screen.
 */
package com.bellaria.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.hotel.bean.HotelCostDetailsBean;

public class HotelCostDetailActivity extends BaseActivity {

	private int roomCount;
	private HotelCostDetailsBean costDetailsBean;
	private double price;

	private TextView mCostTotle1;
	private TextView mCostTotle2;
	private LinearLayout layout;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to one room when the extra is missing.
			roomCount = intent.getIntExtra("roomCount", 1);
			costDetailsBean = (HotelCostDetailsBean) intent
					.getSerializableExtra("costDetailsBean");
		}
		super.onCreate(savedInstanceState);
		// Rows are built only when there is at least one night; otherwise the totals keep their
		// layout text. init runs after super.onCreate and uses the views that findViewById
		// assigns.
		if (costDetailsBean != null
				&& costDetailsBean.getRoomDayMsgs().size() > 0) {
			init();
		}
	}

	private void init() {
		// Reset so the total covers only this pass. Example: nights at 300 and 320 with 2 rooms
		// give 300*2 + 320*2 = 1240, shown as "1240.0" because price is a double.
		price = 0;
		for (int i = 0; i < costDetailsBean.getRoomDayMsgs().size(); i++) {
			View item = LayoutInflater.from(this).inflate(
					R.layout.hotel_cost_detail_item, null);
			((TextView) item.findViewById(R.id.hotel_cost_detail_item_date))
					.setText(costDetailsBean.getRoomDayMsgs().get(i).getDay());
			((TextView) item
					.findViewById(R.id.hotel_cost_detail_item_breakfast))
					.setText(costDetailsBean.getRoomDayMsgs().get(i)
							.getBreakFast());
			((TextView) item.findViewById(R.id.hotel_cost_detail_item_oneday))
					.setText(costDetailsBean.getRoomDayMsgs().get(i)
							.getDayPrice()
							+ "*" + roomCount);
			price += costDetailsBean.getRoomDayMsgs().get(i).getDayPrice()
					* roomCount;
			layout.addView(item);
		}
		mCostTotle1.setText(price + "");
		mCostTotle2.setText(price + "");
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_cost_detail);

		super.findViewById();
		mCostTotle1 = (TextView) findViewById(R.id.hotel_cost_total1);
		mCostTotle2 = (TextView) findViewById(R.id.hotel_cost_total2);
		layout = (LinearLayout) findViewById(R.id.hotel_cost_layout);

		findViewById(R.id.hotel_cost_detail_layout1).setOnClickListener(this);
		findViewById(R.id.hotel_cost_detail_layout2).setOnClickListener(this);
		findViewById(R.id.hotel_cost_detail_layout3).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_cost_detail_layout1:
			finish();
			break;
		case R.id.hotel_cost_detail_layout2:
			finish();
			break;
		case R.id.hotel_cost_detail_layout3:
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

}
