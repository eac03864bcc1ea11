/*
 * Lists the user's account merges in a paged pull-to-refresh list. A request is sent through
 * ApiClient only when the login check passes, and the reply comes back as a message to
 * ListHandler. The handler parses the reply into the shared merges list and creates the adapter
 * and list listeners on the first success. Tapping a row opens the merge detail for its id, and
 * the merge button opens user selection.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.merge.adapter.MergeListAdapter;
import com.bellaria.merge.bean.MergeListBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MergeListActivity extends BaseActivity{

	private XListView mMergeList;
	
	private LinearLayout mMerge;
	
	private MergeListAdapter mAdapter;
	
	/**
	 * Backing list handed to the adapter. The handler clears it for page 1 and appends later
	 * pages, so the adapter keeps working on this same list object.
	 */
	private ArrayList<MergeListBean.MergeBean> merges = new ArrayList<MergeListBean.MergeBean>();
	
	MergeListBean mergeListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before super.onCreate, so it already exists while the base
		// class's creation work runs.
		mHandler = new ListHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests page 1 on every resume, so the list is fetched again from the start whenever
		// the screen comes back.
		requstData(1);
	}

	final void requstData(int currentpage) {
		if (LoginChecker.checkLogin(getContext(),
				UserPrefs.getUserInfo(getContext()))) {
			App mApp = (App) getContext().getApplication();

			// The loading bar is shown only when a request is actually sent; the handler cancels
			// it when the reply message arrives.
			showLoadingBar();
			ApiClient.getInstance().getUserSummary(currentpage, mApp);
		}
	}

	/**
	 * 从布局文件中查找界面控件
	 */
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_mergelist);
		super.findViewById();
		
		mMerge=(LinearLayout)findViewById(R.id.activity_mergelist_merge);
		
		mMergeList=(XListView)findViewById(R.id.activity_mergelist_list);
		mMergeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MergeListBean.MergeBean merge = (MergeListBean.MergeBean)parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(getContext(), MergerAccountDetailActivity.class);
				intent.putExtra("mergeId", merge.getMergeId());
				startActivity(intent);
			}
		});
		mMerge.setOnClickListener(this);
		setCommonTitle("账户合并");
	}

	/**
	 * 分派控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_mergelist_merge:
			Intent intent = new Intent();
			intent.setClass(this, MergeSelectUserActivity.class);
			startActivity(intent);
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 分派消息处理
	 */
	static class ListHandler extends Handler {
		private final WeakReference<MergeListActivity> activityRef;

		ListHandler(MergeListActivity activity) {
			activityRef = new WeakReference<MergeListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity is held weakly so a pending message does not keep a finished activity
			// alive. If the activity has been collected, the message is dropped.
			MergeListActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 979:
					activity.cancelLoadingBar();
					if (activity.isRetOK(msg.obj)) {
						activity.mMergeList.setVisibility(View.VISIBLE);
						activity.mergeListBean = JsonParser2.parseObject(""+msg.obj,
								MergeListBean.class);
						if (activity.mergeListBean != null) {
							// Page 1 clears before appending, so a refresh replaces the rows. For
							// example, 10 rows from page 1 plus 10 from page 2 give 20, and a new
							// page-1 reply brings the list back to that page's 10.
							if (activity.mergeListBean.getCurrentPage() == 1) {
								activity.merges.clear();
							}
							activity.merges.addAll(activity.mergeListBean
									.getMergeList());
							// The adapter and the header and footer listeners are created only on
							// the first successful reply. Later replies reuse them, resetting the
							// items for page 1 and only notifying for appended pages.
							if (activity.mAdapter == null) {
								activity.mAdapter = new MergeListAdapter(activity.merges, activity);
								activity.mMergeList.setAdapter(activity.mAdapter);
								activity.mMergeList.setHeaderListener(new MergeListRefreshListener(this,activity));
								activity.mMergeList.setFooterListener(new MergeListLoadMoreListener(this,activity));

							} else {
								if (activity.mergeListBean.getCurrentPage() == 1) {
									activity.mAdapter.setItems(activity.merges,true);
								} else {
									activity.mAdapter.notifyDataSetChanged();
								}
								
							}
	
							activity.mMergeList.setMoreText(activity.mergeListBean.getCurrentPage(),
									activity.mergeListBean.getTotalPages());
							
							activity.setEmptyView(activity.mMergeList, null);
						} else {
							activity.mMergeList.setFooterLayoutEnable(true);
						}
					} else {
						
						activity.mMergeList.setFooterLayoutEnable(true);
						
						// String.valueOf turns a missing msg value into the text null, so that
						// string is checked along with empty before the generic error text is
						// used.
						String errStr = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
						if(activity.isEmpty(errStr) || "null".equals(errStr))
							errStr = "未知错误";
						Toast.makeText(activity.getContext(), errStr, Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		}
	}
}
