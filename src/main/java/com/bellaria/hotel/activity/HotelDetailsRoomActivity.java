/*
 * Shows one hotel room from the room bean and stay data passed as extras, and lets the user go on
 * to order it or close the screen. initHotel runs right after super.onCreate and relies on the
 * views assigned in findViewById, a non-null room and at least one rate plan. The order button
 * passes the same stay data and room to HotelFillOrderActivity and then finishes this screen.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.hotel.bean.HotelDetailsBean;

public class HotelDetailsRoomActivity extends BaseActivity {

	String arrivalDate;
	String departureDate;
	String hotelId;
	String hotelName;
	private int dayCount;
	private HotelDetailsBean.RoomBean room;

	private ImageView mRoomPicture;
	private TextView mHotelName;
	private TextView mRoomType;
	private TextView mRoomArea;
	private TextView mRoomNetword;
	private TextView mRoomFloor;
	private TextView mRoomBreakfast;
	private TextView mRoomBed;
	private TextView mRoomPrice;
	private Button mOrderButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			room = (HotelDetailsBean.RoomBean) intent
					.getSerializableExtra("roomBean");
			arrivalDate = intent.getStringExtra("arrivalDate");
			departureDate = intent.getStringExtra("departureDate");
			hotelId = intent.getStringExtra("hotelId");
			hotelName = intent.getStringExtra("hotelName");
			// Night count defaults to 0 when absent and is forwarded unchanged.
			dayCount = intent.getIntExtra("dayCount", 0);
		}
		super.onCreate(savedInstanceState);
		initHotel();

	}

	private void initHotel() {
		// The picture is requested only for a non-empty URL; otherwise the layout's image stays.
		if (room.getBigImageUrl() != null
				&& !room.getBigImageUrl().equals("")) {
			loadImage(room.getBigImageUrl(),
					mRoomPicture);

		}
		mHotelName.setText(hotelName);
		mRoomType.setText(room.getName());
		mRoomArea.setText(room.getArea() + "平米");
		mRoomNetword.setText(room.getNetState());
		mRoomFloor.setText(room.getFloor() + "层");
		// Breakfast text and price both come from the first rate plan only.
		mRoomBreakfast.setText(room.getRatePlans().get(0).getRatePlanName());
		mRoomBed.setText(room.getBedType());
		mRoomPrice.setText(String.valueOf(room.getRatePlans().get(0)
				.getAverageRate()));
		// A full room only changes the button text.
		if ("房满".equals(room.getComments())) {
			mOrderButton.setText("房满");
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_details_room);

		super.findViewById();
		findViewById(R.id.hotel_room_icon_close).setOnClickListener(this);
		findViewById(R.id.hotel_details_room_layout).setOnClickListener(this);

		mOrderButton = (Button) findViewById(R.id.hotel_room_order_btn);
		mOrderButton.setOnClickListener(this);
		mRoomPicture = (ImageView) findViewById(R.id.hotel_room_picture);
		mHotelName = (TextView) findViewById(R.id.hotel_name);
		mRoomType = (TextView) findViewById(R.id.hotel_room_descript);
		mRoomArea = (TextView) findViewById(R.id.hotel_room_area_data);
		mRoomNetword = (TextView) findViewById(R.id.hotel_room_network_data);
		mRoomFloor = (TextView) findViewById(R.id.hotel_room_floor_data);
		mRoomBreakfast = (TextView) findViewById(R.id.hotel_room_breakfast_data);
		mRoomBed = (TextView) findViewById(R.id.hotel_room_bed_data);
		mRoomPrice = (TextView) findViewById(R.id.hotel_room_order_price);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the outer layout or the close icon just finishes the screen.
		case R.id.hotel_details_room_layout:
			finish();
			break;
		case R.id.hotel_room_icon_close:
			finish();
			break;
		// Forwards every stay value and the room unchanged, then finishes so this screen is not
		// left beneath the order form.
		case R.id.hotel_room_order_btn:
			Intent hotelDetail = new Intent(HotelDetailsRoomActivity.this,
					HotelFillOrderActivity.class);
			hotelDetail.putExtra("arrivalDate", arrivalDate);
			hotelDetail.putExtra("departureDate", departureDate);
			hotelDetail.putExtra("hotelId", hotelId);
			hotelDetail.putExtra("hotelName", hotelName);
			hotelDetail.putExtra("dayCount", dayCount);
			hotelDetail.putExtra("roomBean", room);
			HotelDetailsRoomActivity.this.startActivity(hotelDetail);
			finish();
			break;
		default:
			break;
		}
	}
}
