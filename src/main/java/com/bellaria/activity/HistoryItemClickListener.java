/*
 * Reruns a past search when a history row is tapped. The search starts through the activity, an
 * analytics event is logged, the keyword is reported to the server for logged-in users, and then
 * it is saved to local history and the list is refreshed.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.AdapterView;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.api.SearchHistoryStore;
import com.bellaria.bean.SearchHistoryBean;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;

class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchHistoryActivity	activity;

	HistoryItemClickListener(SearchHistoryActivity act){
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		SearchHistoryBean key = (SearchHistoryBean) activity.historyAdapter.getItem(arg2);

		// Any exception is only printed, so a failure partway through leaves the later steps, such
		// as saving history, undone.
		try
		{
			activity.toSearch(key.getKeywords());
			MobclickAgent.onEvent(activity.getContext(), "SearchPrompt");
			if(LoginManager.getInstance().isLogin(activity.getContext())){
				App application = (App) activity.getContext().getApplication();
				ApiClient.getInstance().searchUserKeyword(key.getKeywords(), application);
			}
			new SearchHistoryStore().saveHistory(key.getKeywords(), 0);
			activity.updateHistory();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
