/*
 * Lists the logged-in user's tasks in a pull-to-refresh list, loading page 1 on every resume.
 * TodayTaskHandler receives each page reply as message 955. Page 1 replaces the shared
 * activityBeen list and later pages append to it. The first successful reply creates the adapter
 * and attaches refresh and load-more listeners, so they are set up only once.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.ActivityTaskAdapter;
import com.bellaria.microshop.bean.ActivityRewardListBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 今日任務列表
 */

public class TodayTaskListActivity extends BaseActivity {
	private XListView mXlistView;
	ActivityRewardListBean activityRewardListBean;
	private ActivityTaskAdapter mAdapter;

	/**
	 * Backing list passed to the adapter. Handler updates change this same list in place.
	 */
	private ArrayList<ActivityRewardListBean.ActivityBean> activityBeen = new ArrayList<>();

	/**
	 * -1 when the intent has no "shop" extra.
	 */
	public int shopId;

	@Override protected void onCreate(Bundle savedInstanceState) {
		mHandler = new TodayTaskHandler(this);
		shopId = getIntent().getIntExtra("shop", -1);
		super.onCreate(savedInstanceState);
	}

	@Override protected void findViewById() {
		setContentView(R.layout.activity_today_task);
		super.findViewById();
		mXlistView = (XListView) findViewById(R.id.activity_today_task_list);
		setCommonTitle("我的任务");
	}

	@Override protected void onResume() {
		super.onResume();
		// Shows the loading bar and requests page 1 only when the login check passes; otherwise
		// nothing is requested.
		if (LoginChecker.checkLogin(getContext(), UserPrefs.getUserInfo(getContext()))) {
			App myApp = (App) getContext().getApplication();
			showLoadingBar();
			ApiClient.getInstance().getUserRewardHistory(1, myApp);
		}
	}

	static class TodayTaskHandler extends Handler {
		private final WeakReference<TodayTaskListActivity> activityRef;

		TodayTaskHandler(TodayTaskListActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override public void handleMessage(Message msg) {
			TodayTaskListActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 955:
						activity.cancelLoadingBar();
						if (activity.isRetOK(msg.obj)) {
							activity.mXlistView.setVisibility(View.VISIBLE);
							activity.activityRewardListBean =
									JsonParser2.parseObject("" + msg.obj,
										   ActivityRewardListBean.class);
							if (activity.activityRewardListBean != null) {
								// A page-1 reply clears the old items first, so a refresh replaces
								// the list instead of duplicating it.
								if (activity.activityRewardListBean.getCurrentPage() == 1) {
									activity.activityBeen.clear();
								}
								activity.activityBeen.addAll(
										activity.activityRewardListBean.getActivityList());
								if (activity.mAdapter == null) {
									activity.mAdapter =
											new ActivityTaskAdapter(activity.activityBeen, activity);
									activity.mXlistView.setAdapter(activity.mAdapter);
									activity.mXlistView
											.setHeaderListener(new TodayTaskRefreshListener(this, activity));
									activity.mXlistView
											.setFooterListener(new TodayTaskLoadMoreListener(this, activity));
								} else {
									// Page 1 resets the adapter's items; later pages only notify,
									// because the appended items are already in the shared list.
									if (activity.activityRewardListBean.getCurrentPage() == 1) {
										activity.mAdapter.setItems(activity.activityBeen, true);
									} else {
										activity.mAdapter.notifyDataSetChanged();
									}
								}
								// Passes the current and total page counts so the list can update
								// its load-more footer.
								activity.mXlistView.setMoreText(
										activity.activityRewardListBean.getCurrentPage(),
										activity.activityRewardListBean.getTotalPages());
								activity.setEmptyView(activity.mXlistView, null);
							} else {
								// A null parse result or a failed reply enables the footer layout.
								activity.mXlistView.setFooterLayoutEnable(true);
							}
						} else {
							activity.mXlistView.setFooterLayoutEnable(true);
							String errMsg = String.valueOf(
									JsonParser2.getValue("" + msg.obj, "msg"));
							errMsg = activity.isEmpty(errMsg) || "null".equals(errMsg) ?
									 "未知错误" : errMsg;
							Toast.makeText(activity.getContext(), errMsg, Toast.LENGTH_LONG)
									.show();
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
