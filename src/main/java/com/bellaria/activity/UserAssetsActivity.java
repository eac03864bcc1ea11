/*
 * Shows the E-money, points and gold values passed in as intent extras and opens the matching
 * detail screen when a row is tapped.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

/**
 * 我的资产: the E-money, points and gold the member page showed (extras "emoney", "point",
 * "gold"); each row opens its own screen.
 */
public class UserAssetsActivity extends BaseActivity {

	private String emoney;
	private String point;
	private String gold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate because the base onCreate runs findViewById,
		// which puts these fields into the text views.
		emoney = getIntent().getStringExtra("emoney");
		point = getIntent().getStringExtra("point");
		gold = getIntent().getStringExtra("gold");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be set before super.findViewById, which looks for the title bar in it.
		// Without one, setCommonTitle would add a common_title bar on top.
		setContentView(R.layout.user_assets);
		super.findViewById();
		setCommonTitle("我的资产");
		((TextView) findViewById(R.id.user_assets_emoney)).setText(emoney);
		((TextView) findViewById(R.id.user_assets_point)).setText(point);
		((TextView) findViewById(R.id.user_assets_gold)).setText(gold);
		findViewById(R.id.user_assets_emoney_layout).setOnClickListener(this);
		findViewById(R.id.user_assets_point_layout).setOnClickListener(this);
		findViewById(R.id.user_assets_gold_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_assets_emoney_layout:
			startActivity(new Intent(this, EMoneyActivity.class));
			break;
		case R.id.user_assets_point_layout:
			startActivity(new Intent(this, MemberPointsActivity.class));
			break;
		case R.id.user_assets_gold_layout:
			startActivity(new Intent(this, MemberGoldActivity.class));
			break;
		default:
			break;
		}
	}
}
