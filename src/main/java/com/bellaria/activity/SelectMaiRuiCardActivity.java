/*
 * Lets the user pick cards for an order. The "mairuicardIDs" extra, a dash-separated ID list, is
 * loaded into selects, and finish joins selects back into a dash-separated string returned with
 * result code 106. The card list is fetched on each resume and arrives as message 927 on
 * SelectMaiRuiCardHandler, which appends pages into mairuiCardList for SelectMaiRuiCardAdapter. A
 * tip overlay opens from mText and closes from its close button, and the title's right button
 * opens the card binding screen.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.MairuiCardListBean;
import com.bellaria.adapter.SelectMaiRuiCardAdapter;
import com.bellaria.api.ApiClient;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class SelectMaiRuiCardActivity extends BaseActivity implements View.OnClickListener
{
	private XListView							mListView;
	private TextView							mText;  // 选择使用本次订单所属卡
	private LinearLayout						mTipLayout;			// 选择使用本次订单所属卡遮罩层
	private ImageView							mTipLayoutClose;	// 选择使用本次订单所属卡遮罩层关闭

	private SelectMaiRuiCardAdapter				mAdapter;

	/**
	 * Holds the cards from every loaded page; a page-1 reply clears it first.
	 */
	private ArrayList<MairuiCardListBean.MairuiCardBean>		mairuiCardList	= new ArrayList<MairuiCardListBean.MairuiCardBean>();
	MairuiCardListBean 						mairuiCardListBean;
	
	/**
	 * Holds the chosen card IDs and is public, and finish reads it back. Duplicate IDs collapse to
	 * one, and the set keeps no order.
	 */
	public HashSet<String>							 selects 		= new HashSet<String>();
	
	private String mairuicardIDs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The extra is required, because split is called on it directly. For example, "12-7-"
		// splits to "12" and "7" because split drops trailing empty parts, and the empty middle
		// part of "12--7" is skipped by the trim check.
		mairuicardIDs = getIntent().getStringExtra("mairuicardIDs");
		String[] ids = mairuicardIDs.split("-");
		selects.clear();
		for(int i = 0; i< ids.length; i++)
		{
			if(ids[i].trim().length()>0)
			{
				selects.add(ids[i]);
			}
		}
		// Assigned before super.onCreate so mHandler exists while the base creation runs.
		mHandler = new SelectMaiRuiCardHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.activity_canuser_member_mairuicard);
		super.findViewById();
		// The right title button uses this activity as its listener and is matched in onClick by
		// title_right_text.
		setTitle(mBackTitle, new TitleButton(0, "使用麦瑞卡", null), new TitleButton(0, "绑定新卡", this));
		mListView = (XListView) findViewById(R.id.activity_canuser_member_mairuicard_webview);

		mText = (TextView) findViewById(R.id.activity_canuser_member_mairuicard_text);
		
		mTipLayout = (LinearLayout) findViewById(R.id.activity_canuser_member_mairuicard_title_tip_layout);
		mTipLayout.setOnTouchListener(new MaiRuiTipTouchListener(this));
		mTipLayoutClose = (ImageView) findViewById(R.id.activity_canuser_member_mairuicard_title_tip_layout_close);
		mText.setOnClickListener(this);
		mTipLayoutClose.setOnClickListener(this);

	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.activity_canuser_member_mairuicard_text:	// 选择使用本次订单所属卡
				mTipLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.activity_canuser_member_mairuicard_title_tip_layout_close:	// 选择使用本次订单所属卡遮罩层，关闭
				mTipLayout.setVisibility(View.GONE);
				break;
			case R.id.title_right_text:	// 穿越到绑定麦瑞卡页面
				Intent intent = new Intent();
				intent.setClass(SelectMaiRuiCardActivity.this, MaiRuiCardBindActivity.class);
				startActivity(intent);
				break;
			default:	break;

		}
	}

	@Override
	public void finish()
	{
		Intent intent = new Intent();
		String cardIDs = "";
		// For example, selects {"12","7"} builds "12-7-" and the trailing dash is cut to give
		// "12-7", in the set's iteration order; an empty set returns "".
		for (String id : selects)
		{
			cardIDs += id+"-";
		}
		if(cardIDs.trim().length()>0)
		{
		mairuicardIDs = cardIDs.substring(0, cardIDs.length()-1);
		}
		else
		{
			mairuicardIDs = cardIDs;
		}
		
		intent.putExtra("mairuicardIDs", mairuicardIDs);
		// Every close goes through this override, including the back key, so the caller always
		// receives code 106 with the current selection.
		setResult(106, intent);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		// The request is made on every resume, so returning from the bind screen fetches the cards
		// again.
		super.onResume();
		showLoadingBar();
		App application = (App) getApplication();
		ApiClient.getInstance().getSignDetails(1, application);
	}

	static class SelectMaiRuiCardHandler extends Handler
	{
		private final WeakReference<SelectMaiRuiCardActivity> activityRef;

		SelectMaiRuiCardHandler(SelectMaiRuiCardActivity act)
		{
			activityRef = new WeakReference<SelectMaiRuiCardActivity>(act);
		}

		@Override
		public void handleMessage(Message msg)
		{
			SelectMaiRuiCardActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}
			switch (msg.what)
			{
				case 927:	// 获取麦瑞卡列表
					
					activity.cancelLoadingBar();
					// An empty msg.obj is treated as no response and shows a network error toast
					// instead of parsing.
					if (!activity.isEmpty(msg.obj))
					{
						if (activity.isRetOK(msg.obj))
						{
							activity.mListView.setVisibility(View.VISIBLE);
							activity.mairuiCardListBean = JsonParser2.parseObject(msg.obj + "", MairuiCardListBean.class);
							// A missing bean or card list stops after the footer call, and the
							// cards already shown stay in place.
							if (activity.mairuiCardListBean == null || activity.mairuiCardListBean.getMairuicardList() == null)
							{
								activity.mListView.setFooterLayoutEnable(true);
								break;
							}
							// mText depends only on this reply's page, so an empty later page
							// hides it even if earlier pages had cards.
							if(activity.mairuiCardListBean.getMairuicardList().size()>0)
							{
								activity.mText.setVisibility(View.VISIBLE);
							}
							else
							{
								activity.mText.setVisibility(View.GONE);
							}
							if (activity.mairuiCardListBean.getCurrentPage() == 1)
							{
								activity.mairuiCardList.clear();
							}
							activity.mairuiCardList.addAll(activity.mairuiCardListBean.getMairuicardList());
							// The adapter is built once and gets the inner list view. After that,
							// a page-1 reply resets its items, and other pages only call
							// notifyDataSetChanged after appending to mairuiCardList.
							if (activity.mAdapter == null)
							{
								activity.mAdapter = new SelectMaiRuiCardAdapter(activity.mairuiCardList, activity, activity.mListView.getListView());
								activity.mListView.setAdapter(activity.mAdapter);
								activity.mListView.setHeaderListener(new SelectMaiRuiCardHeaderListener(this,activity));
								activity.mListView.setFooterListener(new SelectMaiRuiCardFooterListener(this,activity));
							}
							else
							{
								if (activity.mairuiCardListBean.getCurrentPage() == 1)
								{
									activity.mAdapter.setItems(activity.mairuiCardList, true);
								}
								else
								{
									activity.mAdapter.notifyDataSetChanged();
								}
							}
							activity.mListView.setMoreText(activity.mairuiCardListBean.getCurrentPage(), activity.mairuiCardListBean.getTotalPages());
							// setEmptyView is called after every successful load, whether or not
							// cards came back.
							activity.setEmptyView(activity.mListView, null);
						}
						else
						{
							// 返回失败，提示错误信息
							activity.mListView.setFooterLayoutEnable(true);
							activity.showErrorMsg(msg.obj, "msg");
						}
					}
					else
					{
						activity.mListView.setFooterLayoutEnable(true);
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	}

	
}
