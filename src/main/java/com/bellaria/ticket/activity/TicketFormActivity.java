/*
 * Collects the passengers, contact and receipt address of one cabin booking and keeps the shown
 * total in step with them. Picker screens report back through onActivityResult, which updates the
 * list or fields and then calls showTotal; deletePosition does the same for deletes in the list.
 * getPriceList is the one place where sums, labels, contact data and the validation message are
 * built, and both the total label and the submit intent use it. onCreate reads the flight and
 * cabin extras before super.onCreate, so both are set before anything the base class runs.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketPassengerTouchAdapter;
import com.bellaria.ticket.bean.TicketDetailPriceListBean;
import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.bellaria.ticket.bean.TicketSpaceFlightInformationBean;
import com.bellaria.view.TouchableListView;
import com.util.common.Patterns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单: the booking form of one cabin of a flight (extras "flightBean", "Cabin",
 * "CabinInfo"). Passengers come from TicketPassengerActivity (request 101), each with its
 * insurance shares from TicketInsuranceDetailActivity (105); the contact may be taken from the
 * phone book (103); a delivery address for the receipt from TicketInvoiceActivity (104). The
 * price detail (106) shows the sums and places the order.
 */
public class TicketFormActivity extends BaseActivity implements TicketPassengerTouchAdapter.DeletePositionListener {
	/**
	 * Request codes matched in onActivityResult.
	 */
	static final int REQUEST_PASSENGER = 101;
	static final int REQUEST_PHONE = 103;
	static final int REQUEST_INVOICE = 104;
	static final int REQUEST_INSURANCE = 105;
	static final int REQUEST_PRICE = 106;
	/** Price of one insurance share, yuan. */
	static final int INSURANCE_PRICE = 20;
	/** Delivery of the receipt, yuan. */
	static final int EXPRESS_PRICE = 20;

