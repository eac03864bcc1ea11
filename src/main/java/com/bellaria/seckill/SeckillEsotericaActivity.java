/*
 * Static page with the flash-sale rules: it only sets its layout and title.
 */
package com.bellaria.seckill;

import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

/**
 * 秒杀秘籍: how the flash sales of SeckillActivity work.
 */
public class SeckillEsotericaActivity extends BaseActivity {

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_seckill_esoterica);
		super.findViewById();
		setCommonTitle("秒杀秘籍");
	}

	/**
	 * Clicks are ignored, since the page has no actions of its own.
	 */
	@Override
	public void onClick(View v) {
	}
}
