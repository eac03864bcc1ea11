package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.NewGoodsAddPriceBuyAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.user.LoginManager;
import com.util.framework.ToastUtil;

/**
 * 换购选择: the add-price goods of a cart activity (extra "activityItem"), one of which can be
 * chosen (extra "selectPresentId" is the one chosen before, or null). Confirming sends the choice
 * (method 810, answer handled by ResultHandler, which closes the screen); only an activity whose
 * condition is met (state 1) can be confirmed, state 0 only shows the goods.
 */
public class NewGoodsPresentActivity extends BaseActivity {

	ListView mGiftList;
	private TextView mDescription;
	private Button mConfirmButton;
	public NewGoodsAddPriceBuyAdapter mChanChuanAdapter;
	/** id of the chosen goods, set by the adapter on a tap */
	public String selectedId;
	private ActivityItem activityItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			activityItem = (ActivityItem) getIntent().getSerializableExtra("activityItem");
			selectedId = getIntent().getStringExtra("selectPresentId");
		}
		mHandler = new ResultHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_new_goods_present);
		super.findViewById();
		findViewById(R.id.activity_new_goods_present_other).setOnClickListener(this);
		mDescription = (TextView) findViewById(R.id.activity_new_goods_present_description);
		mGiftList = (ListView) findViewById(R.id.activity_new_goods_present_list);
		mConfirmButton = (Button) findViewById(R.id.activity_new_goods_present_confirm);
		mConfirmButton.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		mDescription.setText(activityItem.getDescription());
		mChanChuanAdapter = new NewGoodsAddPriceBuyAdapter(activityItem.getPresents(), this,
				activityItem.getDescription(), mGiftList, activityItem.getState() == 1);
		mGiftList.setAdapter(mChanChuanAdapter);
		mConfirmButton.setVisibility(activityItem.getState() == 1 ? View.VISIBLE : View.GONE);
		mGiftList.post(new GiftListLayoutRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_new_goods_present_other:
			finish();
			break;
		case R.id.activity_new_goods_present_confirm:
			if (isEmpty(selectedId)) {
				ToastUtil.show("请选择换购商品");
			} else {
				ApiClient.getInstance().selectActivityPresent(LoginManager.getInstance().getUserId(),
						"" + activityItem.getActivityId(), selectedId, 1, (App) getApplication());
			}
			break;
		}
	}
}
