/*
 * Shows product search results for keywords passed in the intent, first sorted by sell count
 * descending. From this screen the user can go back to search history, switch the result layout,
 * or open a filter screen. A filter result replaces the request url and runs the search again by
 * category.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import coffee.frame.Config;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseSearchActivity;
import com.bellaria.api.ApiClient;
import com.util.image.ImageLoader;

public class SearchActivity extends BaseSearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Handler, keywords and server url are assigned before super.onCreate, so they are set
		// before any base-class setup runs.
		mHandler = new SearchResultHandler(this, this);
		if (getIntent() != null)
			keywords = getIntent().getStringExtra("keywords");
		url = Config.getInstance().getServerUrl();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.search_result);
		super.findViewById();
		filter = findViewById(R.id.filter);
		filter.setOnClickListener(this);
		
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		// The field cannot be focused, so a tap reaches onClick and opens the history screen
		// instead of editing the text here.
		mSearchEdit.setFocusable(false);
		mSearchEdit.clearFocus();
		mSearchEdit.setOnClickListener(this);
		mSearchEdit.setText(keywords);

		findViewById(R.id.title_back).setOnClickListener(this);
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);
		// A tag of "2" shows the list icon; any other tag, or none, shows the grid icon.
		if("2".equals(mSearchBtn.getTag())){
			mSearchBtn.setImageResource(R.drawable.search_type_list);
		}else{
			mSearchBtn.setImageResource(R.drawable.search_type_grid);
		}
		mSearchBtn.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		// Requests page 1 with no category, sorted by sellCount descending.
		ApiClient.getInstance().searchProducts(null, keywords, 1, "sellCount:desc", (App) getApplication());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels ImageLoader work registered under the key 124.
		ImageLoader.getInstance().cancel(124);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edit:
			Intent intent = new Intent();
			intent.setClass(getContext(), SearchHistoryActivity.class);
			intent.putExtra("text", keywords);
			startActivity(intent);
			// Finishing here replaces this result screen with the history screen instead of
			// stacking them.
			finish();
			break;
		case R.id.search_btn:
			switchType();
			break;
		case R.id.filter:
			Intent intent1 = new Intent(this, GoodsFiltrationActivity.class);
			intent1.putExtra("keywords", keywords);
			intent1.putExtra("source", "SearchActivity");
			// Request code 100 is the one onActivityResult checks for.
			startActivityForResult(intent1, 100);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on an OK result with data; the returned url replaces the current one, and the
		// empty view's parent is hidden before page 1 is searched again.
		if(requestCode == 100 && resultCode == RESULT_OK && data != null ){
			url = data.getStringExtra("url");
			((View) mEmptyView.getParent()).setVisibility(View.GONE);
			ApiClient.getInstance().searchProductsByCategory(url, null, keywords, 1, "sellCount:desc", (App) getApplication());
		}
	}

}
