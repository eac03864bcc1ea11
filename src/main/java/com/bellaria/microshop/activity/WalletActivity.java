/*
 * Shows the shop's three amounts passed in by the caller. Tapping one opens its record list: the
 * withdrawable records, the in-transaction rewards or the paid-out records.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

/**
 * 我的钱包: the three amounts of the shop (extras "canBeWithDraw", "transactionAmount",
 * "haveWithDraw", as the server's texts); each opens its list of records.
 */
public class WalletActivity extends BaseActivity {

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_wallet);
		super.findViewById();
		setCommonTitle("我的钱包");
		Intent intent = getIntent();
		// Each amount goes to its own text view through showAmount, which also covers a missing
		// extra.
		showAmount(R.id.activity_wallet_canBeWithDraw, intent.getStringExtra("canBeWithDraw"));
		showAmount(R.id.activity_wallet_transactionAmount, intent.getStringExtra("transactionAmount"));
		showAmount(R.id.activity_wallet_haveWithDraw, intent.getStringExtra("haveWithDraw"));
		// The activity itself handles these taps in onClick.
		findViewById(R.id.activity_wallet_canBeWithDrawLayout).setOnClickListener(this);
		findViewById(R.id.activity_wallet_transactionAmountLayout).setOnClickListener(this);
		findViewById(R.id.activity_wallet_haveWithDrawLayout).setOnClickListener(this);
	}

	/** A missing or empty amount shows as ¥0.00. */
	private void showAmount(int id, String amount) {
		((TextView) findViewById(id)).setText(isEmpty(amount) ? "¥0.00" : "¥" + amount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_wallet_canBeWithDrawLayout:// 可提现
			// Opens the withdrawable records list.
			startActivity(new Intent(this, WithdrawCashListActivity.class));
			break;
		case R.id.activity_wallet_transactionAmountLayout:// 交易中金额
			startActivity(new Intent(this, SaleRewardActivity.class));
			break;
		case R.id.activity_wallet_haveWithDrawLayout:// 已提现
			startActivity(new Intent(this, WithdrawCashSuccessListActivity.class));
			break;
		default:
			break;
		}
		// Called after the switch, so the base class also receives every click.
		super.onClick(v);
	}
}