	private TicketFlightListBean.AirFightInformation flightBean;
	private TicketSpaceFlightInformationBean.Cabins cabin;
	/**
	 * Handed to the adapter and sent as an extra; being final, it is only ever cleared and
	 * refilled, each time followed by notifyDataSetChanged.
	 */
	private final ArrayList<TicketPassengerBean> passengers = new ArrayList<TicketPassengerBean>();
	private TicketPassengerTouchAdapter mAdapter;
	private TouchableListView mPassengerList;
	private EditText mLinkMan;
	private EditText mLinkPhone;
	private CheckBox mReceipt;
	private CheckBox mEPay;
	private TextView mReceiptAddress;
	private TextView mTotalPrice;
	/**
	 * Receipt delivery data; a null mailAddress means no receipt, which decides both the checkbox
	 * state and the express fee.
	 */
	private String mailAccepter;
	private String mailPhone;
	private String mailAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		flightBean = (TicketFlightListBean.AirFightInformation) intent.getSerializableExtra("flightBean");
		cabin = (TicketSpaceFlightInformationBean.Cabins) intent.getSerializableExtra("Cabin");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_form);
		super.findViewById();
		setCommonTitle("填写订单");
		((TextView) findViewById(R.id.ticket_form_flight)).setText(flightBean.getAirCompany() + flightBean.getFlightNo()
				+ "  " + flightBean.getPlaneModel());
		((TextView) findViewById(R.id.ticket_form_time)).setText(flightBean.getStartTime() + " " + flightBean.getDepName()
				+ " - " + flightBean.getEndTime() + " " + flightBean.getArrName());
		((TextView) findViewById(R.id.ticket_form_cabin)).setText(cabin.getCabinName() + "  ¥" + cabin.getCabinPrice()
				+ "  机建+燃油 : " + flightBean.getBuildFee() + "+" + flightBean.getOilFee());
		mPassengerList = (TouchableListView) findViewById(R.id.ticket_form_passenger_list);
		mAdapter = new TicketPassengerTouchAdapter(passengers, this, mPassengerList);
		// The adapter gets the cabin price and the fuel fee, the two parts a child pays in
		// getPriceList.
		mAdapter.setmChiTicket(cabin.getCabinPrice());
		mAdapter.setmChiFul(flightBean.getOilFee());
		// Confirmed deletes come back through deletePosition.
		mAdapter.mListener = this;
		mPassengerList.setAdapter(mAdapter);
		mLinkMan = (EditText) findViewById(R.id.ticket_form_linkman);
		mLinkPhone = (EditText) findViewById(R.id.ticket_form_linkphone);
		mReceipt = (CheckBox) findViewById(R.id.ticket_form_receipt);
		mEPay = (CheckBox) findViewById(R.id.ticket_form_epay);
		mReceiptAddress = (TextView) findViewById(R.id.ticket_form_receipt_address);
		mTotalPrice = (TextView) findViewById(R.id.ticket_form_total_price);
		findViewById(R.id.ticket_form_add_passenger).setOnClickListener(this);
		findViewById(R.id.ticket_form_contacts).setOnClickListener(this);
		findViewById(R.id.ticket_form_submit).setOnClickListener(this);
		mReceipt.setOnClickListener(this);
		// With no passengers and no address, the first total shown is ¥0.
		showTotal();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_form_add_passenger:
			Intent passenger = new Intent(this, TicketPassengerActivity.class);
			// The current passengers go along so the picker sees what is already chosen.
			passenger.putExtra("passengers", passengers);
			passenger.putExtra("canBuyCount", cabin.getCabinSales());
			startActivityForResult(passenger, REQUEST_PASSENGER);
			break;
		case R.id.ticket_form_contacts:
			startActivityForResult(new Intent(this, TicketPhonePassengerActivity.class), REQUEST_PHONE);
			break;
		case R.id.ticket_form_receipt:
			// Ticking asks for the delivery address; unticking drops it.
			if (mReceipt.isChecked()) {
				startActivityForResult(new Intent(this, TicketInvoiceActivity.class), REQUEST_INVOICE);
			} else {
				setMail(null, null, null);
			}
			break;
		case R.id.ticket_form_submit:
			Intent price = new Intent(this, TicketPriceDetailActivity.class);
			// Validation is not checked here; the bean's validation text travels with the sums to
			// the price detail screen.
			price.putExtra("mDetailPriceListBean", getPriceList());
			price.putExtra("mBeanList", passengers);
			startActivityForResult(price, REQUEST_PRICE);
			break;
		default:
			break;
		}
		// Every click also reaches the base class, after the switch.
		super.onClick(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled address pick must undo the tick the click made; the box stays ticked only if
		// an earlier address is kept. E.g. first tick, back pressed: mailAddress is null, so the
		// box is unticked.
		if (requestCode == REQUEST_INVOICE && resultCode != RESULT_OK) {
			mReceipt.setChecked(mailAddress != null);
			return;
		}
		// Cancels and empty results of the other screens change nothing and skip showTotal.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_PASSENGER:
			ArrayList<TicketPassengerBean> chosen = (ArrayList<TicketPassengerBean>) data.getSerializableExtra("passengers");
			// The picker returns the whole selection, so the list is replaced, not appended to; a
			// null extra empties it.
			passengers.clear();
			if (chosen != null) {
				passengers.addAll(chosen);
			}
			mAdapter.notifyDataSetChanged();
			break;
		case REQUEST_INSURANCE:
			// The reply names the passenger by pid and the share count by "position"; a missing
			// count becomes 1, and a missing pid becomes -1, which updates only a passenger whose
			// pid is -1.
			int pid = data.getIntExtra("pid", -1);
			for (TicketPassengerBean bean : passengers) {
				if (bean.getPid() == pid) {
					bean.setInsuranceAmount(data.getIntExtra("position", 1));
				}
			}
			mAdapter.notifyDataSetChanged();
			break;
		case REQUEST_PHONE:
			mLinkMan.setText(data.getStringExtra("name"));
			mLinkPhone.setText(data.getStringExtra("phoneNum"));
			break;
		case REQUEST_INVOICE:
			// If the reply has no address, setMail unticks the box and clears the label.
			setMail(data.getStringExtra("username"), data.getStringExtra("mobile"), data.getStringExtra("address"));
			break;
		default:
			break;
		}
		// Every handled result can change the passengers, the shares or the express fee, so the
		// total is redrawn.
		showTotal();
	}

	/** A confirmed delete in the passenger list. */
	@Override
	public void deletePosition(int position) {
		// Removing a passenger changes the fare counts, so the total follows.
		passengers.remove(position);
		mAdapter.notifyDataSetChanged();
		showTotal();
	}

	/**
	 * All three receipt fields change together; a null address clears the label and unticks the
	 * box, and getPriceList reads that null as no express fee.
	 */
	private void setMail(String accepter, String phone, String address) {
		mailAccepter = accepter;
		mailPhone = phone;
		mailAddress = address;
		mReceiptAddress.setText(address == null ? "" : accepter + " " + phone + " " + address);
		mReceipt.setChecked(address != null);
	}

	private void showTotal() {
		mTotalPrice.setText("¥" + getPriceList().getTotalPrice());
	}

	/**
	 * The sums of the form. An adult pays the cabin price, the airport fee and the fuel; a child
	 * the cabin price and the fuel; each insurance share costs {@link #INSURANCE_PRICE}, the
	 * receipt's delivery {@link #EXPRESS_PRICE}. Validation is "legal", or the message of the first
	 * missing input.
	 */
	final TicketDetailPriceListBean getPriceList() {
		// Null or unparsable strings count as 0 through toNumber, so a bad fee lowers the total
		// instead of throwing.
		double cabinPrice = toNumber(cabin.getCabinPrice());
		double buildFee = toNumber(flightBean.getBuildFee());
		double oilFee = toNumber(flightBean.getOilFee());
		int adults = 0;
		int children = 0;
		int shares = 0;
		for (TicketPassengerBean bean : passengers) {
			// ptype 1 counts as adult; any other value is charged as a child.
			if (bean.getPtype() == 1) {
				adults++;
			} else {
				children++;
			}
			shares += bean.getInsuranceAmount();
		}
		int express = mailAddress == null ? 0 : EXPRESS_PRICE;
		// E.g. cabin 500, build fee 50, oil 30, one adult, one child, 2 shares and a receipt: 580
		// + 530 + 40 + 20 = 1170.
		double total = adults * (cabinPrice + buildFee + oilFee) + children * (cabinPrice + oilFee)
				+ shares * INSURANCE_PRICE + express;

		TicketDetailPriceListBean list = new TicketDetailPriceListBean();
		list.setAdultTicket("¥" + cabin.getCabinPrice() + " x " + adults);
		list.setChiTicket("¥" + cabin.getCabinPrice() + " x " + children);
		list.setInfFuel("¥" + flightBean.getBuildFee() + "+¥" + flightBean.getOilFee());
		list.setmInsurance("¥" + INSURANCE_PRICE + " x " + shares);
		list.setmExpress("¥" + express);
		list.setPeoAmount("" + passengers.size());
		// Rounded to whole yuan; 1170.5 becomes 1171.
		list.setTotalPrice((int) Math.round(total));
		list.setFlightCache(getFlightCache());
		list.setLinkMan(mLinkMan.getText().toString().trim());
		list.setLinkPhone(mLinkPhone.getText().toString().trim());
		list.setMailAccepter(mailAccepter);
		list.setMailPhone(mailPhone);
		list.setMailAddress(mailAddress);
		list.setePayState(mEPay.isChecked() ? 1 : 0);
		// Checks run in this order and only the first failure is reported: passengers, contact
		// name, then the trimmed phone against Patterns.PHONE.
		if (passengers.isEmpty()) {
			list.setValidation("请添加乘机人");
		} else if (isEmpty(list.getLinkMan())) {
			list.setValidation("请填写联系人姓名");
		} else if (!list.getLinkPhone().matches(Patterns.PHONE)) {
			list.setValidation("请填写正确的联系人手机号");
		} else {
			list.setValidation("legal");
		}
		return list;
	}

	/** The flight, its day and the cabin booked, as the order's flight cache. */
	private String getFlightCache() {
		JSONObject cache = new JSONObject();
		try {
			cache.put("flightNo", flightBean.getFlightNo());
			cache.put("startDate", flightBean.getStartDate());
			cache.put("airCompany", flightBean.getAirCompany());
			cache.put("depName", flightBean.getDepName());
			cache.put("arrName", flightBean.getArrName());
			cache.put("startTime", flightBean.getStartTime());
			cache.put("endTime", flightBean.getEndTime());
			cache.put("cabinName", cabin.getCabinName());
			cache.put("cabinPrice", cabin.getCabinPrice());
			cache.put("buildFee", flightBean.getBuildFee());
			cache.put("oilFee", flightBean.getOilFee());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cache.toString();
	}

	/**
	 * Any RuntimeException, including NumberFormatException for text and NullPointerException for
	 * null, yields 0.
	 */
	private static double toNumber(String price) {
		try {
			return Double.parseDouble(price);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
