/*
 * Shows a store-information notice screen whose title-bar 添加 button opens ShopEditActivity and
 * finishes this one, so Back from the editor does not return here.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

public class ShopToAddActivity extends BaseActivity {

    private TextView mShopTip,mShopDesc;
	@Override
	protected void findViewById() {
		setContentView(R.layout.shop_to_add);
		super.findViewById();
		setTitle(mBackTitle, new TitleButton("店铺信息"), new TitleButton("添加",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getContext(), ShopEditActivity.class);
						startActivity(intent);
						finish();
					}
				}));
        mShopTip= (TextView) findViewById(R.id.shop_tips_title);
        mShopDesc= (TextView) findViewById(R.id.shop_tips_desc);
        mShopTip.setText("什么是店铺信息审核");
        mShopDesc.setText(R.string.shop_tip_examine);
	}

	/**
	 * No data to load and no click handling; the only action is the title button wired in
	 * findViewById.
	 */
	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {
	
	}
}
