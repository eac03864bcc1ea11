/*
 * Keeps a number-and-amount pair that the phone server has confirmed and allows submitting only
 * that pair. Choosing an amount or a history entry clears the pair and calls checkPrice, which
 * counts the request in pendingChecks; RechargeHandler stores the pair when the latest answer
 * matches the number on screen. Submit re-checks a changed pair, sends the order for a logged-in
 * user and waits for reply 141 to open the payment screen. The handler holds the activity weakly
 * and drops replies once it is gone.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.PhoneRechargeBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.user.LoginManager;
import com.util.common.Patterns;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值: the phone number (typed, or picked from the numbers recharged before), the amount
 * (30/50/100); the number and amount are checked with the phone server (140: its operator and
 * the price), then the recharge order is made (141) and paid on PhoneRechargeSubmitActivity.
 */
public class PhoneRechargeActivity extends BaseActivity {

	EditText mNumber;
	TextView mIsp;
	TextView mPrice;
	RadioGroup mAmounts;
	Button mSubmit;
	ListView mHistory;
	/**
	 * Replaced by the parsed history reply; the adapter treats null as empty.
	 */
	List<PhoneRechargeBean.PhoneNumBean> history = new ArrayList<PhoneRechargeBean.PhoneNumBean>();
	/** The number and amount the phone server last accepted; only these can be submitted. */
	String checkedNumber;
	String checkedAmount;
	/** Price checks asked for and not yet answered; only the answer to the last one counts. */
	int pendingChecks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new RechargeHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.phone_recharge);
		super.findViewById();
		setCommonTitle("话费充值");
		mNumber = (EditText) findViewById(R.id.phone_recharge_number);
		mIsp = (TextView) findViewById(R.id.phone_recharge_isp);
		mPrice = (TextView) findViewById(R.id.phone_recharge_price);
		mAmounts = (RadioGroup) findViewById(R.id.phone_recharge_amounts);
		mSubmit = (Button) findViewById(R.id.phone_recharge_submit);
		mHistory = (ListView) findViewById(R.id.phone_recharge_history);
		mSubmit.setOnClickListener(this);
		// Every change of amount starts a new check, which also clears the confirmed pair.
		mAmounts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				checkPrice();
			}
		});
		// Picking a past number fills the field and checks at once; typing has no listener, so a
		// typed number is first checked when submit finds it differs from checkedNumber.
		mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mNumber.setText(history.get(position).getMobilenum());
				checkPrice();
			}
		});
	}

	@Override
	protected void processBiz() {
		// Without login no history is asked for and the list stays empty.
		if (LoginManager.getInstance().isLogin(getContext())) {
			ApiClient.getInstance().getPhoneRechargeHistory((App) getApplication());
		}
	}

	/** The amount chosen, or null. */
	String amount() {
		// No button checked gives -1, which falls through to null.
		switch (mAmounts.getCheckedRadioButtonId()) {
		case R.id.phone_recharge_amount_30:
			return "30";
		case R.id.phone_recharge_amount_50:
			return "50";
		case R.id.phone_recharge_amount_100:
			return "100";
		}
		return null;
	}

	/** Asks the phone server about the number and amount once both are there. */
	void checkPrice() {
		// Cleared first, so a pair confirmed before the change can never be submitted, even when
		// no new request follows.
		checkedNumber = null;
		checkedAmount = null;
		mPrice.setText("");
		String number = mNumber.getText().toString().trim();
		String amount = amount();
		// An amount of 50 with a number that fails Patterns.PHONE sends nothing, leaving the price
		// blank until both are valid.
		if (amount == null || !number.matches(Patterns.PHONE)) {
			return;
		}
		// Two quick changes raise this to 2; the first answer lowers it to 1 and is ignored, the
		// second reaches 0 and counts.
		pendingChecks++;
		ApiClient.getInstance().rechargePhone(number, amount, 1, (App) getApplication());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_recharge_submit:
			String number = mNumber.getText().toString().trim();
			if (!number.matches(Patterns.PHONE)) {
				Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (amount() == null) {
				Toast.makeText(getContext(), "请选择充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// A stale or missing confirmation costs one tap: this one only starts the check, and
			// the user taps again after the answer.
			if (!number.equals(checkedNumber) || !amount().equals(checkedAmount)) {
				checkPrice();
				return;
			}
			// Login is required only here, after the price was confirmed.
			if (!LoginManager.getInstance().isLogin(getContext())) {
				startActivity(new Intent(getContext(), MemberLoginActivity.class));
				return;
			}
			// Blocks repeated submits until reply 141 turns the button back on.
			mSubmit.setClickable(false);
			ApiClient.getInstance().payPhoneRecharge(number, checkedAmount, 0, "",
					LoginManager.getInstance().getUserName(), 1, (App) getApplication());
			break;
		}
	}

	static class RechargeHandler extends Handler {
		private final WeakReference<PhoneRechargeActivity> activityRef;

		RechargeHandler(PhoneRechargeActivity activity) {
			activityRef = new WeakReference<PhoneRechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The weak reference lets a closed activity be collected; its late replies are then
			// ignored.
			final PhoneRechargeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			String json = msg.obj == null ? null : msg.obj.toString();
			switch (msg.what) {
			// Replies are keyed by string resource ids, except the order reply, which uses 141.
			case coffee.lib.R.string.phone_recharge_history:
				if (activity.isRetOK(json)) {
					activity.history = JsonParser2.parseList(json, "phoneList",
							PhoneRechargeBean.PhoneNumBean.class);
					activity.mHistory.setAdapter(new HistoryAdapter(activity));
				}
				break;
			case coffee.lib.R.string.phone_num_info:
				// Lowered before the result check so failed answers also count, and never below
				// zero.
				if (activity.pendingChecks > 0) {
					activity.pendingChecks--;
				}
				if (activity.isRetOK(json)) {
					PhoneRechargeBean.PhoneNumBean info = JsonParser2.parseObject(json,
							PhoneRechargeBean.PhoneNumBean.class);
					// Only the answer for what is still on screen counts.
					if (info != null && activity.pendingChecks == 0
							&& activity.mNumber.getText().toString().trim().equals(info.getMobilenum())) {
						activity.checkedNumber = info.getMobilenum();
						// The amount is read now rather than from the request; any amount change
						// since then would have started another check and kept pendingChecks above
						// zero.
						activity.checkedAmount = activity.amount();
						activity.mIsp.setText(info.getIsptype());
						activity.mPrice.setText("¥" + JsonParser2.getValue(json, "price"));
					}
				} else {
					activity.showErrorMsg(json, "msg");
				}
				break;
			case 141:
				// Turned back on before the result check, so an error also lets the user retry.
				activity.mSubmit.setClickable(true);
				if (activity.isRetOK(json)) {
					Order_Info order = JsonParser2.parseObject(json, Order_Info.class);
					Intent intent = new Intent(activity, PhoneRechargeSubmitActivity.class);
					// The parsed order is passed on under "activity_order".
					intent.putExtra("activity_order", order);
					activity.startActivity(intent);
				} else {
					activity.showErrorMsg(json, "msg");
				}
				break;
			}
		}
	}

	/**
	 * Reads activity.history on every call rather than keeping its own list, so it shows whatever
	 * list the activity holds at that moment.
	 */
	static class HistoryAdapter extends BaseAdapter {
		final PhoneRechargeActivity activity;

		HistoryAdapter(PhoneRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.history == null ? 0 : activity.history.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.history.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.phone_recharge_item, parent, false);
			}
			PhoneRechargeBean.PhoneNumBean item = activity.history.get(position);
			((TextView) convertView.findViewById(R.id.phone_num)).setText(item.getMobilenum());
			((TextView) convertView.findViewById(R.id.phone_type)).setText(item.getIsptype());
			return convertView;
		}
	}
}
