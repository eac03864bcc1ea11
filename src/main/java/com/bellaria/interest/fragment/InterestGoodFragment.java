/*
 * Shows the goods of one supplier in a paged grid. onCreate requests page 1. GoodRequestCallback
 * then fills items, interestGoodListBean and mAdapter. The scroll listener asks for the next page
 * when scrolling stops at the last cell while pages remain. Tapping a cell opens
 * GoodsDetailsActivity for that goods id. The host must be an InterestDetailActivity, whose
 * supplierId selects the supplier for every request.
 */
package com.bellaria.interest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.FooterLayout;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.fragment.BaseFragment;
import com.bellaria.interest.activity.InterestDetailActivity;
import com.bellaria.interest.adapter.InterestGoodAdapter;
import com.bellaria.interest.bean.InterestGoodListBean;
import com.bellaria.interest.bean.InterestGoodListBean.InterestGoodBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

public class InterestGoodFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Shared with the adapter and changed in place by the callback, so the grid always reflects
	 * this list.
	 */
	ArrayList<InterestGoodBean> items = new ArrayList<InterestGoodBean>();
	/**
	 * The most recently parsed page. It stays null until the first successful response, and paging
	 * is blocked until then.
	 */
	InterestGoodListBean interestGoodListBean;
	InterestGoodAdapter mAdapter;
	GridView mGridView;
	TextView mNoResult;
	private LinearLayout mFooterLayout;
	protected FooterLayout mFooterView;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page 1 is requested here rather than in onCreateView, so rebuilding the view does not
		// fetch again.
		requestData(1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The hierarchy and its listeners are built once. Later onCreateView calls return the same
		// cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_interest_goods, container, false);
			mGridView = (GridView) view.findViewById(R.id.fragment_interest_goods_list);
			mNoResult = (TextView) view.findViewById(R.id.fragment_interest_goods_no_result);
			// Container for the load-more footer, which stays hidden until a next page is
			// requested. The callback hides it again on success.
			mFooterLayout = (LinearLayout) view.findViewById(R.id.fragment_interest_goods_loadmore);
			mFooterView = new FooterLayout(getThisContext());
			mFooterLayout.addView(mFooterView);
			mFooterView.setVisibility(View.GONE);

			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					int last = view.getLastVisiblePosition();
					// The scroll counts as being at the end when the last visible position reaches
					// the final index. For example, with 20 items a last visible position of 19
					// qualifies.
					if (last >= view.getCount() - 1) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							// The next page is requested only after scrolling settles. For
							// example, currentPage 2 of 3 requests page 3, while at 3 of 3 nothing
							// is sent.
							if (interestGoodListBean != null && interestGoodListBean.getCurrentPage() < interestGoodListBean.getTotalPage()) {
								requestData(interestGoodListBean.getCurrentPage() + 1);
								// The footer gets the page numbers of the page already loaded,
								// because interestGoodListBean changes only when the response
								// arrives.
								mFooterView.setFooterText(interestGoodListBean.getCurrentPage(), interestGoodListBean.getTotalPage(), true);
							}
						}
					} else {
						// Scrolling away from the end hides the footer.
						mFooterView.setVisibility(View.GONE);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					InterestGoodBean item = (InterestGoodBean) mAdapter.getItem(position);
					Intent intent = new Intent();
					// Passes the tapped goods id as the "proId" extra and uses the fragment's
					// context for the start.
					intent.putExtra("proId", item.getId());
					intent.setClass(getThisContext(), GoodsDetailsActivity.class);
					startActivity(intent);
				}
			});

		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Builds the request from the logged-in user name, the host activity's supplierId, a page size
	 * of 10 and the requested page. It encodes the parameters and sends API method "1013"
	 * asynchronously. GoodRequestCallback handles the result on this same fragment instance.
	 */
	final void requestData(int pageCount) {
		App app = (App) getThisContext().getApplication();
		Map<String, String> param = ApiClient.getInstance().getSupplierList(UserPrefs.getUserInfo(getThisContext()).getUserName(), ((InterestDetailActivity) getThisContext()).supplierId, 10, pageCount, app);
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("1013", ParamEncoder.encode(param)).enqueue(new GoodRequestCallback(this));
	}
	

}
