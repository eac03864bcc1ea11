/*
 * Shows a pull-to-refresh list of official messages, first from a cached copy and then from the
 * server. onCreate reads the "shop" extra, fills the list from the JSON cached in AppPreferences
 * when that JSON holds messages, and requests page 1. MessageListHandler handles each message.
 * Page 1 replaces the list and rewrites the cache, later pages append, and the refresh and
 * load-more listeners and the page text are reset each time. A body that fails to parse shows the
 * blank view and a toast, then closes the screen.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.OfficialMessageAdapter;
import com.bellaria.microshop.bean.OfficialMessageListBean;
import com.bellaria.microshop.bean.OfficialMessageResultBean;
import com.bellaria.util.AppPreferences;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 官方消息界面
 *
 */
public class OfficialAndSystemMessageActivity extends BaseActivity {

	// 系统消息和公众号消息数据
	private ArrayList<OfficialMessageListBean> mOfficialList;
	// 消息界面adapter
	private OfficialMessageAdapter mOfficialAdapter;

	private XListView mListView;
	private RelativeLayout mBlankMsg;
	private boolean isScrollTop;
	private long mLastTime;
	/**
	 * Stays 0 unless the intent carries "shop", as MessageManageActivity passes it.
	 */
	public int mShopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new MessageListHandler(this);
		Intent intent = getIntent();
		if (intent.hasExtra("shop")) {
			mShopId = intent.getIntExtra("shop", 0);
		}
		super.onCreate(savedInstanceState);
		mOfficialList = new ArrayList<OfficialMessageListBean>();
		// The loading bar is cancelled at once only when the cache holds messages. Otherwise it
		// stays until the handler runs.
		showLoadingBar();

		ArrayList<OfficialMessageListBean> messageList = (ArrayList<OfficialMessageListBean>) JsonParser2
				.parseList(AppPreferences.getMessageListJson(getContext()),
						"messageList", OfficialMessageListBean.class);
		if (messageList != null) {
			if (messageList.size() > 0) {
				mOfficialList.addAll(messageList);
				// Relies on mListView having been set by initView before this point.
				mOfficialAdapter = new OfficialMessageAdapter(this,
						mOfficialList, mListView.getListView());
				mListView.setAdapter(mOfficialAdapter);
				cancelLoadingBar();
			}
		}

		App app = (App) getApplication();
		// Page 1 is requested even when the cache has filled the list, and a page-1 result
		// replaces the cached rows.
		ApiClient.getInstance().getMessagePageV2(1, 5, app);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.official_message_activity);
		super.findViewById();
		setCommonTitle("精品文章分享");
		initView();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.offical_message_activity_ListView);
		mBlankMsg = (RelativeLayout) findViewById(R.id.offical_message_activity_blankLayout);
	}

	public void startAnimation() {
		showLoadingBar();
	}

	static class MessageListHandler extends Handler {

		private final WeakReference<OfficialAndSystemMessageActivity> activityRef;

		MessageListHandler(OfficialAndSystemMessageActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			OfficialAndSystemMessageActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			switch (msg.what) {
			case 977:
				// The loading bar is cancelled for every 977 message, whether or not it succeeded.
				activity.cancelLoadingBar();
				if (activity.isRetOK(msg.obj)) {
					activity.mBlankMsg.setVisibility(View.GONE);
					// The list stays hidden while it holds no items and this response carries none.
					if (activity.mOfficialList.isEmpty()) {
						activity.mListView.setVisibility(View.GONE);
					}
					activity.result = JsonParser2.parseObject("" + msg.obj,
							OfficialMessageResultBean.class);
					if (activity.result != null) {
						// Only page 1 is cached, so the next onCreate starts from the newest first
						// page.
						if (activity.result.getCurrentPage() == 1) {
							// 首次加载时
							AppPreferences.setMessageListJson(
									activity.getContext(), msg.obj.toString());
							if (activity.result.getMessageList() != null) {
								if (activity.result.getMessageList().size() > 0) {
									activity.mListView
											.setVisibility(View.VISIBLE);
								}
							}
						}

						if (activity.result.getMessageList() != null) {

							if (activity.result.getMessageList().size() > 0) {
								activity.mListView.setVisibility(View.VISIBLE);
								ArrayList<OfficialMessageListBean> messageList = activity.result
										.getMessageList();
								// Page 1 clears the list first, so a refresh replaces the rows,
								// while later pages append. Example: with 5 rows shown, page 2
								// with 5 more gives 10, while a new page 1 gives only its own
								// rows.
								if (activity.result.getCurrentPage() == 1) {
									activity.mOfficialList.clear();
								}
								activity.mOfficialList.addAll(messageList);
								if (null == activity.mOfficialAdapter) {
									activity.mOfficialAdapter = new OfficialMessageAdapter(
											activity.getContext(),
											activity.mOfficialList,
											activity.mListView.getListView());
									activity.mListView
											.setAdapter(activity.mOfficialAdapter);
								} else {
									// An existing adapter receives the replaced list on page 1,
									// and only a change notice on later pages.
									if (activity.result.getCurrentPage() == 1) {
										activity.mOfficialAdapter.setItems(
												activity.mOfficialList, true);
									} else {
										activity.mOfficialAdapter
												.notifyDataSetChanged();
									}
								}
								activity.mListView
										.setHeaderListener(new OfficialMessageRefreshListener(
												this, activity));
								activity.mListView
										.setFooterListener(new OfficialMessageLoadMoreListener(
												this, activity));
								// The current and total page numbers go to the list footer, for
								// example page 2 of 3.
								activity.mListView.setMoreText(
										activity.result.getCurrentPage(),
										activity.result.getTotalPage());
								activity.setEmptyView(activity.mListView, null);
							}
						}

					} else {
						// Reached when the body parses to null. It shows the blank view and the
						// server msg or a default text, then closes the screen.
						activity.mBlankMsg.setVisibility(View.VISIBLE);
						String message = String.valueOf(JsonParser2.getValue(
								"" + msg.obj, "msg"));
						if (activity.isEmpty(message) || "null".equals(message)) {
							message = "未知错误";
						}
						Toast.makeText(activity.getContext(), message,
								Toast.LENGTH_LONG).show();
						activity.finish();
					}
				} else {
					// On a failed status only the footer is re-enabled, and the list is left as it
					// was.
					activity.mListView.setFooterLayoutEnable(true);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds the last parsed message, written by MessageListHandler.
	 */
	OfficialMessageResultBean result;
}
