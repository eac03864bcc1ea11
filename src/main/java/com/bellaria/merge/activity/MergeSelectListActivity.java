/*
 * Lets the user pick an account from a searchable, paged list and returns the choice to the screen
 * that started it. The intent's type extra sets the mode. For target, it uses searchUserRecordsV2,
 * target-user rows and result code 102. Any other value uses searchUserRecords, merge-user rows
 * and result code 101. Replies arrive as messages to SelectHandler, which keeps a separate list
 * and adapter for each reply kind, clearing on page 1 and appending later pages.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.merge.adapter.MergeUserListAdapter;
import com.bellaria.merge.adapter.TargetUserListAdapter;
import com.bellaria.merge.bean.MergeUserListBean;
import com.bellaria.merge.bean.TargetUserListBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MergeSelectListActivity extends BaseActivity  {
	
	private XListView mMergeList;
	
	EditText mKeyword;
	
	private TextView mKeywordClean;
	
	private MergeUserListAdapter mMergeUserListAdapter;
	
	private TargetUserListAdapter mTargetUserListAdapter;
	
	private ArrayList<MergeUserListBean.MergeUserBean> mergeUsers = new ArrayList<MergeUserListBean.MergeUserBean>();
	
	private ArrayList<TargetUserListBean.TargetUserBean> targetUsers = new ArrayList<TargetUserListBean.TargetUserBean>();
	
	MergeUserListBean mergeUserListBean;
	
	TargetUserListBean targetUserListBean;
	
	/**
	 * Read once in onCreate from the launching intent. Only the exact value target selects target
	 * mode; null or any other value falls to merge-user mode.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler and the type are both set before super.onCreate, so they are in place by the
		// time any base-class setup in that call runs.
		mHandler = new SelectHandler(this);
		type = getIntent().getStringExtra("type");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts from page 1 with an empty keyword, so the list is requested again
		// whenever the screen comes back.
		requstData(1, "");
	}

	final void requstData(int currentpage, String keyword) {
		if (LoginChecker.checkLogin(getContext(),
				UserPrefs.getUserInfo(getContext()))) {
	
			App mApp = (App) getContext().getApplication();
			showLoadingBar();
			// Uses the versioned search in target mode and the plain search otherwise, passing
			// both the same page and keyword.
			if("target".equals(type))
				ApiClient.getInstance().searchUserRecordsV2(currentpage, keyword, mApp);
			else
				ApiClient.getInstance().searchUserRecords(currentpage, keyword, mApp);
		}
	}

	/**
	 * 从布局文件中查找界面控件
	 */
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_merge_selectlist);
		super.findViewById();
		mKeyword=(EditText)findViewById(R.id.activity_merge_selectlist_keyword);
		mKeywordClean = (TextView)findViewById(R.id.activity_merge_selectlist_keyword_clean);
		mMergeList=(XListView)findViewById(R.id.activity_merge_selectlist_list);
		mMergeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is cast to the class that matches the mode, so the adapter on the list
				// must be the one for that mode. The bean goes back as an intent extra, which
				// needs it to be Serializable or Parcelable for putExtra to accept it.
				if("target".equals(type)){
					TargetUserListBean.TargetUserBean targetBean = (TargetUserListBean.TargetUserBean)parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("targetBean", targetBean);
					// Result code 102 marks a target pick and 101 a merge-user pick, so the caller
					// can tell which extra key to read.
					setResult(102, intent);
					finish();
				}else{
					MergeUserListBean.MergeUserBean mergeBean = (MergeUserListBean.MergeUserBean)parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("mergeBean", mergeBean);
					setResult(101, intent);
					finish();
				}
				
			}
		});
		
		mKeywordClean.setOnClickListener(this);
		
		mKeyword.addTextChangedListener(new KeywordTextWatcher(this));
	}

	/**
	 * 分派控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_merge_selectlist_keyword_clean:
			// The clean control closes the screen without calling setResult, so the caller
			// receives no chosen bean.
			finish();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 分派消息处理
	 */
	static class SelectHandler extends Handler {
		private final WeakReference<MergeSelectListActivity> activityRef;

		SelectHandler(MergeSelectListActivity activity) {
			activityRef = new WeakReference<MergeSelectListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The weakly held activity lets queued replies arrive after the screen is gone; if it
			// has been collected, the message is ignored.
			MergeSelectListActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 981:
					activity.cancelLoadingBar();
					if (activity.isRetOK(msg.obj)) {
						activity.mMergeList.setVisibility(View.VISIBLE);
						activity.mergeUserListBean = JsonParser2.parseObject(""+msg.obj,
								MergeUserListBean.class);
						if (activity.mergeUserListBean != null) {
							// Page 1 clears the merge-user list before appending. For example,
							// after pages 1 and 2 total 16 rows, a page-1 reply of 8 leaves 8
							// rows.
							if (activity.mergeUserListBean.getCurrentPage() == 1) {
								activity.mergeUsers.clear();
							}
							activity.mergeUsers.addAll(activity.mergeUserListBean
									.getMergeList());
							// The merge-user adapter, which is also given the keyword field, is
							// built on the first successful reply along with its refresh and
							// load-more listeners. Afterwards, page 1 resets the items and later
							// pages only notify the change.
							if (activity.mMergeUserListAdapter == null) {
								activity.mMergeUserListAdapter = new MergeUserListAdapter(activity.mergeUsers, activity, activity.mKeyword);
								activity.mMergeList.setAdapter(activity.mMergeUserListAdapter);
								activity.mMergeList.setHeaderListener(new MergeSelectListRefreshListener(this,activity));
								activity.mMergeList.setFooterListener(new MergeSelectUserLoadMoreListener(this,activity));
							} else {
								if (activity.mergeUserListBean.getCurrentPage() == 1) {
									activity.mMergeUserListAdapter.setItems(activity.mergeUsers,true);
								} else {
									activity.mMergeUserListAdapter.notifyDataSetChanged();
								}
								
							}
	
							activity.mMergeList.setMoreText(activity.mergeUserListBean.getCurrentPage(),
									activity.mergeUserListBean.getTotalPages());
							
							activity.setEmptyView(activity.mMergeList, null);
						} else {
							activity.mMergeList.setFooterLayoutEnable(true);
						}
					} else {
						
						activity.mMergeList.setFooterLayoutEnable(true);
						
						// A missing msg becomes the text null through String.valueOf, so both that
						// and an empty string fall back to the generic error toast.
						String errStr = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
						if(activity.isEmpty(errStr) || "null".equals(errStr))
							errStr = "未知错误";
						Toast.makeText(activity.getContext(), errStr, Toast.LENGTH_LONG).show();
					}
					break;
				// Mirrors the merge-user branch for target users, with its own list, adapter and
				// listeners, so rows from the two kinds of reply are never mixed.
				case 982:
					activity.cancelLoadingBar();
					if (activity.isRetOK(msg.obj)) {
						activity.mMergeList.setVisibility(View.VISIBLE);
						activity.targetUserListBean = JsonParser2.parseObject(""+msg.obj,
								TargetUserListBean.class);
						if (activity.targetUserListBean != null) {
							if (activity.targetUserListBean.getCurrentPage() == 1) {
								activity.targetUsers.clear();
							}
							activity.targetUsers.addAll(activity.targetUserListBean
									.getTargetUserList());
							if (activity.mTargetUserListAdapter == null) {
								activity.mTargetUserListAdapter = new TargetUserListAdapter(activity.targetUsers, activity, activity.mKeyword);
								activity.mMergeList.setAdapter(activity.mTargetUserListAdapter);
								activity.mMergeList.setHeaderListener(new MergeSelectKeywordRefreshListener(this,activity));
								activity.mMergeList.setFooterListener(new MergeSelectTargetUserLoadMoreListener(this,activity));
							} else {
								if (activity.targetUserListBean.getCurrentPage() == 1) {
									activity.mTargetUserListAdapter.setItems(activity.targetUsers,true);
								} else {
									activity.mTargetUserListAdapter.notifyDataSetChanged();
								}
								
							}
	
							activity.mMergeList.setMoreText(activity.targetUserListBean.getCurrentPage(),
									activity.targetUserListBean.getTotalPages());
							
							activity.setEmptyView(activity.mMergeList, null);
						} else {
							activity.mMergeList.setFooterLayoutEnable(true);
						}
					} else {
						
						activity.mMergeList.setFooterLayoutEnable(true);
						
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
