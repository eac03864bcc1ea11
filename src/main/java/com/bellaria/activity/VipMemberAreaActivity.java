/*
 * Shows the VIP area banner. processBiz shows the loading bar and requests the home adverts.
 * AdvHandler takes the answer as message 125, parses it and passes the adverts of place VIP_PLACE
 * to BaseHomeViewPager.setupAdvs.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.util.json.JsonParser2;

/**
 * VIP会员专区: the banner of advert place VIP_PLACE (method 125) as pages; a page opens what its
 * advert points at (BaseHomeViewPager.onAdvClick).
 */
public class VipMemberAreaActivity extends BaseActivity {

	/** Advert place of the banner. */
	private static final int VIP_PLACE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is set before super.onCreate so it exists when the base class registers it
		// and runs processBiz.
		mHandler = new AdvHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.vip_member_area);
		super.findViewById();
		setCommonTitle("VIP会员专区");
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		ApiClient.getInstance().getHomeAdv((App) getApplication());
	}

	private class AdvHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Any other message number is ignored, and the loading bar stays up for it.
			if (msg.what != 125) {
				return;
			}
			cancelLoadingBar();
			// An empty answer is reported as a network error. A ret other than 1000 shows the
			// server's msg.
			if (isEmpty(msg.obj)) {
				Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (isRetOK(msg.obj)) {
				AdvListBean advList = JsonParser2.parseObject("" + msg.obj, AdvListBean.class);
				if (advList != null) {
					new BaseHomeViewPager().setupAdvs(advList.getAdvs(VIP_PLACE), VipMemberAreaActivity.this);
				}
			} else {
				showErrorMsg(msg.obj, "msg");
			}
		}
	}
}
