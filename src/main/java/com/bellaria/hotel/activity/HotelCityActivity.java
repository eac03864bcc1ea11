package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelListRummeryAdapter;
import com.bellaria.hotel.bean.HotelListBean;
import com.bellaria.hotel.bean.HotelListBean.HotelBean;
import com.util.framework.KeyboardUtil;

import java.util.ArrayList;

/**
 * 酒店列表: the hotels of a city for the stay (extras "toCity", "cityId", "dayCount",
 * "arrivalDate", "departureDate", "keyword"), page by page (method 168). The list can be pulled to
 * reload, searched by name, and sorted by recommendation, price or stars; a hotel opens its
 * details.
 */
public class HotelCityActivity extends BaseActivity {
	/** Sort keys sent with 168: the server's recommended order, by price, by stars. */
	static final String SORT_RECOMMEND = "0";
	static final String SORT_PRICE = "1";
	static final String SORT_STAR = "2";

	PullDownListView mHotelList;
	EditText mHotelName;
	View mFooterView;
	HotelListRummeryAdapter mAdapter;
	HotelListBean hotelList;
	final ArrayList<HotelBean> items = new ArrayList<HotelBean>();
	boolean isRefresh;
	int pageNum = 1;
	Integer pageSize = 10;
	String currentSort = SORT_RECOMMEND;
	String cityId;
	String arrivalDate;
	String departureDate;
	private String toCity;
	private int dayCount;
	/** 0 ascending, 1 descending; each tap on the sort turns it round. */
	private int priceFlag = 1;
	private int starFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		CharSequence city = intent.getCharSequenceExtra("toCity");
		toCity = city == null ? "" : city.toString();
		cityId = intent.getStringExtra("cityId");
		dayCount = intent.getIntExtra("dayCount", 0);
		arrivalDate = intent.getStringExtra("arrivalDate");
		departureDate = intent.getStringExtra("departureDate");
		mHandler = new HotelCityHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_city);
		super.findViewById();
		setCommonTitle(toCity);
		mHotelName = (EditText) findViewById(R.id.hotel_city_name);
		mHotelName.setText(getIntent().getStringExtra("keyword"));
		mHotelList = (PullDownListView) findViewById(R.id.hotel_city_list);
		mFooterView = LayoutInflater.from(this).inflate(R.layout.hotel_city_footer, mHotelList, false);
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(this);
		mHotelList.addFooterView(mFooterView);
		mHotelList.setonRefreshListener(new HotelRefreshListener(this));
		mHotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				// The "no hotel" row and the footer are not hotels.
				if (item instanceof HotelBean) {
					Intent intent = new Intent(getContext(), HotelDetailsActivity.class);
					intent.putExtra("hotelId", ((HotelBean) item).getHotelId());
					intent.putExtra("arrivalDate", arrivalDate);
					intent.putExtra("departureDate", departureDate);
					intent.putExtra("dayCount", dayCount);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.hotel_city_search).setOnClickListener(this);
		findViewById(R.id.hotel_city_sort_recommend).setOnClickListener(this);
		findViewById(R.id.hotel_city_sort_price).setOnClickListener(this);
		findViewById(R.id.hotel_city_sort_star).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		search(1);
	}

	/** Asks for a page of hotels; HotelCityHandler shows it. */
	private void search(int page) {
		pageNum = page;
		showLoadingBar();
		ApiClient.getInstance().searchHotels(arrivalDate, departureDate,
				mHotelName.getText().toString().trim(), cityId, pageNum, pageSize, currentSort,
				(App) getApplication());
	}

	/**
	 * Shows the first page; the footer offers the next page while a page comes back full.
	 */
	final void initHotelList() {
		mAdapter = new HotelListRummeryAdapter(items, this, mHotelList);
		mHotelList.setAdapter(mAdapter);
		mFooterView.setVisibility(items.size() >= pageSize ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_city_search:
			KeyboardUtil.hideKeyboard(this);
			search(1);
			break;
		case R.id.hotel_city_sort_recommend:
			currentSort = SORT_RECOMMEND;
			search(1);
			break;
		case R.id.hotel_city_sort_price:
			currentSort = SORT_PRICE;
			priceFlag = 1 - priceFlag;
			if (mAdapter != null) {
				mAdapter.sortPrice(priceFlag);
			}
			break;
		case R.id.hotel_city_sort_star:
			currentSort = SORT_STAR;
			starFlag = 1 - starFlag;
			if (mAdapter != null) {
				mAdapter.sortStar(starFlag);
			}
			break;
		default:
			if (v == mFooterView) {
				search(pageNum + 1);
			}
			break;
		}
		super.onClick(v);
	}
}
