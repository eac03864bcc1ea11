/*
 * Lets the user search for a domestic flight city and returns the chosen city and its code to
 * TicketSearchActivity, while keeping a three-slot recent-city history. onCreate reads the target
 * field and both history arrays from the intent, and installs the handler before calling super. A
 * search click sends the query to ApiClient with a type code. initList then turns items into
 * tappable rows, and tapping a row moves that city to the front of the history before leaving.
 * onPause writes the history arrays to SharedPreferences.
 */
package com.bellaria.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.SearchHistoryAdapter;
import com.bellaria.bean.SearchHistoryBean;
import com.bellaria.api.ApiClient;
import com.bellaria.api.SearchHistoryStore;
import com.bellaria.ticket.bean.TicketCityNamesBean;
import com.util.framework.CharTypeFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 国内机票搜索城市
 */
public class TicketCitySearchActivity extends BaseActivity {

	private EditText mSearchEdit;
	View mSearchClear;
	private ImageView mSearchBtn;
	LinearLayout mList;
	TextView mNothing;

	private SearchHistoryAdapter historyAdapter;

	/**
	 * Emptied, along with its adapter and the stored history, by the search_history_clear click.
	 */
	private List<SearchHistoryBean> historyItems = new LinkedList<SearchHistoryBean>();

	TicketCityNamesBean cityNames;

	private String setOutTo;

	/**
	 * mArray and mCityCodeArray are parallel, so index i of each describes the same city, with
	 * index 0 the most recent. onCreate replaces both with the intent's arrays. Callers must pass
	 * both extras with at least three non-null entries, because onPause and setHistoryCity index
	 * slots 0 to 2 and call equals on them without checks.
	 */
	private String[] mArray = new String[3];
	private String[] mCityCodeArray = new String[3];
	/**
	 * items and cityCodeItems are parallel, and each row's tag is an index into both.
	 */
	ArrayList<String> items;
	ArrayList<String> cityCodeItems;

	/** 初始化 */
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the values are in place for anything the base setup
		// triggers.
		Intent intent = getIntent();
		if (intent != null) {
			setOutTo = intent.getStringExtra("setOutTo");
			mArray = intent.getStringArrayExtra("historyCityarr");
			mCityCodeArray = intent.getStringArrayExtra("historyCityCodearr");
		}
		// Assigned before super.onCreate so the handler exists when base setup and
		// onActivityResult use mHandler.
		mHandler = new CitySearchHandler(this, this);
		
