/*
 * City picker that shows a cached city list, filters it by substring on typed keywords, and
 * returns the chosen city's name and id with RESULT_OK. Two list views share the screen: mListView
 * shows every name and mResultListView shows matches. Each click handler indexes its own backing
 * list by row position. The clear button switches back from results to the full list.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.bean.CityListBean;
import com.util.cache.CacheUtil;
import com.util.framework.KeyboardUtil;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

import java.util.ArrayList;

public class HotelSearchCityActivity extends BaseActivity {
	private ImageView				mBackIcon;
	private EditText				mToCity;
	TextView						mHint;
	ListView						mListView, mResultListView;
	/**
	 * items backs clicks on mListView and resultItems backs clicks on mResultListView. Each must
	 * line up by position with the names its adapter shows.
	 */
	ArrayList<CityListBean.City>	items, resultItems;
	ArrayList<String>				cityNames;
	private ArrayList<String>		resultCityNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the base class already sees this activity's
		// handler.
		mHandler = new SearchCityHandler(this, this);
		// On a cache miss, items and cityNames stay null, initCityList is skipped and processBiz
		// goes on to start a request.
		CityListBean bean = CacheUtil.get(CityListBean.class, null);
		if (bean != null) {
			items = bean.getCityList();
			cityNames = bean.getCityNameList();
		}
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate because it needs mListView, which is only assigned in
		// findViewById.
		if (cityNames != null) {
			this.initCityList();
		}
	}

	/**
	 * Without cityNames no adapter is set. cityNames must be in the same order as items, because a
	 * click on mListView indexes items by position.
	 */
	final void initCityList() {
		if (cityNames == null) {
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void processBiz() {
		if (!NetReceiver.isConnected()) {
			ToastUtil.showToast("当前网络不可用！");
		} else
			if (items == null) {
				showLoadingBar();
				App application = (App) getApplication();
				ApiClient.getInstance().getAccountBalance(application);
			}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_search_city);
		super.findViewById();
		// The clear icon starts hidden and is handed to SearchTextWatcher below.
		ImageView searchClear = (ImageView) findViewById(R.id.search_clear);
		searchClear.setVisibility(View.GONE);
		searchClear.setOnClickListener(this);
		findViewById(R.id.tmp_01).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.hotel_search_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				CityListBean.City city = items.get(position);
				// Rows whose city has no id are ignored, and the picker stays open.
				if (city.getCityId() != null) {
					Intent intent = new Intent();
					// drop the full-width parenthesised suffix from the city name
					intent.putExtra("toCity", city.getCityName().contains("（") ? city.getCityName().split("（")[0] : city.getCityName());
					intent.putExtra("cityId", city.getCityId());
					HotelSearchCityActivity.this.setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		mResultListView = (ListView) findViewById(R.id.hotel_search_result_list);
		mResultListView.setVisibility(View.GONE);
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				CityListBean.City city = resultItems.get(position);
				if (city.getCityId() != null) {
					Intent intent = new Intent();
					// Same trimming as the full list: a name "X（Y）" is returned as "X", and names
					// without "（" pass through unchanged.
					intent.putExtra("toCity", city.getCityName().contains("（") ? city.getCityName().split("（")[0] : city.getCityName());
					intent.putExtra("cityId", city.getCityId());
					HotelSearchCityActivity.this.setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		mHint = (TextView) findViewById(R.id.hotel_search_city_hint);
		mToCity = (EditText) findViewById(R.id.search_edit);
		mToCity.setHint("输入城市名称");
		mToCity.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter runs the search. Returning false lets the key event continue to default
				// handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					KeyboardUtil.hideKeyboard(getContext());
					searchCity();
				}
				return false;
			}
		});

		mToCity.addTextChangedListener(new SearchTextWatcher(this, searchClear));
		mBackIcon = (ImageView) findViewById(R.id.hotel_title_left_image);
		mBackIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tmp_01 :
				KeyboardUtil.hideKeyboard(this);
				searchCity();
				break;
			case R.id.hotel_title_left_image:
				finish();
				break;
			// Undoes what searchCity switched: the full list is shown again, the results are
			// hidden and the hint is hidden.
			case R.id.search_clear:
				mToCity.setText("");
				mHint.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mResultListView.setVisibility(View.GONE);
				initCityList();
				break;
		}
	}

	final void searchCity() {
		String keywords = mToCity.getText().toString();
		// Empty keywords, or no loaded cities, leave both lists as they are.
		if (!keywords.equals("") && items != null) {
			resultItems = new ArrayList<CityListBean.City>();
			resultCityNames = new ArrayList<String>();
			for (CityListBean.City city : items) {
				// Plain case-sensitive substring match, so keywords "ab" match any name containing
				// "ab" anywhere.
				if (city.getCityName().contains(keywords)) {
					resultItems.add(city);
					resultCityNames.add(city.getCityName());
				}
			}
			mListView.setVisibility(View.GONE);
			mResultListView.setVisibility(View.VISIBLE);
			// An empty match list still replaces the result adapter, so the result view shows no
			// rows.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, resultCityNames);
			mResultListView.setAdapter(adapter);
		}
	}
}
