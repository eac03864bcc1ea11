/*
 * Three-wheel picker for province, city and district, filled from the city.json asset. The name
 * arrays and maps are built once, then the wheels cascade: a province change calls updateCities,
 * which resets the city wheel and calls updateAreas. A city change calls updateAreas. A district
 * change only updates the district name. Confirm returns "province,city,district" under the
 * "TicketAdressCity" extra with RESULT_OK. Cancel or the blank area finish without setting a
 * result.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AreaListBean;
import com.bellaria.bean.AreaListBean.CityBean;
import com.util.json.JsonParser2;
import com.util.framework.AssetReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TicketAdressCityActivity extends BaseActivity implements OnClickListener,OnWheelChangedListener {
	/**
	 * 省的WheelView控件
	 */
	private WheelView mViewProvince;
	/**
	 * 市的WheelView控件
	 */
	private WheelView mViewCity;
	/**
	 * 区的WheelView控件
	 */
	private WheelView mViewDistrict;
	/**
	 * 确定和取消按钮
	 */
	private TextView mBtnConfirm, mBtnCancel;
	/**
	 * Tapping this area closes the picker the same way cancel does.
	 */
	private View mBlank;
	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 省+市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		setContentView(R.layout.ticket_address_city);
		// Views are looked up first, because the listener and data steps use the wheel fields.
		setUpViews();
		setUpListener();
		setUpData();
	}

	/**
	 * Builds the province list and two name-keyed maps. The district map is keyed by province
	 * and city name together, so a city name repeated under another province keeps its own list.
	 */
	public void initProvinceDatas() {
		AreaListBean area = getArea();
		// Index i in this array is also the province wheel position, which updateCities uses to
		// read a name back.
		mProvinceDatas = new String[area.provinces.size()];
		// 省
		for (int i = 0; i < area.provinces.size(); i++) {
			// 遍历所有省的数据
			AreaListBean.ProvinceBean provinceBean = area.provinces.get(i);
			mProvinceDatas[i] = provinceBean.getProvinceName();
			List<CityBean> cityList = provinceBean.cities;
			
			String[] cityNames = new String[cityList.size()];
			// 市
			for (int cityIndex = 0; cityIndex < cityList.size(); cityIndex++) {
				// 遍历省下面的所有市的数据
				CityBean cityBean = cityList.get(cityIndex);
				cityNames[cityIndex] = cityBean.cityName;
				String[] distrinctNameArray = new String[cityBean.areas.size()];
				// 区
				for (int districtIndex = 0; districtIndex < cityBean.areas
						.size(); districtIndex++) {
					// 遍历市下面所有区/县的数据
					distrinctNameArray[districtIndex] = cityBean.areas.get(districtIndex).areaName;
				}
				// 市-区/县的数据，保存到mDistrictDatasMap
				mDistrictDatasMap.put(districtKey(mProvinceDatas[i], cityNames[cityIndex]), distrinctNameArray);
			}
			// 省-市的数据，保存到mCitisDatasMap
			mCitisDatasMap.put(mProvinceDatas[i], cityNames);
		}
	}

	 /**
	  * Reads and parses the asset on every call; initProvinceDatas calls it once per setup.
	  */
	 public  AreaListBean getArea(){
		 AssetReader reader = new AssetReader();
			String area = reader.readAsset("city.json");
			AreaListBean mArea = JsonParser2.parseObject(area,AreaListBean.class);
			return mArea;
	 }

	/**
	 * Joins the two names, so province "P" and city "C" give "P|C".
	 */
	private static String districtKey(String province, String city) {
		return province + "|" + city;
	}
	/**
	 * 初始化控件
	 */
	private void setUpViews() {
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		// ok, cancel button
		mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
		mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
		mBlank = findViewById(R.id.btn_blank);
	}

	/**
	 * 初始化监听器
	 */
	private void setUpListener() {
		// 添加监听
		mViewProvince.addChangingListener(this);
		// 添加监听
		mViewCity.addChangingListener(this);
		// 添加监听
		mViewDistrict.addChangingListener(this);
		// ok, cancel button
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBlank.setOnClickListener(this);
	}
	
	private void setUpData() {
		
		initProvinceDatas();
		ArrayWheelAdapter<String> areArrayAdapter = new ArrayWheelAdapter<String>(
				this, mProvinceDatas);
		mViewProvince.setViewAdapter(areArrayAdapter);
		// 设置可见条目数量
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewDistrict.setVisibleItems(5);
		
		// updateCities also calls updateAreas, so both wheels and all three current names are set
		// before the user touches anything.
		updateCities();
		updateAreas();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The lookup uses the province and city names stored by the last
			// updateCities/updateAreas, and newValue is the district wheel's new index.
			mCurrentDistrictName = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName))[newValue];
		}
	}
	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// The city index is read against the current province's city array, so mCurrentProviceName
		// must already be set.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName));

		if (areas == null) {
			// A single empty entry gives the district wheel something to show when no list exists
			// for the key.
			areas = new String[] { "" };
		}

		ArrayWheelAdapter<String> areArrayAdapter = new ArrayWheelAdapter<String>(
				this, areas);
		mViewDistrict.setViewAdapter(areArrayAdapter);
		// The district wheel is reset to its first row, matching the name taken from index 0
		// below.
		mViewDistrict.setCurrentItem(0);

		// When a city has no districts, mCurrentDistrictName is cleared.
		if (mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName)).length > 0){
			mCurrentDistrictName = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName))[0];
		} else {
			mCurrentDistrictName = "";
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// Maps the wheel position back to a province name through mProvinceDatas.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> cityArrayAdapter = new ArrayWheelAdapter<String>(
				this, cities);
		mViewCity.setViewAdapter(cityArrayAdapter);
		// The city wheel is reset to 0 before updateAreas reads getCurrentItem, so districts are
		// loaded for the first city of the new province and not for a stale index.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) {
		case R.id.btn_confirm:
			showSelectedResult();
			Intent intent = new Intent();
			 
			// For example, "P,C,D"; when the district name is empty the value ends in a comma, as
			// in "P,C,".
			intent.putExtra("TicketAdressCity",mCurrentProviceName+","+mCurrentCityName+","+mCurrentDistrictName);
			setResult(RESULT_OK, intent);
			finish();
			break;
			// Cancel and the blank area share this branch and finish without calling setResult.
			case R.id.btn_cancel:
			case R.id.btn_blank:
				finish();
		}
	}

	private void showSelectedResult() {
		// The toast text ends with an extra trailing comma.
		Toast.makeText(
				this,
				"当前选中:"  +mCurrentProviceName+","+mCurrentCityName+","+mCurrentDistrictName
						+ ",",
				Toast.LENGTH_SHORT).show();
	}
}
