/*
 * Shows the coupon rules passed in as "coupons" in a closable list. CouponHandler handles 826
 * replies: on success it marks the matching rule with the returned received value, refreshes the
 * adapter and confirms. On failure it shows the server's message or a network error.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.base.GoodsCouponAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GoodsCouponActivity extends BaseActivity {

	private ListView mListView;

	private GoodsCouponAdapter mAdapter;
	private ArrayList<GoodsDetailsBean.CouponRuleBean> coupoons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (this.getIntent() != null) {
			// The list must arrive in the intent, because findViewById passes it to the adapter
			// and the handler iterates over it.
			coupoons = (ArrayList<GoodsDetailsBean.CouponRuleBean>) this.getIntent().getSerializableExtra("coupons");
		}
		this.mHandler = new CouponHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();

		setContentView(R.layout.activity_goods_coupon);
		this.findViewById(R.id.activity_goods_coupon_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		mListView = (ListView) this.findViewById(R.id.activity_goods_coupon_list);
		// The handler later updates beans in coupoons and calls notifyDataSetChanged on this
		// adapter, so the rows show the new received state.
		mAdapter = new GoodsCouponAdapter(coupoons,getContext());
		mListView.setAdapter(mAdapter);
	}

	private static class CouponHandler extends Handler
	{
		private final WeakReference<GoodsCouponActivity> activityRef;

		CouponHandler(GoodsCouponActivity activity)
		{
			this.activityRef = new WeakReference<GoodsCouponActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			GoodsCouponActivity activity = this.activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 826:
					if (activity.isRetOK(msg.obj)) {
						// Both values are read from the reply body and compared as strings with
						// each rule's id.
						String ruleId = JsonParser2.getValue(msg.obj.toString(), "ruleId").toString();
						String recevied = JsonParser2.getValue(msg.obj.toString(), "received").toString();
						// Only the first rule with a matching id is updated. If none matches,
						// nothing changes, but the success toast is still shown.
						for (GoodsDetailsBean.CouponRuleBean c : activity.coupoons) {
							if (c.getId().equals(ruleId)) {
								c.setReceived(recevied);
								break;
							}
						}
						activity.mAdapter.notifyDataSetChanged();
						Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
					} else {
						// isEmpty separates a reply that carries an error message from no usable
						// reply, which is reported as a network error.
						if (!activity.isEmpty(msg.obj)) {
							activity.showErrorMsg(msg.obj, "msg");
						} else {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;
				}
			}
		}
	}
}
