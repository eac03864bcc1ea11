package com.bellaria.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.adapter.SearchResultGridAdapter;
import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.GoodsListBean;
import com.veldebex.activity.R;

import java.util.ArrayList;

/**
 * 商品列表界面基类 (search results, category goods, topic goods): the goods of the answers in
 * the grid "gridview", as a list (mSearchBtn tag "1") or a grid (tag "2"); a tapped goods opens
 * its details.
 */
public abstract class BaseSearchActivity extends BaseActivity {

	/** 列表/表格切换按钮; its tag holds the showing type */
	protected ImageView mSearchBtn;
	protected EditText mSearchEdit;
	/** 筛选 */
	protected View filter;
	/** The text shown for no goods (inside layout empty_view). */
	protected View mEmptyView;

	/** 请求地址 */
	protected String url;
	protected String keywords;
	protected String catId;
	protected int objId;
	protected String msgId;
	protected int recommendType;
	protected String vip;

	public GoodsListBean goodsList;
	/** 是否有请求正在进行 */
	public boolean haveRequest;

	private GridView mGridView;
	private SearchResultGridAdapter mAdapter;

	@Override
	protected void findViewById() {
		super.findViewById();
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsBean goods = mAdapter.getItem(position);
				Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
				intent.putExtra("proId", Integer.valueOf(goods.getArticleId()));
				startActivity(intent);
			}
		});
		setEmptyView(mGridView, null);
		mEmptyView = mGridView.getEmptyView();
		((View) mEmptyView.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Shows a page of goods: page 1 replaces the goods shown, later pages add to them. No goods
	 * at all shows the empty view.
	 */
	public void handleGoodsData(GoodsListBean goodsList) {
		if (goodsList != null && goodsList.getProList() != null) {
			if (mAdapter == null) {
				mAdapter = new SearchResultGridAdapter(new ArrayList<GoodsBean>(goodsList.getProList()),
						getContext(), mGridView);
				mAdapter.setShowType(mSearchBtn);
				mGridView.setNumColumns("2".equals(mSearchBtn.getTag()) ? 2 : 1);
				mGridView.setAdapter(mAdapter);
			} else if (goodsList.getCurrentPage() <= 1) {
				mAdapter.setItems(new ArrayList<GoodsBean>(goodsList.getProList()), true);
			} else {
				mAdapter.appendItems(goodsList.getProList(), true);
			}
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			setEmptyView(mGridView, null);
		}
	}

	/**
	 * 切换列表/表格显示: flips the tag of mSearchBtn between "1" (list) and "2" (grid); the
	 * button then shows the other type's icon.
	 */
	public void switchType() {
		if ("2".equals(mSearchBtn.getTag())) {
			mSearchBtn.setTag("1");
			mSearchBtn.setImageResource(R.drawable.search_type_grid);
			mGridView.setNumColumns(1);
		} else {
			mSearchBtn.setTag("2");
			mSearchBtn.setImageResource(R.drawable.search_type_list);
			mGridView.setNumColumns(2);
		}
		if (mAdapter != null) {
			mAdapter.setShowType(mSearchBtn);
			mAdapter.notifyDataSetChanged();
		}
	}
}
