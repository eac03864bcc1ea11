/*
 * Collects guest names and a contact phone for one hotel room, checks that room's availability on
 * entry, and submits an order built from the room's first rate plan. onCreate copies the hotel,
 * dates, night count and room from the intent before super.onCreate runs, and findViewById,
 * processBiz and onClick all read those fields. Room count and hold time are chosen in dialogs
 * whose listeners receive this activity. Guest names return from HotelCommonPeopleActivity under
 * request code 100 and fill the EditTexts in lists, which checkData then validates against
 * roomCount before createHotelOrder is sent.
 */
package com.bellaria.hotel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.bean.EditInputFilter;
import com.bellaria.hotel.bean.HotelCostDetailsBean;
import com.bellaria.hotel.bean.HotelDetailsBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.common.Patterns;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelFillOrderActivity extends BaseActivity {
	// 需要填入信息的list
	ArrayList<EditText> lists;
	// 操作层
	LinearLayout mLayout;
	/**
	 * First guest-name field; it is always the first entry of lists, and its text decides whether
	 * earlier picks are sent back to the picker.
	 */
	EditText mInPeople;
	private EditText mLinkPhone;
	TextView mPrice;
	TextView mStayTime;
	TextView mRoomCount;
	TextView mHintTView;
	// 总价格
	double totalPrice;
	/**
	 * Holds the first rate plan's total and seeds totalPrice.
	 */
	@SuppressWarnings("unused")
	double price;
	private int dayCount;
	String arrivalDate;
	private String departureDate;
	private String hotelName;
	private String hotelId;
	/**
	 * Zero offers all five room counts; a positive value N offers the first N-1, e.g. 3 offers
	 * "1间" and "2间".
	 */
	int roomAmountLimit = 0;
	/**
	 * Starts at 1; checkData requires exactly this many guest names, and it is also passed to the
	 * guest picker and the cost detail screen.
	 */
	int roomCount = 1;
	private RelativeLayout mRoomCountLayout;
	private RelativeLayout mStayTimeLayout;
	private ArrayList<String> inPeoples;
	private HotelDetailsBean.RoomBean room;
	/**
	 * The detail button does nothing while this or its day messages are null.
	 */
	HotelCostDetailsBean costDetailsBean;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (null != intent) {
			hotelId = intent.getStringExtra("hotelId");
			hotelName = intent.getStringExtra("hotelName");
			arrivalDate = intent.getStringExtra("arrivalDate");
			departureDate = intent.getStringExtra("departureDate");
			dayCount = intent.getIntExtra("dayCount", 0);
			room = (HotelDetailsBean.RoomBean) intent.getSerializableExtra("roomBean");
			// Only the first rate plan is used here and in every later API call, so the price
			// shown matches the plan that is checked and ordered.
			price = room.getRatePlans().get(0).getRateTotalPrice();
			totalPrice = price;
		}
		// Assigned before super.onCreate, like the intent fields above.
		mHandler = new FillOrderHandler(HotelFillOrderActivity.this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void processBiz() {
		// Without a network only a toast is shown and no availability check is made.
		if (!NetReceiver.isNetworkAvailable()) {
			ToastUtil.show("当前网络不可用！");
		} else {

			showLoadingBar();
			App application = (App) getApplication();
			ApiClient.getInstance().checkRoomAvailability(arrivalDate, departureDate, hotelId,
					room.getRoomId(), room.getRatePlans().get(0).getRatePlanId(), application);
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_order_fill);
		super.findViewById();
		setCommonTitle("填写订单");

		mLayout = (LinearLayout) findViewById(R.id.hotel_show_people);
		mInPeople = (EditText) findViewById(R.id.hotel_input_name_editText); // 第一个操作控件
		mInPeople.setFilters(new InputFilter[] { new EditInputFilter() });
		mLinkPhone = (EditText) findViewById(R.id.hotel_order_telephone);

		mLinkPhone.addTextChangedListener(new PhoneTextWatcher(this));

		lists = new ArrayList<EditText>();
		lists.add(mInPeople);
		findViewById(R.id.hotel_order_add).setOnClickListener(this);
		findViewById(R.id.hotel_order_submit_btn).setOnClickListener(this);
		findViewById(R.id.hotel_order_detail).setOnClickListener(this);

		mHintTView = (TextView) findViewById(R.id.hotel_order_hint_content);
		TextView name = (TextView) findViewById(R.id.hotel_order_name);
		TextView type = (TextView) findViewById(R.id.hotel_order_room_type);
		TextView inTime = (TextView) findViewById(R.id.hotel_order_in_time);
		TextView outTime = (TextView) findViewById(R.id.hotel_order_out_time);
		TextView dayCountTView = (TextView) findViewById(R.id.hotel_order_day_count);
		mPrice = (TextView) findViewById(R.id.hotel_order_price);
		name.setText(hotelName);
		type.setText(room.getName());
		inTime.setText(arrivalDate);
		outTime.setText(departureDate);
		dayCountTView.setText(dayCount + "晚");
		mPrice.setText("\u00a5" + totalPrice);
		mRoomCount = (TextView) findViewById(R.id.hotel_order_room_count);
		mStayTime = (TextView) findViewById(R.id.hotel_order_room_staytime);

		mRoomCountLayout = (RelativeLayout) findViewById(R.id.hotel_order_room_count_layout);
		mStayTimeLayout = (RelativeLayout) findViewById(R.id.hotel_order_room_staytime_layout);
		mRoomCountLayout.setOnClickListener(this);
		mStayTimeLayout.setOnClickListener(this);
		// Takes the first five characters of the hold-time label, e.g. "18:00之前" gives "18:00";
		// the label needs at least five characters.
		String time = mStayTime.getText().toString().substring(0, 5);
		// Characters 5–6 and 8–9 of arrivalDate are read as month and day, so it needs at least
		// ten characters in a year-month-day form with separators.
		String content = "        房间会保留至" + arrivalDate.substring(5, 7) + "月" + arrivalDate.substring(8, 10)
				+ "日" + time + "，如不能在" + time + "前到酒店，请及时通知我们或与酒店联系。\n"
				+ "        通常酒店14:00办理入住，提前到店可能需要等待。如需在0:00-6:00入住，入住日"
				+ "期请选择前一天。\n";
		mHintTView.setText(content);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 100 is the guest picker started by the add button.
		case 100:
			// 入住人员信息，回退时返回的数据处理
			if (resultCode == RESULT_OK) {
				if (null != data) {
					inPeoples = data.getStringArrayListExtra("peoples");
					// Names are copied by position, so lists must hold at least as many fields as
					// names returned.
					for (int i = 0; i < inPeoples.size(); i++) {
						lists.get(i).setText(inPeoples.get(i));
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_order_room_count_layout: {
			String[] arr = { "1间", "2间", "3间", "4间", "5间" };
			String[] candidate;
			// With roomAmountLimit 4 the array has 3 slots and the loop copies "1间" to "3间".
			if (roomAmountLimit > 0) {
				candidate = new String[roomAmountLimit - 1];
				for (int i = 0; i < roomAmountLimit - 1; i++) {
					candidate[i] = arr[i];
				}
			} else {
				candidate = arr;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择房间数量");
			builder.setPositiveButton("取消", new RoomCountCancelListener(this));
			builder.setItems(candidate, new RoomCountSelectListener(this, candidate));
			builder.create().show();
			break;
		}
		// Checks run in order: network, then login (request 101), then checkData; each failure
		// stops with a message and no order is sent.
		case R.id.hotel_order_submit_btn: {
			if (!NetReceiver.isNetworkAvailable()) {
				ToastUtil.show("当前网络不可用！");
			} else {
				if (!LoginManager.getInstance().isLoggedIn(getContext())) {
					ToastUtil.show("请先登录");
					Intent intent = new Intent(getContext(), MemberLoginActivity.class);
					startActivityForResult(intent, 101);
					break;
				}
				if (!checkData()) {
					break;
				}
				String phone = mLinkPhone.getText().toString();
				String inPeople = "";
				Iterator<EditText> it = lists.iterator();
				// Each name is added with a leading comma, e.g. names A and B give ",A,B", and the
				// line below drops the first comma to give "A,B"; lists is never empty, so that
				// substring always has a character to drop.
				while (it.hasNext()) {
					EditText editText = it.next();
					inPeople = inPeople + "," + editText.getText().toString();
				}
				inPeople = inPeople.substring(1);

				String userName = UserPrefs.getUserInfo(getContext()).getUserName();
				showLoadingBar();
				App application = (App) getApplication();
				// roomCount is passed twice as a string, and the hold time is sent as its first
				// five characters, the same cut used for the hint text.
				ApiClient.getInstance().createHotelOrder(userName, arrivalDate, departureDate,
						hotelId, room.getRatePlans().get(0).getRoomTypeId(),
						room.getRatePlans().get(0).getRatePlanId(), "" + roomCount,
						"" + roomCount, null, mStayTime.getText().toString().substring(0, 5),
						"" + totalPrice, inPeople, phone,
						room.getRatePlans().get(0).getCurrency(),
						room.getRatePlans().get(0).getCustomerType(), application);
			}
			break;
		}
		case R.id.hotel_order_room_staytime_layout: {
			// Each label starts with a five-character time, which the hint text and the order
			// request cut out.
			String[] arr = { "14:00之前", "15:00之前", "16:00之前", "17:00之前", "18:00之前" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择房间保留时间");
			builder.setPositiveButton("取消", new StayTimeCancelListener(this));
			builder.setItems(arr, new StayTimeSelectListener(this, arr));
			builder.create().show();
			break;

		}
		case R.id.hotel_order_add: {
			if (!LoginManager.getInstance().isLoggedIn(getContext())) {
				ToastUtil.show("请先登录");
				Intent intent = new Intent(getContext(), MemberLoginActivity.class);
				startActivityForResult(intent, 101);
				break;
			}
			Intent intent = new Intent(HotelFillOrderActivity.this, HotelCommonPeopleActivity.class);
			// Earlier picks are handed back only if some were returned and the first name field is
			// still filled in.
			if (null != inPeoples && !mInPeople.getText().toString().equals("")) {
				intent.putExtra("inPeoples", inPeoples);
			}
			intent.putExtra("roomCount", roomCount);
			startActivityForResult(intent, 100);
			break;
		}

		case R.id.hotel_order_detail:
			if (costDetailsBean == null || costDetailsBean.getRoomDayMsgs() == null) {
				// Returns instead of breaking, so super.onClick is skipped for this button alone.
				return;
			}
			Intent intent = new Intent(this, HotelCostDetailActivity.class);
			intent.putExtra("costDetailsBean", costDetailsBean);
			intent.putExtra("roomCount", roomCount);
			this.startActivity(intent);
			break;
		default:
			break;
		}
		// Reached after every case except the early return above, including the login-redirect
		// breaks.
		super.onClick(v);
	}

	/**
	 * Returns true only when the phone is non-empty and matches Patterns.PHONE, every guest field
	 * is filled, and the field count equals roomCount; the first failed check shows its message
	 * and returns false.
	 */
	private boolean checkData() {
		String phoneNum = mLinkPhone.getText().toString();
		if (phoneNum.length() == 0) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			return false;
		}
		if (!phoneNum.matches(Patterns.PHONE)) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			return false;
		}
		Iterator<EditText> it = lists.iterator();
		while (it.hasNext()) {
			EditText editText = it.next();
			if (editText.getText().toString().equals("")) {
				ToastUtil.show("入住人不能为空");
				return false;
			}
		}
		int total = lists.size();
		// E.g. two rooms with one name field fails here even though that name is filled in.
		if (total != roomCount) {
			Toast.makeText(this, "您填写的入住人数和房间数不符，请重新填写", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
}
