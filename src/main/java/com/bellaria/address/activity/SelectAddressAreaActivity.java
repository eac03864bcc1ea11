/*
 * Last step of the address picker. It lists the areas of the city passed in. On a tap it returns
 * the province name and id forwarded from the city step, the city's name and id, and the area's
 * name and id under result code 111, then closes. Those extra keys are the ones
 * AddressEditActivity reads.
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
import com.bellaria.adapter.AddressSelectAreaAdapter;
import com.bellaria.bean.AreaListBean;

public class SelectAddressAreaActivity extends BaseActivity {
	private ListView listView;
	private AddressSelectAreaAdapter mAdapter;
	/**
	 * Must be present in the intent, because findViewById reads its areas to build the adapter.
	 */
	AreaListBean.CityBean city;
	 String provinceName;
	 int strProId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		city = (AreaListBean.CityBean) getIntent().getSerializableExtra("city");
		provinceName = getIntent().getStringExtra("provinceName");
		// Defaults to 0 if the city step did not pass an id.
		strProId = getIntent().getIntExtra("strProId",0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_select);// 省市区

		super.findViewById();

		listView = (ListView) findViewById(R.id.activiy_address_select_listview);
		mAdapter = new AddressSelectAreaAdapter(city.getAreas(), this);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaListBean.AreaBean areaBean = (AreaListBean.AreaBean) mAdapter
						.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("provinceName", provinceName);// 下级区无省市名称,而后要显示在页面,所以跳转传递;
				intent.putExtra("cityName", city.cityName);
				intent.putExtra("areaName", areaBean.areaName);
				intent.putExtra("strProId", strProId);
				intent.putExtra("strCityId", city.cityId);
				intent.putExtra("strAreaId", areaBean.areaId);
				// 111 is the code that the city and province steps forward and that the edit
				// screen tests for.
				setResult(111, intent);// 最后一级页面关闭;
				finish();
			}
		});
	}

	@Override
	protected void processBiz() {
		setCommonTitle("选择地区");
	}
}
