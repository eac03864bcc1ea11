/*
 * Shows a flight ticket price breakdown that arrives by intent, and lets the user either go back
 * to the price list or submit the order. onCreate copies the serialized price bean and passenger
 * list into fields. findViewById puts those values into the layout and makes this activity the
 * click listener. onClick sends the submit through the validation text and the e-pay state. Orders
 * go out through ApiClient.submitFlightOrder with passengers encoded by subNumToJsonArray, either
 * straight from onClick or from onActivityResult after a result with request code 102 returns a
 * password.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.ticket.bean.TicketDetailPriceListBean;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.bellaria.ticket.bean.TicketPassengerIdsBean;
import com.bellaria.ticket.bean.TicketPlaceAnOrderBean;
import com.util.framework.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPriceDetailActivity extends BaseActivity {
	/**
	 * Display strings copied from the price bean in onCreate; they stay null if the activity was
	 * started without an intent.
	 */
	private String adultTicket, chiTicket, infFuel, mInsurance, mExpress,
			peoAmount, totalPrice;
	private TicketDetailPriceListBean mDetailPriceListBean;

	private TicketPassengerIdsBean mPassengerIdsBean;
	private TextView mAdultTicket, mChiTicket, mInfFuel, mMExpress,
			mMInsurance;
	private TextView amount, mTotalPrice, ticketPriceList;
	private Button submit;
	private ArrayList<TicketPassengerBean> mBeanList = new ArrayList<TicketPassengerBean>();

	/**
	 * Holds "legal" when submitting is allowed; any other value is shown to the user as the toast
	 * text.
	 */
	private String validation;
	TicketPlaceAnOrderBean mPlaceAnOrderBean;

	/**
	 * A value of 1 sends onClick down the e-pay path, and makes either submit path send
	 * needReceipt "true" with the bean's mail recipient, phone and address.
	 */
	private int ePayState;

	String errInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
		Intent intent = getIntent();
		if (intent != null) {
			mDetailPriceListBean = new TicketDetailPriceListBean();
			mDetailPriceListBean = (TicketDetailPriceListBean) intent
					.getSerializableExtra("mDetailPriceListBean");
			mBeanList = (ArrayList<TicketPassengerBean>) intent
					.getSerializableExtra("mBeanList");
			adultTicket = mDetailPriceListBean.getAdultTicket();
			chiTicket = mDetailPriceListBean.getChiTicket();
			infFuel = mDetailPriceListBean.getInfFuel();
			mInsurance = mDetailPriceListBean.getmInsurance();
			mExpress = mDetailPriceListBean.getmExpress();
			peoAmount = mDetailPriceListBean.getPeoAmount();
			// Joining with "" turns the bean's total into its text form for the total TextView.
			totalPrice = mDetailPriceListBean.getTotalPrice() + "";
			ePayState = mDetailPriceListBean.getePayState();
			validation = mDetailPriceListBean.getValidation();
		}
		mHandler = new TicketPriceDetailHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout has to be set before any lookup below, otherwise findViewById returns null
		// for every id.
		this.setContentView(R.layout.ticket_price_detail);
		super.findViewById();
		mAdultTicket = (TextView) findViewById(R.id.ticket_detail_layout1_content);
		mChiTicket = (TextView) findViewById(R.id.ticket_detail_layout2_content);
		mInfFuel = (TextView) findViewById(R.id.ticket_detail_layout3_content);
		// Insurance is read from layout5 and express from layout4, which is the reverse of the
		// field order.
		mMInsurance = (TextView) findViewById(R.id.ticket_detail_layout5_content);
		mMExpress = (TextView) findViewById(R.id.ticket_detail_layout4_content);
		mAdultTicket.setText(adultTicket);
		mChiTicket.setText(chiTicket);
		mInfFuel.setText(infFuel);
		mMInsurance.setText(mInsurance);
		mMExpress.setText(mExpress);
		amount = (TextView) findViewById(R.id.ticket_price_detail_textView1);
		mTotalPrice = (TextView) findViewById(R.id.ticket_order_totalprice);
		amount.setText(peoAmount);
		mTotalPrice.setText(totalPrice + "");
		submit = (Button) findViewById(R.id.ticket_price_detail_order_submit);
		// Both clickable views are handled by this activity's onClick.
		submit.setOnClickListener(this);
		ticketPriceList = (TextView) findViewById(R.id.ticket_price_list);
		ticketPriceList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ticket_price_list:
			Intent intent = new Intent();
			// The caller gets RESULT_OK with no extras, and the screen then closes through the
			// overridden finish().
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ticket_price_detail_order_submit:
			// Only the exact string "legal" allows a submit, and the comparison is case-sensitive.
			if (validation.equals("legal")) {
				if (ePayState == 1) {
					// Electronic pay requires a logged-in member
					if (!LoginManager.getInstance().isLoggedIn(getContext())) {
						// A user who is not logged in is sent to the login screen with request
						// code 106. A logged-in user gets an account status request instead of an
						// order submit.
						ToastUtil.show("");
						startActivityForResult(new Intent(getContext(),
								MemberLoginActivity.class), 106);
					} else {
						ApiClient.getInstance().getAccountStatus((App) getApplication());

					}
				} else {
					// 下单前必须要有乘机人。
					if (mBeanList == null || peoAmount.equals("0")) {
						// The toast asks the user to add a passenger, and break leaves the switch
						// without submitting.
						Toast.makeText(getContext(), "请添加乘机人", Toast.LENGTH_SHORT)
								.show();
						break;
					}

					// Each passenger is turned into an id bean whose pid and insurance amount are
					// stored as strings, in list order.
					ArrayList<TicketPassengerIdsBean> passengersids = new ArrayList<TicketPassengerIdsBean>();
					for (int i = 0; i < mBeanList.size(); i++) {
						mPassengerIdsBean = new TicketPassengerIdsBean();
						mPassengerIdsBean.setPid(mBeanList.get(i).getPid() + "");
						mPassengerIdsBean.setInsurance(mBeanList.get(i)
								.getInsuranceAmount()
								+ "");
						passengersids.add(mPassengerIdsBean);
					}
					String needReceipt = null;
					String receivename = null, phone = null, adderess = null;
					if (ePayState == 1) {
						needReceipt = "true";
						receivename = mDetailPriceListBean.getMailAccepter();
						phone = mDetailPriceListBean.getMailPhone();
						adderess = mDetailPriceListBean.getMailAddress();
					} else {
						needReceipt = "false";
					}
					JSONArray ids = subNumToJsonArray(passengersids);
					// The direct submit passes "false" and a null password, where the code 102
					// path passes "true" and the returned password.
					ApiClient.getInstance().submitFlightOrder(
							mDetailPriceListBean.getFlightCache(),
							"false",
							null,
							ids.toString(),
							mDetailPriceListBean.getLinkMan(),
							mDetailPriceListBean.getLinkPhone(),
							needReceipt,
							receivename,
							phone,
							adderess, (App) getApplication());
				}
			} else {
				Toast.makeText(TicketPriceDetailActivity.this, validation,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and only request code 102 leads to a submit.
		if (resultCode == RESULT_OK) {
			String tradePwd = "";
			switch (requestCode) {
			case 102:
				tradePwd = data.getStringExtra("");

				// The passenger ids and receipt fields are rebuilt here the same way as in
				// onClick.
				ArrayList<TicketPassengerIdsBean> passengersids = new ArrayList<TicketPassengerIdsBean>();
				for (int i = 0; i < mBeanList.size(); i++) {
					mPassengerIdsBean = new TicketPassengerIdsBean();
					mPassengerIdsBean.setPid(mBeanList.get(i).getPid() + "");
					mPassengerIdsBean.setInsurance(mBeanList.get(i)
							.getInsuranceAmount()
							+ "");
					passengersids.add(mPassengerIdsBean);
				}

				JSONArray ids = subNumToJsonArray(passengersids);

				String needReceipt = null;
				String receivename = null, phone = null, adderess = null;
				if (ePayState == 1) {
					needReceipt = "true";
					receivename = mDetailPriceListBean.getMailAccepter();
					phone = mDetailPriceListBean.getMailPhone();
					adderess = mDetailPriceListBean.getMailAddress();
				} else {
					needReceipt = "false";
				}

				ApiClient.getInstance().submitFlightOrder(
						mDetailPriceListBean.getFlightCache(), "true",
						tradePwd, ids.toString(),
						mDetailPriceListBean.getLinkMan(),
						mDetailPriceListBean.getLinkPhone(), needReceipt,
						receivename, phone, adderess, (App) getApplication());
				break;

			default:
				break;
			}
		}

	}

	/**
	 * For example, passengers with pid "7" and insurance "20" and with pid "9" and insurance "0"
	 * give [{"pid":"7","insurance":"20"},{"pid":"9","insurance":"0"}].
	 */
	private JSONArray subNumToJsonArray(
			ArrayList<TicketPassengerIdsBean> passengersids) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < passengersids.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("pid", passengersids.get(i).getPid());
				object.put("insurance", passengersids.get(i).getInsurance());
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	@Override
	public void finish() {
		// The transition is overridden after super.finish() so that it applies to this closing
		// animation.
		super.finish();
		this.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
	}

}
