/*
 * Shows the user's purchase history and won items as two tabs, each backed by an XListView and
 * reloaded from page 1 on every resume. Tapping a history row opens the goods details, keyed by
 * object id or movement id depending on the row's state. Tapping an award that has no confirmed
 * address opens the address manager for a result. onActivityResult then sends the chosen address
 * for that award's movement. MemberHandler and the runnable are created here, and the runnable is
 * removed from the handler in onDestroy.
 */
package com.bellaria.cloudmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.cloudmall.adapter.CloudMallAwardAdapter;
import com.bellaria.cloudmall.adapter.CloudMallHistoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;

import java.util.ArrayList;

public class CloudMallMemberAcitivity extends BaseTabActivity {
	CloudMallAwardAdapter mAwardAdapter;
	CloudMallHistoryAdapter mHistoryAdapter;
	XListView mAwardListView;
	XListView mHistoryListView;
	ArrayList<CloudMallHistoryBean> historyItems = new ArrayList<CloudMallHistoryBean>();
	ArrayList<CloudMallHistoryBean> awardItems = new ArrayList<CloudMallHistoryBean>();
	/**
	 * Public page counters; this class does not read or change them.
	 */
	public int historyPage;
	public int awardPage;
	int totalCount;
	int totalBuyCount;
	// 倒计时循环时间

	private final long intervalTime = 1000l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, as in the home screen, so the handler exists during the base
		// class's setup.
		mHandler = new MemberHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists restart from page 1 on each resume, which also refreshes them after returning
		// from the details or address screens.
		getHistory(1);
		getAward(1);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.cloudmall_member);
		super.findViewById();
		super.initTab("云购记录", "获得的商品");
		setCommonTitle("我的一元购");
		mAwardListView = (XListView) findViewById(R.id.cloudmall_my_list);
		mHistoryListView = (XListView) findViewById(R.id.cloudmall_history_list);
		mHistoryListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CloudMallHistoryBean bean = (CloudMallHistoryBean) parent
						.getItemAtPosition(position);
				// Rows still in progress ("ing") open details by object id. Finished or
				// counting-down rows use the movement id. Any other state ignores the tap.
				if (bean.getState().equals("ing")) {
					Intent intent = new Intent(getContext(),
							CloudMallGoodsDetailsActivity.class);
					intent.putExtra("goodsId", String.valueOf(bean.getObjId()));
					intent.putExtra("goodsIdType", "objId");
					getContext().startActivity(intent);
				} else if (bean.getState().equals("complete")||bean.getState().equals("countTime")) {
					Intent intent = new Intent(getContext(),
							CloudMallGoodsDetailsActivity.class);
					intent.putExtra("goodsId",
							String.valueOf(bean.getMovementId()));
					intent.putExtra("goodsIdType", "movementId");
					getContext().startActivity(intent);
				}

			}
		});
		mAwardListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CloudMallHistoryBean bean = (CloudMallHistoryBean) parent
						.getItemAtPosition(position);
				// An award whose status is false opens the address picker. The row position goes
				// along as "location" so onActivityResult can find the same award again.
				if (!bean.isStatus()) {
					Intent intent = new Intent(getContext(),
							AddressMangerActivity.class);
					intent.putExtra("from", "yyg");
					intent.putExtra("location", position);
					getContext().startActivityForResult(intent, 100);

				} else {
					Intent intent = new Intent(getContext(),
							CloudMallGoodsDetailsActivity.class);
					intent.putExtra("goodsId",
							String.valueOf(bean.getMovementId()));
					intent.putExtra("goodsIdType", "movementId");
					getContext().startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any returned Intent carrying an address is
		// treated as the picker's answer. A missing "location" falls back to 0, the first award.
		if (data != null) {
			AddressListBean.AddressBean addressBean = (AddressListBean.AddressBean) data
					.getSerializableExtra("address");

			int location = data.getIntExtra("location", 0);

			if (addressBean != null) {

				// The adapter is indexed with the position sent out in onItemClick, so the award
				// list must not change order while the picker is open.
				sendAddress(
						String.valueOf(mAwardAdapter.getItem(location)
								.getMovementId()),
						String.valueOf(addressBean.getId()));
			}
		}
	}

	public void getHistory(int newPage) {
		showLoadingDialog();
		ApiClient.getInstance().getMovementState(0, newPage, (App) getApplication());

	}

	/**
	 * Same pattern as getHistory, but uses the V2 endpoint with a first argument of 1 instead of
	 * 0.
	 */
	final void getAward(int newPage) {
		showLoadingDialog();
		ApiClient.getInstance().getMovementStateV2(1, newPage, (App) getApplication());

	}

	/**
	 * Sends the chosen address together with the award's movement id, and shows the loading dialog
	 * for the duration of the request.
	 */
	private void sendAddress(String movementId, String addressId) {
		showLoadingDialog();
		ApiClient.getInstance().joinMovement(movementId, addressId, (App) getApplication());
	}

	Runnable runnable = new MemberRefreshRunnable(this);

	@Override
	protected void onDestroy() {
		// Removes any pending run of the runnable before the activity is torn down.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
