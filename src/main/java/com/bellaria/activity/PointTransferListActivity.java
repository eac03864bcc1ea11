/*
 * Shows a paged list of point transfer records. Each onResume checks the login and sends a
 * request, and the reply arrives as message 110 on PointTransferListHandler. The handler parses
 * the reply into MemberPointsInfoBean, replaces or appends to items by page, creates the adapter
 * and pull listeners on first use, and updates the footer text. A failed reply shows the server's
 * msg as a toast.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberPointAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberPointsInfoBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PointTransferListActivity extends BaseActivity
{
	private XListView  mListView;
	private MemberPointAdapter mAdapter;
	private ArrayList<MemberPointsInfoBean.PointLogInfo> items   = new ArrayList<MemberPointsInfoBean.PointLogInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so mHandler is already set while the base class's
		// creation steps run.
		mHandler = new PointTransferListHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		// The layout is set before super.findViewById so the base class's view lookups search this
		// layout.
		setContentView(R.layout.activity_point_transfer);
		super.findViewById();
		setCommonTitle("积分转账记录");
		mListView = (XListView) findViewById(R.id.activity_point_transfer_list);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs on every resume, so returning to the screen requests again and a page-1 reply
		// replaces the items.
		UserInfoBean user = UserPrefs.getUserInfo(getContext());
		if (LoginChecker.checkLogin(getContext(), user))
		{
			App application = (App) getApplication();
			showLoadingBar();
			ApiClient.getInstance().getFirstPageOrders(1, application);
		}

	}

	/**
	 * Holds the latest parsed reply; its currentPage decides whether items are cleared or appended
	 * to.
	 */
	MemberPointsInfoBean	pointsInfoBean;

	static class PointTransferListHandler extends Handler
	{
		/**
		 * A weak reference keeps queued messages from holding a finished activity, and messages
		 * that arrive after it is collected are dropped.
		 */
		private final WeakReference<PointTransferListActivity> activityRef;

		PointTransferListHandler(PointTransferListActivity act)
		{
			activityRef = new WeakReference<PointTransferListActivity>(act);
		}

		@Override
		public void handleMessage(Message msg)
		{
			PointTransferListActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}
			switch (msg.what)
			{
				case 110:	
					activity.cancelLoadingBar();
					if(activity.isRetOK(msg.obj)){
						activity.pointsInfoBean = JsonParser2.parseObject(msg.obj + "", MemberPointsInfoBean.class);
						if(activity.pointsInfoBean == null)
						{
							activity.mListView.setFooterLayoutEnable(true);
							break;
						}
						// A missing or empty log list stops here without touching items, so rows
						// from earlier pages stay shown.
						if(activity.pointsInfoBean.getPointLogList() == null || activity.pointsInfoBean.getPointLogList().size() == 0)
						{
							activity.mListView.setFooterLayoutEnable(true);
							activity.setEmptyView(activity.mListView, null);
							break;
						}
						// For example, page 1 clears items before adding its rows and page 2 adds
						// onto them, so items holds every loaded page.
						if(activity.pointsInfoBean.getCurrentPage() == 1)
						{
							activity.items.clear();
						}
						activity.items.addAll(activity.pointsInfoBean.getPointLogList());

						// The adapter and pull listeners are created once, on the first non-empty
						// reply; later replies reuse them.
						if (activity.mAdapter == null)
						{
							activity.mAdapter = new MemberPointAdapter(activity.items, activity);
							activity.mListView.setAdapter(activity.mAdapter);
							activity.mListView.setHeaderListener(new PointTransferHeaderListener(this,activity));
							activity.mListView.setFooterListener(new PointTransferFooterListener(this,activity));
						}
						else
						{
							// Both branches pass the whole accumulated items list to the adapter,
							// not only the new page.
							if (activity.pointsInfoBean.getCurrentPage() == 1)
							{
								activity.mAdapter.setItems(activity.items, true);
								
							}
							else
							{
								activity.mAdapter.appendItems(activity.items, true);
							}
							
						}
						activity.mListView.setMoreText(activity.pointsInfoBean.getCurrentPage(), activity.pointsInfoBean.getTotalPages());
					}else{
						activity.mListView.setFooterLayoutEnable(true);
						// String.valueOf turns a missing msg into "null", which is treated like an
						// empty value and replaced with the fallback text.
						String msgStr = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
						if(activity.isEmpty(msgStr) || "null".equals(msgStr))
						{
							msgStr = "未知错误";
						}
						Toast.makeText(activity.getContext(), msgStr, Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	}

	

}
