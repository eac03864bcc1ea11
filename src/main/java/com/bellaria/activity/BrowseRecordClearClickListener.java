/*
 * Dialog button handler that empties the browse-record list, resetting the in-memory goodsList,
 * the adapter view, the cached copy and the empty-view state in one click.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.bean.GoodsDetailsBean;
import com.util.cache.CacheUtil;

import java.util.ArrayList;

class BrowseRecordClearClickListener implements DialogInterface.OnClickListener {
	
	final MemberBrowseRecordActivity activity;
	
	BrowseRecordClearClickListener(MemberBrowseRecordActivity paramMemberBrowseRecordActivity)
	{
		this.activity = paramMemberBrowseRecordActivity;
	}	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null or already empty list does nothing, so the cache is deleted only when there was
		// something to clear.
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			activity.goodsList.clear();
			activity.mAdapter.notifyDataSetChanged();

			CacheUtil.delete(ArrayList.class, GoodsDetailsBean.class);
			activity.setEmptyView(activity.mListView, null);
		}
	}
}
