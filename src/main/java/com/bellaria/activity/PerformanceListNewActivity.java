/*
 * Shows a paged performance log and opens an order's detail when a row is tapped. processBiz
 * requests page 1, and MHandler turns CODE_136 replies into either a new adapter (page 1, via
 * init) or appended rows (later pages). The scroll listener and the handler share currentPage: it
 * is raised before each further request and lowered again when that page fails or cannot be
 * parsed. Row taps pass the row's alias code to loadOrderDetail, which shows the loading bar and
 * calls getAliasDetail.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import coffee.frame.App;
import coffee.frame.pull2refresh.FooterLayout;
import coffee.lib.R;

import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.PerformanceListBean;
import com.bellaria.adapter.PerformanceListNewAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.api.RequestCodes;
import com.bellaria.user.LoginManager;
import com.util.json.JsonParser2;

@SuppressLint("HandlerLeak")
public class PerformanceListNewActivity extends BaseActivity{
	PerformanceListBean performance;
	ListView listView;
	PerformanceListNewAdapter adapter;
	FooterLayout mFooterView;
	/**
	 * Holds the page most recently requested; it is raised before the request goes out, so replies
	 * are read against it.
	 */
	int currentPage = 1;
	boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it exists while the base class's creation runs.
		mHandler = new MHandler(this);
		super.onCreate(savedInstanceState);
	}

	static class MHandler extends BaseHandler<PerformanceListNewActivity>{
		MHandler(PerformanceListNewActivity activity) {
			super(activity);
		}
		public boolean handleMessage(PerformanceListNewActivity activity, Message msg) {
			super.handleMessage(activity, msg);
			switch (msg.what) {
			case RequestCodes.CODE_136:
				activity.cancelLoadingBar();
				// arg1 of 0 marks success. Any other value, or an unparsable reply, steps a later
				// page back so it can be requested again.
				if(msg.arg1 == 0){
					PerformanceListBean result = JsonParser2.parseObject("" + msg.obj, PerformanceListBean.class);
					if (result == null) {
						if (activity.currentPage > 1) {
							activity.currentPage--;
						}
						break;
					}
					// Only page 1 replaces performance, so getTotalPages always comes from the
					// first page's reply; later pages add their rows to the existing adapter.
					if(activity.currentPage == 1){
						activity.performance = result;
						activity.init();
					}
					else{
						for (PerformanceListBean.Performance item : result.getSaleAccountList()) {
							activity.adapter.addItem(item);
						}
						activity.adapter.notifyDataSetChanged();
					}
				} else if (activity.currentPage > 1) {
					activity.currentPage--;
				}
				break;
			}
			return true;
		}
	}
	
	final void init(){
		// A new adapter over the page-1 rows; the empty text's parent is shown only when that list
		// is empty.
		adapter = new PerformanceListNewAdapter(performance.getSaleAccountList(), this, listView);
		listView.setAdapter(adapter);
		if (performance.getSaleAccountList().isEmpty()) {
			((View) findViewById(R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
		} else {
			((View) findViewById(R.id.empty_text).getParent()).setVisibility(View.GONE);
		}
	}
	
	protected void findViewById() {
		// The layout is set first, so super.findViewById and the lookups below search this screen.
		setContentView(com.veldebex.activity.R.layout.performancelist_admin);
		super.findViewById();
		
		setCommonTitle("业绩单日志");
		LinearLayout footerLayoutBox = (LinearLayout) findViewById(com.veldebex.activity.R.id.member_performance_list_buttom);
		mFooterView = new FooterLayout(getContext());
		footerLayoutBox.addView(mFooterView);
		mFooterView.setVisibility(View.GONE);
		listView = (ListView) findViewById(com.veldebex.activity.R.id.member_performancelist_admin_listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Triggers only at the last row, when scrolling is idle and isRefresh is false,
				// and while currentPage is below the total taken from the page-1 bean. Example:
				// with 2 total pages and currentPage 1, page 2 is requested and currentPage
				// becomes 2; a third idle scroll then does nothing, because 2 is not below 2.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (!isRefresh && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						int totalPages = performance.getTotalPages();
						if (currentPage < totalPages) {
							mFooterView.setFooterText(currentPage , totalPages , true);
							mFooterView.startAnimation();
							mFooterView.setVisibility(View.VISIBLE);
							listView.setSelection(listView.getLastVisiblePosition());
							String userId = LoginManager.getInstance().getUserId();
							currentPage++;
							App app = (App) getContext().getApplication();
							ApiClient.getInstance().getArticleLikes(userId, "" + (currentPage), app);
						}
					}
				}
				else {
					// Hides the footer as soon as the last row leaves the view.
					mFooterView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's row at the tapped position supplies the alias code for the detail
				// request.
				PerformanceListBean.Performance item = (PerformanceListBean.Performance) adapter.getItem(position);
				loadOrderDetail(item.getAliasCode());
			}
		});
	}
	
	protected void processBiz() {
		showLoadingBar();
		String userId = LoginManager.getInstance().getUserId();
		App app = (App) getApplication();
		ApiClient.getInstance().getArticleLikes(userId, "" + currentPage, app);
	};
	
	public void loadOrderDetail(String aliasCode){
		showLoadingBar();
		String userId = LoginManager.getInstance().getUserId();
		App app = (App) getApplication();
		ApiClient.getInstance().getAliasDetail(userId, aliasCode, app);
	}
}
