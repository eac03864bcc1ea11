/*
 * Deletes the one browse record chosen when the dialog was built, then refreshes the list view and
 * rewrites the cache from what remains.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.bean.GoodsDetailsBean;
import com.util.cache.CacheUtil;

import java.util.ArrayList;

class BrowseRecordRemoveClickListener implements DialogInterface.OnClickListener {
	
	final BrowseRecordHandler owner;
	final int position;


	BrowseRecordRemoveClickListener(BrowseRecordHandler owner, int position)
	{	
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position must still index goodsList. With 3 items and position 1, two remain, and those
		// two are what gets saved.
		owner.HOST.goodsList.remove(this.position);
		owner.HOST.mAdapter.notifyDataSetChanged();

		// Deleting and then saving replaces the stored list rather than adding to it.
		CacheUtil.delete(ArrayList.class, GoodsDetailsBean.class);
		CacheUtil.save(owner.HOST.goodsList,
				GoodsDetailsBean.class);
	}
}
