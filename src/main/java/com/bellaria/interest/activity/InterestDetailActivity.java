/*
 * Detail screen with three tabs for one supplier. It reads title and supplierId from the launching
 * intent, builds the layout and shows the goods tab first. Each tab click resets all three labels
 * to black, highlights the chosen one and swaps its fragment into the content container, creating
 * each fragment once and reusing it. The back key is intercepted to close the whole activity, and
 * processBiz puts the intent's title in the header.
 */
package com.bellaria.interest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.interest.fragment.InterestGoodFragment;
import com.bellaria.interest.fragment.InterestPointFragment;
import com.bellaria.interest.fragment.InterestRecordFragment;

public class InterestDetailActivity extends BaseFragmentActivity {

	private InterestGoodFragment interestGoodFragment;
	private InterestPointFragment interestPointFragment;
	private InterestRecordFragment interestRecordFragment;
	private TextView mInterest, mInterestGood, mInterestPoint;
	private String title;
	/**
	 * Public, and null when the intent carries no supplierId extra.
	 */
	public String supplierId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so title and supplierId are already set if the
		// base onCreate runs findViewById or processBiz.
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			supplierId = getIntent().getStringExtra("supplierId");
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findViewById() {
		// The layout must be set before super.findViewById so that both the base lookups and the
		// ones below find views in it.
		setContentView(R.layout.activity_interest_detail);
		super.findViewById();
		mInterestGood = (TextView) findViewById(R.id.activity_interest_detail_interestgoods);
		mInterestPoint = (TextView) findViewById(R.id.activity_interest_detail_interestpoint);
		mInterest = (TextView) findViewById(R.id.activity_interest_detail_interest);
		mInterestGood.setOnClickListener(this);
		mInterestPoint.setOnClickListener(this);
		mInterest.setOnClickListener(this);
		// Opens on the goods tab.
		setInterestGoodFragment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_interest_detail_interestgoods:
			setInterestGoodFragment();
			break;
		case R.id.activity_interest_detail_interestpoint:
			setInterestPointFragment();
			break;
		case R.id.activity_interest_detail_interest:
			setInterestFragment();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Any back event other than ACTION_UP, normally ACTION_DOWN, finishes the activity
				// and consumes the event. Without this, the transactions added to the back stack
				// would be popped one by one before the screen closed.
				if (event.getAction() != KeyEvent.ACTION_UP) {
					finish();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void setInterestGoodFragment() {
		cancelColor();
		mInterestGood.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
		if (interestGoodFragment == null) {
			interestGoodFragment = new InterestGoodFragment();
		}
		// Re-tapping the tab already shown only recolors it, because an added fragment is not
		// replaced again.
		if (!interestGoodFragment.isAdded()) {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_interest_detail_contentview, interestGoodFragment);
			// Back-stack entries grow with every tab switch, but dispatchKeyEvent finishes the
			// activity instead of popping them.
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	public void setInterestPointFragment() {
		cancelColor();
		mInterestPoint.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
		if (interestPointFragment == null) {
			interestPointFragment = new InterestPointFragment();
		}
		if (!interestPointFragment.isAdded()) {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_interest_detail_contentview, interestPointFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	public void setInterestFragment() {
		cancelColor();
		mInterest.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
		if (interestRecordFragment == null) {
			interestRecordFragment = new InterestRecordFragment();
		}
		if (!interestRecordFragment.isAdded()) {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_interest_detail_contentview, interestRecordFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	private void cancelColor() {
		mInterest.setTextColor(Color.BLACK);
		mInterestGood.setTextColor(Color.BLACK);
		mInterestPoint.setTextColor(Color.BLACK);
	}

	@Override
	protected void processBiz() {
		super.processBiz();
		setCommonTitle(title);
	}
}
