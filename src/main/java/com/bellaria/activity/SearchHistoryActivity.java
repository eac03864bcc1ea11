/*
 * Search entry screen that shows saved local search history and a keyword list, and hands searches
 * to SearchResultActivity. A tap on a history row or a keyword row, or the search button, goes
 * through toSearch, which starts the result screen and finishes this one. History rows and the
 * button also log analytics, report the keyword to the server when the user is logged in, and save
 * it locally. updateHistory reloads the stored list after creation and after each save.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.SearchBarKeyWordsAdapter;
import com.bellaria.adapter.SearchHistoryAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.api.SearchHistoryStore;
import com.bellaria.bean.SearchHistoryBean;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.CharTypeFilter;

import java.util.LinkedList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity
{
	EditText					mSearchEdit;
	View						mSearchClear;
	private TextView			mSearchBtn;
	ListView					mHistoryList;
	ListView					mKeyWordsList;
	Button						mHistoryClear;
	SearchHistoryAdapter		historyAdapter;
	SearchBarKeyWordsAdapter	keyWordsAdapter;

	List<SearchHistoryBean>		historyItems	= new LinkedList<SearchHistoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The calls after super.onCreate use mSearchEdit and mHistoryList, so the views must have
		// been looked up during the base creation.
		mHandler = new SearchHistoryHandler(this, this);
		super.onCreate(savedInstanceState);
		updateHistory();
		String text = getIntent().getStringExtra("text");
		// 搜索框带入传来的文字
		if (text != null && text.trim().length() != 0)
		{
			// 使用传回来的
			mSearchEdit.setText(text);
			// Moves the cursor to the end of the prefilled text; for "abc" the selection is set to
			// 3.
			CharSequence searchEditCharSequence = mSearchEdit.getText();
			if (searchEditCharSequence instanceof Spannable)
			{
				Spannable spanText = (Spannable) searchEditCharSequence;
				Selection.setSelection(spanText, searchEditCharSequence.length());
			}
		}
	}

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.search_history);
		super.findViewById();
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchClear = findViewById(R.id.search_clear);
		mSearchBtn = (TextView) findViewById(R.id.search_text);
		mHistoryList = (ListView) findViewById(R.id.search_history_list);
		mKeyWordsList = (ListView) findViewById(R.id.search_history_keywords_list);
		mHistoryClear = (Button) findViewById(R.id.search_history_clear);
		mSearchEdit.setOnClickListener(this);
		mSearchClear.setOnClickListener(this);
		mHistoryClear.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mSearchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// The length filter limits the box to 20 characters, and it also applies to text set by
		// code, such as the prefilled extra.
		mSearchEdit.setFilters(new InputFilter[]
		{new CharTypeFilter(3),new InputFilter.LengthFilter(20)});
	}

	@Override
	protected void processBiz()
	{

	}

	/**
	 * Each call replaces historyItems with a fresh load from the store. The clear button is hidden
	 * when the result is empty, and a null result skips that check and goes to the adapter as is.
	 */
	final void updateHistory()
	{
		historyItems = new SearchHistoryStore().loadHistory(0);
		if(historyItems != null && historyItems.size() == 0){
			mHistoryClear.setVisibility(View.GONE);
		}
		// The first call builds the adapter and the row click listener; later calls only hand the
		// adapter the new list.
		if (historyAdapter == null)
		{
			historyAdapter = new SearchHistoryAdapter(historyItems, this);
			mHistoryList.setAdapter(historyAdapter);
			mHistoryList.setOnItemClickListener(new HistoryItemClickListener(this));
		}
		else
		{
			historyAdapter.setItems(historyItems, true);
		}
	}

	private String	keywords;

	@Override
	public void onClick(View view)
	{
		int clickid = view.getId();
		switch (clickid)
		{
			case R.id.search_history_clear:
				// Clearing empties the in-memory list, removes the stored history and hides the
				// button.
				historyItems.clear();
				historyAdapter.notifyDataSetChanged();
				new SearchHistoryStore().removeHistory(0);
				mHistoryClear.setVisibility(View.GONE);
				break;

			case R.id.search_clear:
				mSearchEdit.setText("");
				break;
			case R.id.search_text:
				keywords = mSearchEdit.getText().toString();
				// Input made only of whitespace shows a toast and starts no search.
				if (keywords.trim().length() == 0)
				{
					Toast.makeText(getContext(), "请输入搜索关键子", Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						toSearch(keywords);
						MobclickAgent.onEvent(getContext(), "SearchButton");
						if(LoginManager.getInstance().isLogin(getContext())){
							App application = (App) getApplication();
							ApiClient.getInstance().searchUserKeyword(keywords, application);
						}
						if (keywords != null && keywords.trim().length() > 0)
						{
							// This save and refresh run after toSearch has already called finish,
							// so they happen while the screen is finishing.
							new SearchHistoryStore().saveHistory(keywords, 0);

							updateHistory();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
		}

	}

	/**
	 * Sends the keyword with source "keyword" and finishes this screen, so pressing back from the
	 * results does not return here.
	 */
	final void toSearch(String str)
	{
		Intent intent = new Intent();
		intent.setClass(getContext(), SearchResultActivity.class);
		intent.putExtra("keywords", str);
		intent.putExtra("source", "keyword");
		startActivity(intent);// 启动SearchResultActivity
		this.finish();
	}

}
