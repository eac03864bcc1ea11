/*
 * Shows the usable fame vouchers from the Intent's bean and returns the tapped row's position to
 * the caller. The bean is read before the base onCreate, and findViewById sets up the list and its
 * click handler.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.BalanceFameVoucherAdapter;
import com.bellaria.bean.BalancerFameVoucherListBean;

/**
 * ClassName: BalanceFameVoucherActivity <br/>
 * Description: 选择名望券<br/>
 */
public class BalanceFameVoucherActivity extends BaseTabActivity {

	private ListView listView;

	private BalancerFameVoucherListBean fameVoucherList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (getIntent() != null) {
			fameVoucherList = (BalancerFameVoucherListBean) getIntent()
					.getSerializableExtra("BalancerFameVoucherListBean");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.balance_fame_voucher);
		super.findViewById();
		setCommonTitle("选择名望券");
		listView = (ListView) findViewById(R.id.balance_fame_voucher);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent();
				// Only the row position within the usable list is returned, so the caller has to
				// index the same list it sent.
				intent.putExtra("position", position);
				setResult(Activity.RESULT_OK, intent);
				getContext().finish();
			}
		});
		requestFinish(fameVoucherList);
	}

	private void requestFinish(BalancerFameVoucherListBean datas) {
		// Expects the bean extra to be present. An empty usable list shows the empty view instead
		// of an adapter.
		if (datas.getCan_use_fameList().size() > 0) {

			listView.setAdapter(new BalanceFameVoucherAdapter(getContext(),
					datas.getCan_use_fameList()));

		} else {
			setEmptyView(listView, null);
		}
	}
}
