/*
 * Opens a hotel's review list. The hotel id is read from the intent before the base onCreate runs,
 * and the first page is requested in processBiz. CommentListHandler takes the reply.
 */
package com.bellaria.hotel.activity;

import android.os.Bundle;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelCommentAdapter;

/**
 * 酒店点评列表: the reviews of one hotel (extra "hotelId"), 20 a page (method 193, reply 184).
 */
public class HotelCommentListActivity extends BaseActivity {

	XListView listView;
	HotelCommentAdapter mAdapter;
	int currentPage = 1;
	String hotelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hotelId = getIntent().getStringExtra("hotelId");
		// Built before super.onCreate; the activity is passed both as owner and as the
		// Handler.Callback.
		mHandler = new CommentListHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_comment_list);
		super.findViewById();
		setCommonTitle("酒店点评");
		listView = (XListView) findViewById(R.id.hotel_comment_list);
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		// The page number is sent as text; currentPage starts at 1.
		ApiClient.getInstance().getHotelComments(hotelId, currentPage + "", (App) getApplication());
	}
}
