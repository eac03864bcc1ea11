/*
 * Lists the user's cards in a pull-to-refresh list, above a summary line with the usable card
 * count and total amount. Every onResume shows a loading bar, hides the list and requests page 1,
 * so returning from MaiRuiCardBindActivity (opened by the title's right button) reloads the data.
 * CardListHandler parses each response and merges the pages into mairuicardList. On the first
 * successful response it creates the adapter and the refresh and load-more listeners; later
 * responses only refresh the adapter.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.MairuiCardListBean;
import com.bellaria.adapter.MaiRuiCardAdapter;
import com.bellaria.api.ApiClient;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MaiRuiCardActivity extends BaseActivity {
	private XListView mListView;
	private MaiRuiCardAdapter mAdapter;
	MairuiCardListBean mairuiCardListBean;
	private TextView mText;
	/**
	 * Accumulates items across pages. The adapter is built over this same list object, so the list
	 * is cleared and appended in place rather than replaced.
	 */
	private ArrayList<MairuiCardListBean.MairuiCardBean> mairuiCardList=new ArrayList<MairuiCardListBean.MairuiCardBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CardListHandler(this);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_mairuicard);
		super.findViewById();
		// The right title button uses this activity as its listener, and onClick reacts to the id
		// title_right_text.
		setTitle(mBackTitle,new TitleButton(0, "我的麦瑞卡", null),
				new TitleButton(0, "绑定新卡", this));
		mListView=(XListView)findViewById(R.id.activity_member_mairuicard_webview);
		mText=(TextView)findViewById(R.id.activity_member_mairuicard_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			Intent intent=new Intent();
			intent.setClass(MaiRuiCardActivity.this, MaiRuiCardBindActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		showLoadingBar();
		// The list stays hidden until a successful response makes it visible again.
		mListView.setVisibility(View.GONE);
		App app = ((App)getApplication());
		ApiClient.getInstance().getSignList(1,app);
	}
	static class CardListHandler extends Handler {
		private final WeakReference<MaiRuiCardActivity> activityRef;

		CardListHandler(MaiRuiCardActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MaiRuiCardActivity theActivity = this.activityRef.get();
			if (theActivity != null) {
				switch (msg.what) {
				// The loading bar is cancelled first, so it closes on every outcome: success,
				// server error or empty response.
				case 926:
					theActivity.cancelLoadingBar();
					if (!theActivity.isEmpty(msg.obj)) {
						if (theActivity.isRetOK(msg.obj)) {
							theActivity.mListView.setVisibility(View.VISIBLE);
							theActivity.mText.setVisibility(View.VISIBLE);
							theActivity.mairuiCardListBean = JsonParser2.parseObject("" + msg.obj,
									MairuiCardListBean.class);
							// For example, a count of 3 and a total of 150 gives
							// "当前共3张麦瑞卡，合计金额：¥150". The span runs from the last ¥ to the end, so
							// only "¥150" turns red.
							String msg1="当前共" + theActivity.mairuiCardListBean.getMairuicardCanUseCount() + "张麦瑞卡，合计金额：\u00a5"
								+theActivity.mairuiCardListBean.getMairuicardCanUseTotalMoney();
							SpannableStringBuilder ssb = new SpannableStringBuilder(msg1);
							ssb.setSpan(new ForegroundColorSpan(Color.RED), msg1.lastIndexOf("\u00a5"), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							theActivity.mText.setText(ssb);
							// This overrides the VISIBLE set just above: the summary is hidden
							// when the usable count is 0 or less.
							if (theActivity.mairuiCardListBean.getMairuicardCanUseCount() > 0)
								theActivity.mText.setVisibility(View.VISIBLE);
							else
								theActivity.mText.setVisibility(View.GONE);
							if (theActivity.mairuiCardListBean != null
									&& theActivity.mairuiCardListBean.getMairuicardList() != null) {
								// Page 1 means a fresh load, so earlier pages are discarded before
								// appending. Any later page is appended to what is already held.
								if (theActivity.mairuiCardListBean.getCurrentPage() == 1) {
									theActivity.mairuiCardList.clear();
								}
								// （2）添加新数据
								theActivity.mairuiCardList.addAll(theActivity.mairuiCardListBean.getMairuicardList());
								// The first successful response wires the adapter and both
								// listeners once. The listeners receive this handler as well as
								// the activity.
								if (theActivity.mAdapter == null) {
									// （4）创建适配器
									theActivity.mAdapter = new MaiRuiCardAdapter(theActivity.mairuiCardList, theActivity,
											theActivity.mListView.getListView());
									// （5）注入适配器
									theActivity.mListView.setAdapter(theActivity.mAdapter);
									// （6）准备回调监听器
									theActivity.mListView.setHeaderListener(new MaiRuiCardRefreshListener(this,theActivity));
									theActivity.mListView.setFooterListener(new MaiRuiCardLoadMoreListener(this,theActivity));
								} else {
									// On a refresh (page 1), the adapter gets the rebuilt list
									// through setItems(..., true). On page 2 of 3, the appended
									// items only need notifyDataSetChanged.
									if (theActivity.mairuiCardListBean.getCurrentPage() == 1) {
										theActivity.mAdapter.setItems(theActivity.mairuiCardList, true);
									} else {
										theActivity.mAdapter.notifyDataSetChanged();
									}
								}
								// Gives the list footer the current and total page numbers taken
								// from the parsed response.
								theActivity.mListView.setMoreText(theActivity.mairuiCardListBean.getCurrentPage(),
										theActivity.mairuiCardListBean.getTotalPages());
								theActivity.setEmptyView(theActivity.mListView, null);
							} else
								theActivity.mListView.setFooterLayoutEnable(true);
						} else {
							theActivity.mListView.setFooterLayoutEnable(true);
							theActivity.showErrorMsg(msg.obj, "msg");
						}
					} else {
						theActivity.mListView.setFooterLayoutEnable(true);
						Toast.makeText(theActivity, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
