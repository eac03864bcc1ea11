/*
 * Lists the user's transfer records in a pull-to-refresh list. Each resume requests page 1 while
 * the user is logged in. ListHandler handles 109 replies: it shows an empty state or error toast,
 * or fills the adapter. The first filled reply creates the adapter and the header and footer
 * listeners. Later replies replace the items on page 1 and append them on other pages, and each
 * filled reply updates the footer's more text.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberEMoneyAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.EMoneyLogInfo;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 
 * 直发记录
 * 
 */
public class EMoneyTransferAccountListActivity extends BaseActivity {

	private MemberEMoneyAdapter mAdapter;
	// 转账记录列表
	private XListView mListView;
	private ArrayList<EMoneyLogInfo> items;
	/**
	 * Page number of the last filled reply.
	 */
	int currentPage;
	/**
	 * Holds the reply's totalPages value, which is passed with currentPage to setMoreText.
	 */
	private int totalRowsCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new ListHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// 设置XML
		setContentView(R.layout.activity_emoney_transfer_accrount);
		super.findViewById();
		setCommonTitle("");
		// 列表
		mListView = (XListView) findViewById(R.id.activity_emoney_transfer_accrount_list);

	}

	@Override
	protected void onResume() {
		super.onResume();

		UserInfoBean userInfo = UserPrefs.getUserInfo(getContext());
		
		// Because every resume requests page 1, coming back to this screen replaces the list
		// instead of appending to it.
		if (LoginChecker.checkLogin(getContext(), userInfo)) {
			showLoadingBar();
			App app = (App) getApplication();
			ApiClient.getInstance().getTransactionHistory(1, app);
		}
	}

	static class ListHandler extends Handler {
		private final WeakReference<EMoneyTransferAccountListActivity> activityRef;
		ListHandler(EMoneyTransferAccountListActivity activity) {
			activityRef = new WeakReference<EMoneyTransferAccountListActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			EMoneyTransferAccountListActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 109:
						activity.cancelLoadingBar();
						if (activity.isRetOK(msg.obj)) {
							activity.items = (ArrayList<EMoneyLogInfo>) JsonParser2.parseList(msg.obj + "",
									"emoneyLogList", EMoneyLogInfo.class);

							// An unparsable list only enables the footer and leaves the existing
							// items shown.
							if (activity.items == null) {
								activity.mListView.setFooterLayoutEnable(true);
								return;
							} else if (activity.items.size() == 0) {
								activity.mListView.setFooterLayoutEnable(true);
								TextView emptyTextView = null;
								// An empty list shows the empty view; a null TextView is passed.
								activity.setEmptyView(activity.mListView, emptyTextView);
								return;
							} else {
								TextView emptyTextView = (TextView) ((ViewGroup) activity.mListView
										.getParent()).findViewById(coffee.lib.R.id.empty_text);
								emptyTextView.setVisibility(View.GONE);
								try {
									// If either value is not an Integer, the cast fails and the
									// exception is only logged. The previous page values are then
									// kept.
									activity.currentPage = (Integer) JsonParser2.getValue(msg.obj + "",
											"currentPage");
									activity.totalRowsCount = (Integer) JsonParser2.getValue(msg.obj + "",
											"totalPages");
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The adapter and the refresh and load-more listeners are set up
								// only once, on the first filled reply.
								if (activity.mAdapter == null) {
									activity.mAdapter = new MemberEMoneyAdapter(activity.items,
											activity, activity.mListView.getListView());

									activity.mListView.setAdapter(activity.mAdapter);
									activity.mListView
											.setHeaderListener(new TransferAccountRefreshListener(this,
													activity));
									activity.mListView
											.setFooterListener(new FooterLoadListener(this, activity));
								} else {
									// Page 1 replaces the items, for example after a refresh or a
									// resume; any other page appends, for example after a footer
									// load.
									if (activity.currentPage == 1) {
										// 第一页的数据， 刷新
										activity.mAdapter.setItems(activity.items, true);
									} else {
										activity.mAdapter.appendItems(activity.items, true);
									}

								}
								activity.mListView.setMoreText(activity.currentPage,
										activity.totalRowsCount);

							}

						} else {
							// 获取拼直币错误信息报错
							activity.mListView.setFooterLayoutEnable(true);
							// String.valueOf turns a missing msg into "null", so that text is
							// treated like an empty message.
							String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj,
									"msg"));
							if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
								errorMsg = "";
							}
							Toast.makeText(activity.getContext(), errorMsg, 1).show();
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
