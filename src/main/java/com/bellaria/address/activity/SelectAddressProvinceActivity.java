/*
 * First step of the address picker. It lists the provinces from the AreaListBean extra and opens
 * the city step with the chosen province under request code 101. Any result from below is
 * forwarded as result 111 with the same data, and this screen closes, so one area pick unwinds the
 * whole chain back to the edit screen.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressSelectProvinceAdapter;
import com.bellaria.bean.AreaListBean;

public class SelectAddressProvinceActivity extends BaseActivity {

	private ListView listView;
	private AddressSelectProvinceAdapter mAdapter;
	/**
	 * Must be present in the intent, because its provinces feed the adapter in findViewById.
	 */
	private AreaListBean listBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		listBean = (AreaListBean) getIntent().getSerializableExtra("listBean");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_select);// 省市区

		super.findViewById();

		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		mAdapter = new AddressSelectProvinceAdapter(listBean.provinces, this);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaListBean.ProvinceBean provinceBean = (AreaListBean.ProvinceBean) mAdapter
						.getItem(position);

				Intent intent = new Intent();
				intent.setClass(SelectAddressProvinceActivity.this,
						SelectAddressCityActivity.class);
				intent.putExtra("province", provinceBean);
				// Only the province bean is passed; the city step takes its name and id from it.
				startActivityForResult(intent, 101);
			}
		});
	}

	@Override
	protected void processBiz() {
		setCommonTitle("选择省份");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As in the city step, this finishes even when data is null, so backing out anywhere below
		// closes every picker screen.
		setResult(111, data);
		finish();
	}
}
