/*
 * Shows a hotel's description from the HotelDetailsBean passed in the intent under "hotel".
 * onCreate reads the bean before super.onCreate, then initHotel writes it into the TextViews that
 * findViewById assigns. initHotel is called after super.onCreate and needs those views already
 * set.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.hotel.bean.HotelDetailsBean;

public class HotelIntroduceActivity extends BaseActivity {
	private TextView mHotelName;
	private TextView mHotelAddress;
	private TextView mHotelPosition;
	private TextView mHotelDitrict;
	private TextView mHotelPhone;
	private TextView mHotelService;
	private TextView mHotelPayStyle;
	private TextView mHotelIntroduce;
	private HotelDetailsBean hotel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		if (null != intent) {
			hotel = (HotelDetailsBean) intent.getSerializableExtra("hotel");
		}
		
		super.onCreate(savedInstanceState);
		initHotel();
	}

	/**
	 * Amenities, traffic and description get two leading tabs as indentation, and the payment line
	 * is fixed text rather than a bean value.
	 */
	private void initHotel() {
		mHotelName.setText(hotel.getHotelName());
		mHotelAddress.setText(hotel.getAddress());
		// District and business zone are joined with " | ".
		mHotelDitrict.setText(hotel.getDistrict() + " | " + hotel.getBusinessZone());
		mHotelPhone.setText(hotel.getPhone());
		mHotelService.setText ( "\t\t"+hotel.getGeneralAmenities());
		mHotelPayStyle.setText("支持信用卡");
		mHotelPosition.setText("\t\t"+hotel.getTraffic());
		mHotelIntroduce.setText ("\t\t"+hotel.getIntroEditor());
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_introduce);
		super.findViewById();
		setCommonTitle("酒店介绍");
		mHotelName = (TextView) findViewById(R.id.hotel_introduce_name);
		mHotelAddress = (TextView) findViewById(R.id.hotel_introduce_address);
		mHotelDitrict = (TextView) findViewById(R.id.hotel_introduce_district);
		mHotelPhone = (TextView) findViewById(R.id.hotel_introduce_phone);
		mHotelService = (TextView) findViewById(R.id.hotel_introduce_service);
		mHotelPayStyle = (TextView) findViewById(R.id.hotel_introduce_paystyle);
		// This view shows the hotel's traffic text, set in initHotel.
		mHotelPosition = (TextView) findViewById(R.id.hotel_introduce_descript);
		mHotelIntroduce = (TextView) findViewById(R.id.hotel_introduce_content);
	}
}
