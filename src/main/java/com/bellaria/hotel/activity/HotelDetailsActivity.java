/*
 * Shows one hotel's details and room list for a stay, and lets the user change dates or open the
 * photos, description, comments or a single room. Stay dates, hotel id and night count arrive as
 * extras. processBiz requests the details through ApiClient, and initHotel fills the views from
 * the hotelDetails field, which must be set before it runs. Changing dates goes through the
 * calendar screen with request code 100; onActivityResult recomputes the night count and calls
 * processBiz again. Room taps forward the stay data and the tapped room bean to
 * HotelDetailsRoomActivity.
 */
package com.bellaria.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelListRoomAdapter;
import com.bellaria.hotel.bean.HotelDetailsBean;
import com.util.image.BitmapCache;
import com.util.date.TimeFormatUtil;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelDetailsActivity extends BaseActivity {
	
	/**
	 * Message code posted to mHandler 3.5 seconds after initHotel fills the views.
	 */
	private final int listView_refresh = 10001;

	public int dayCount;
	public String arrivalDate;
	public String departureDate;
	public String hotelId;

	public HotelDetailsBean hotelDetails;

	private ImageView mHotelPicture;
	private TextView mHotelName;
	private TextView mPictureCount;
	private TextView mHotelPercent;
	private TextView mHotelNegative;
	private TextView mHotelAddress;
	private TextView mHotelArea;
	private TextView mInTime;
	private TextView mOutTime;
	private TextView mDayCount;
	private TextView mline;
	private ListView mRoomList;
	HotelListRoomAdapter mAdapter;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			arrivalDate = intent.getStringExtra("arrivalDate");
			departureDate = intent.getStringExtra("departureDate");
			hotelId = intent.getStringExtra("hotelId");
			dayCount = intent.getIntExtra("dayCount", 0);
		}

		mHandler = new HotelDetailsHandler(this, this);

		super.onCreate(savedInstanceState);
	}

	/**
	 * When rooms is null and an adapter already exists, the old rows are cleared and the line
	 * hidden; when rooms is null and there is no adapter, the list is left as it is.
	 */
	final void initHotel() {
		ArrayList<HotelDetailsBean.RoomBean> rooms = hotelDetails.getRooms();
		if (rooms != null) {
			mAdapter = new HotelListRoomAdapter(rooms, getContext(), mRoomList);
			mRoomList.setAdapter(mAdapter);
			setListViewHeight();
			mline.setVisibility(View.VISIBLE);
		} else if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
			setListViewHeight();
			mline.setVisibility(View.INVISIBLE);
		}
		// Only the first image is loaded here; the count label shows how many there are in all.
		if (hotelDetails.getImages() != null
				&& hotelDetails.getImages().length > 0) {
			loadImage(hotelDetails.getImages()[0], mHotelPicture);
			mPictureCount.setText(hotelDetails.getImages().length + "张");
		}
		mHotelName.setText(hotelDetails.getHotelName());
		mHotelPercent.setText(hotelDetails.getScore());
		mHotelNegative.setText(hotelDetails.getCount() + "条");
		mHotelAddress.setText(hotelDetails.getAddress());
		mHotelArea.setText(hotelDetails.getDistrict() + " | "
				+ hotelDetails.getBusinessZone());

		// substring(5) drops the first five characters of each date string, so both strings must
		// be at least five characters long.
		mInTime.setText(arrivalDate.substring(5) + "入住");
		mOutTime.setText(departureDate.substring(5) + "离店");
		mDayCount.setText("共" + dayCount + "晚");

		// 延时通知刷新房间列表
		mHandler.sendEmptyMessageDelayed(listView_refresh, 3500);
	}

	public void refresh() {
		mRoomList.invalidateViews();
	}

	/**
	 * Same sizing as on the guest list: first row height times row count plus dividers, e.g. 80 px
	 * rows, 4 rows and a 1 px divider give 80*4 + 1*3 = 323. An empty adapter collapses the list
	 * to height 0, because getView(0) needs at least one row.
	 */
	private void setListViewHeight() {
		if (mAdapter.getCount() < 1) {
			ViewGroup.LayoutParams params = mRoomList
					.getLayoutParams();
			params.height = 0;
			mRoomList.setLayoutParams(params);
		} else {
			View listItem = mAdapter.getView(0, null, mRoomList);
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight()
					* mAdapter.getCount()
					+ (mRoomList.getDividerHeight() * (mRoomList
							.getCount() - 1));
			ViewGroup.LayoutParams vgd = mRoomList.getLayoutParams();
			vgd.height = height;
			mRoomList.setLayoutParams(vgd);
		}
	}

	@Override
	protected void processBiz() {
		if (!NetReceiver.isNetworkAvailable()) {
			ToastUtil.show("当前网络不可用！");
		} else {
			// The loading bar appears only when a request is actually sent.
			showLoadingBar();
			App app = (App) getApplication();
			ApiClient.getInstance().getHotelDetail(arrivalDate, departureDate, hotelId,app);
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_details);

		super.findViewById();
		setCommonTitle("酒店详情");
		findViewById(R.id.hotel_details_summary).setOnClickListener(this);
		findViewById(R.id.hotel_details_date_layout).setOnClickListener(this);
		findViewById(R.id.hotel_details_comment_layout).setOnClickListener(this);

		mHotelPicture = (ImageView) findViewById(R.id.hotel_details_picture);
		mHotelPicture.setOnClickListener(this);
		mHotelName = (TextView) findViewById(R.id.hotel_details_name);
		mPictureCount = (TextView) findViewById(R.id.hotel_details_count);
		mHotelPercent = (TextView) findViewById(R.id.hotel_details_percent);
		mHotelNegative = (TextView) findViewById(R.id.hotel_details_negative_count);
		mHotelAddress = (TextView) findViewById(R.id.hotel_details_address);
		mHotelArea = (TextView) findViewById(R.id.hotel_area);
		mline = (TextView) findViewById(R.id.hotel_details_bottom_line);
		mInTime = (TextView) findViewById(R.id.hotel_in_time);
		mOutTime = (TextView) findViewById(R.id.hotel_out_time);
		mDayCount = (TextView) findViewById(R.id.hotel_day_count);

		mRoomList = (ListView) findViewById(R.id.hotel_details_listView);
		mRoomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int position, long id) {
				Intent intent = new Intent(getContext(),
						HotelDetailsRoomActivity.class);
				intent.putExtra("arrivalDate", arrivalDate);
				intent.putExtra("departureDate", departureDate);
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("hotelName", hotelDetails.getHotelName());
				intent.putExtra("dayCount", dayCount);
				// The cast throws if the adapter item is not Serializable.
				intent.putExtra("roomBean",
						(Serializable) mAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 matches the calendar launch in onClick; other results are ignored.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK
				&& null != data) {
			long start = data.getLongExtra("start", 0);
			long end = data.getLongExtra("end", 0);
			// A zero start or end keeps the old dates, but the labels are still rewritten and the
			// details are fetched again below.
			if (0 != start && end != 0) {
				arrivalDate = TimeFormatUtil.formatDate(start);
				departureDate = TimeFormatUtil.formatDate(end);
				mInTime.setText(arrivalDate);
				mOutTime.setText(departureDate);
			}
			mInTime.setText(arrivalDate.substring(5) + "入住");
			mOutTime.setText(departureDate.substring(5) + "离店");
			if (0 != start && end != 0) {
				// Whole days between the two times, truncated at 86,400,000 ms per day, so a gap
				// of 2.5 days counts as 2 nights.
				dayCount = (int) ((end - start) / (1000 * 60 * 60 * 24));
			}
			mDayCount.setText("共" + dayCount + "晚");
			processBiz();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.hotel_details_picture:
			// The viewer opens only when the first image's URL is found in the bitmap cache.
			if (hotelDetails != null && hotelDetails.getImages() != null
					&& hotelDetails.getImages().length >= 1
					&& BitmapCache.getInstance().getBitmap(
							hotelDetails.getImages()[0]) != null) {
				String fileDir = "";
				// Builds a comma-separated URL list: each URL is prefixed with a comma and the
				// first one is cut off afterwards, so ["a","b"] becomes ",a,b" and then "a,b".
				for (int i = 0; i < hotelDetails.getImages().length; i++) {
					fileDir += ","
							+ hotelDetails.getImages()[i];
				}
				fileDir = fileDir.substring(1);
				Intent intent = new Intent(HotelDetailsActivity.this,
						ImageZoomViewPagerActivity.class);
				intent.putExtra("fileUrl", fileDir);
				intent.putExtra("position", 0);
				startActivity(intent);
			}
			break;
		case R.id.hotel_details_summary:
			// Needs loaded details, since the whole bean is passed on.
			if (hotelDetails != null && hotelDetails.getHotelName() != null) {
				Intent hotelSummaryIntent = new Intent(this,
						HotelIntroduceActivity.class);// 酒店简介
				hotelSummaryIntent.putExtra("hotel", hotelDetails);
				startActivity(hotelSummaryIntent);
			}
			break;
		case R.id.hotel_details_date_layout:
			Intent hotelDate = new Intent(this, HotelCalendarActivity.class);// 酒店日历
			// Both date strings must parse, because getTime is called directly on each result.
			long start = TimeFormatUtil.parseDate(arrivalDate).getTime();
			long end = TimeFormatUtil.parseDate(departureDate).getTime();
			hotelDate.putExtra("start", start);
			hotelDate.putExtra("end", end);
			startActivityForResult(hotelDate, 100);
			break;
		case R.id.hotel_details_comment_layout:// 点评
			Intent hotelComment = new Intent(HotelDetailsActivity.this,
					HotelCommentListActivity.class); 
			hotelComment.putExtra("hotelId", hotelId);
			startActivity(hotelComment);
			break;

		default:
			break;
		}
	}
	
}
