/*
 * Starts a search for a tapped keyword suggestion, reading the string through the handler's
 * activity reference and saving it to local history; unlike a history-row tap, no analytics or
 * server report is made.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bellaria.api.SearchHistoryStore;

class KeywordItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchHistoryHandler	handler;

	KeywordItemClickListener(SearchHistoryHandler h){
		this.handler = h;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		String key = (String) handler.activity.keyWordsAdapter.getItem(arg2);

		try
		{
			handler.activity.toSearch(key);
			new SearchHistoryStore().saveHistory(key, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
