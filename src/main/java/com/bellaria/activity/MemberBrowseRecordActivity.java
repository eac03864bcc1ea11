/*
 * Lists the cached goods history through MemberBrowseRecorderAdapter and reloads it from CacheUtil
 * on each resume, so changes made while away show on return. Clearing is confirmed in a dialog
 * whose buttons run BrowseRecordClearClickListener and BrowseRecordCancelClickListener. Long
 * presses go to BrowseRecordHandler.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberBrowseRecorderAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.util.cache.CacheUtil;
import com.util.framework.ToastUtil;

import java.util.ArrayList;

/**
 * 浏览记录: the goods last viewed, newest first, as GoodsDetailsActivity keeps them in the cache.
 * A row opens the goods; a long press removes it; the title button clears them all.
 */
public class MemberBrowseRecordActivity extends BaseActivity {

	ListView mListView;

	MemberBrowseRecorderAdapter mAdapter;

	/**
	 * This is the same list object the adapter shows, so a click's position indexes the goods in
	 * the tapped row.
	 */
	ArrayList<GoodsDetailsBean> goodsList;

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_browse_record);
		super.findViewById();
		setTitle(mBackTitle, new TitleButton("浏览记录"), new TitleButton("清空", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showDialog(getContext(), "提示", "确定清空浏览记录吗？",
						new ToastUtil.DialogButton("确定", new BrowseRecordClearClickListener(MemberBrowseRecordActivity.this)),
						new ToastUtil.DialogButton("取消", new BrowseRecordCancelClickListener(MemberBrowseRecordActivity.this)));
			}
		}));
		mListView = (ListView) findViewById(R.id.member_browse_record_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
				// The string articleId is turned into the int extra proId. An id that isn't a
				// number throws NumberFormatException here.
				intent.putExtra("proId", Integer.parseInt(goodsList.get(position).getArticleId()));
				startActivity(intent);
			}
		});
		mListView.setOnItemLongClickListener(new BrowseRecordHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing cache entry becomes an empty list, so the adapter and the click listener never
		// get null.
		goodsList = CacheUtil.get(ArrayList.class, GoodsDetailsBean.class);
		if (goodsList == null) {
			goodsList = new ArrayList<GoodsDetailsBean>();
		}
		// A new adapter is built on every resume instead of refreshing the old one, so it always
		// shows the list just read.
		mAdapter = new MemberBrowseRecorderAdapter(goodsList, getContext(), mListView);
		mListView.setAdapter(mAdapter);
		setEmptyView(mListView, null);
	}
}
