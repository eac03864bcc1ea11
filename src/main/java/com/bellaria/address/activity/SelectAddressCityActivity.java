/*
 * Middle step of the address picker. It lists the cities of the province passed in. A tap opens
 * the area step with request code 102, passing the chosen city and the province's name and id.
 * Whatever the area step returns is passed upward under result code 111, and this screen then
 * closes.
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
import com.bellaria.adapter.AddressSelectCityAdapter;
import com.bellaria.bean.AreaListBean;

public class SelectAddressCityActivity extends BaseActivity {

	private ListView listView;
	private AddressSelectCityAdapter mAdapter;
	/**
	 * Must be present in the intent, because findViewById reads its cities to build the adapter.
	 */
	AreaListBean.ProvinceBean province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		province = (AreaListBean.ProvinceBean) getIntent().getSerializableExtra("province");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_select);// 省市区

		super.findViewById();

		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		mAdapter = new AddressSelectCityAdapter(province.getCities(), this);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaListBean.CityBean cityBean = (AreaListBean.CityBean) mAdapter
						.getItem(position);

				Intent intent = new Intent();
				intent.setClass(SelectAddressCityActivity.this,
						SelectAddressAreaActivity.class);
				intent.putExtra("provinceName", province.provinceName);// 下级区无省市名称,而后要显示在页面,所以跳转传递;
				intent.putExtra("strProId", province.provinceId);
				intent.putExtra("cityName", cityBean.cityName);
				intent.putExtra("cityId", cityBean.cityId);
				// The area step reads its city name, id and areas from this serialized bean.
				intent.putExtra("city", cityBean);
				startActivityForResult(intent, 102);
			}
		});
	}

	@Override
	protected void processBiz() {
		setCommonTitle("选择城市");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored. If the area step is backed out of, data is null,
		// yet this screen still finishes with 111, and the edit screen's data != null check leaves
		// the form unchanged.
		setResult(111, data);
		finish();
	}
}