		super.onCreate(savedInstanceState);

	}

	/** 找出控件 */
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_ticket_city_search);
		super.findViewById();

		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchEdit.setHint("输入城市名称");
		mSearchClear = findViewById(R.id.search_clear);
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);

		mList = (LinearLayout) findViewById(R.id.ticket_search_list);
		mNothing = (TextView) findViewById(R.id.ticket_city_search_nothing);

		mSearchEdit.setOnClickListener(this);
		mSearchClear.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);

		mSearchBtn.setImageResource(R.drawable.button_icon_search);

		mSearchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
		// Input passes CharTypeFilter and is capped at 20 characters.
		mSearchEdit.setFilters(new InputFilter[] { new CharTypeFilter(), new InputFilter.LengthFilter(20) });

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 100 with RESULT_OK reacts, by posting message 1001 to the handler 300
		// ms later.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			mHandler.sendEmptyMessageDelayed(1001, 300);
		}

	}

	/** 点击控件触发事件 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.search_history_clear:
			historyItems.clear();
			historyAdapter.notifyDataSetChanged();
			// 清空最近浏览城市列表
			SearchHistoryStore historyDao = new SearchHistoryStore();
			historyDao.removeHistory(0);
			break;
		case R.id.search_clear:
			mSearchEdit.setText("");
			break;
		case R.id.history_keywords:
		{
			// The tag is the row index set in initList, so it selects the matching name and code.
			int tag = (Integer) view.getTag();
			// The history is reordered before finish(), so onPause persists the new order.
			setHistoryCity(items.get(tag), cityCodeItems.get(tag));
			Intent backintent = new Intent(TicketCitySearchActivity.this, TicketSearchActivity.class);
			backintent.putExtra("selectedCity", items.get(tag));
			backintent.putExtra("cityCode", cityCodeItems.get(tag));
			backintent.putExtra("setOutTo", setOutTo);
			backintent.putExtra("selectedCity", items.get(tag));
			backintent.putExtra("cityCode", cityCodeItems.get(tag));
			startActivity(backintent);
			finish();
		}
			break;
		case R.id.search_btn:
			String query = mSearchEdit.getText().toString();

			// 查询类型：0 汉字，2 多个字符，1 单个字符
			if ((this.isChineseChar(query)) == true) {
				ApiClient.getInstance().searchFlightTickets("0", query, (App) getApplication());
			} else {
				if (query.length() > 1) {
					ApiClient.getInstance().searchFlightTickets("2", query, (App) getApplication());
				} else {
					ApiClient.getInstance().searchFlightTickets("1", query, (App) getApplication());
				}
			}

			this.showLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// All six keys are rewritten on every pause, and commit writes synchronously.
		SharedPreferences preferences = this.getSharedPreferences("mHistoryCity",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("historyCity1", mArray[0]);
		editor.putString("historyCity2", mArray[1]);
		editor.putString("historyCity3", mArray[2]);
		editor.putString("historyCityCode1", mCityCodeArray[0]);
		editor.putString("historyCityCode2", mCityCodeArray[1]);
		editor.putString("historyCityCode3", mCityCodeArray[2]);
		editor.commit();
	}

	/** 是否有汉字。 */
	private boolean isChineseChar(String str) {
		// find() needs just one character in U+4E00 to U+9FA5 anywhere, so "abc北" counts as
		// Chinese.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]"); // 正则表达式
		Matcher m = p.matcher(str);
		if (m.find()) { // 匹配到中文字符
			return true;
		} else {
			return false;
		}
	}

	/** 检索出相关的城市名称 */
	final void initList() {

		// Rows are appended to mList without removing earlier ones. An empty result shows a toast
		// and hides the list instead.
		if (items.size() != 0) {
			mList.setVisibility(View.VISIBLE);

			for (int i = 0; i < items.size(); i++) {
				View v = View.inflate(getContext(), R.layout.search_history_item, null);
				TextView textView = (TextView) v.findViewById(R.id.history_keywords);
				textView.setText(items.get(i));
				textView.setTag(i);
				textView.setOnClickListener(this);
				mList.addView(v);
			}

		} else {
			Toast.makeText(getContext(), "对不起，无此城市", Toast.LENGTH_SHORT).show();
			mList.setVisibility(View.INVISIBLE);
		}

	}

	/** 更新城市历史数据 */
	private void setHistoryCity(String city, String cityCode) {
		// Moves the city to the front of the three-slot history and moves codes in step. From
		// [A,B,C], picking C gives [C,A,B], picking D gives [D,A,B] and drops C, and picking A
		// leaves it unchanged.
		if (!(mArray[0].equals(city))) {
			if (mArray[1].equals(city)) {
				String temp = mArray[0];
				mArray[0] = mArray[1];
				mArray[1] = temp;

				String temp2 = mCityCodeArray[0];
				mCityCodeArray[0] = mCityCodeArray[1];
				mCityCodeArray[1] = temp2;

			} else if (mArray[2].equals(city)) {
				String temp = mArray[1];
				mArray[1] = mArray[0];
				mArray[0] = mArray[2];
				mArray[2] = temp;

				String temp2 = mCityCodeArray[1];
				mCityCodeArray[1] = mCityCodeArray[0];
				mCityCodeArray[0] = mCityCodeArray[2];
				mCityCodeArray[2] = temp2;
			} else {
				mArray[2] = mArray[1];
				mArray[1] = mArray[0];
				mArray[0] = city;

				mCityCodeArray[2] = mCityCodeArray[1];
				mCityCodeArray[1] = mCityCodeArray[0];
				mCityCodeArray[0] = cityCode;
			}
		}
	}

}
