package com.bellaria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.util.framework.ToastUtil;

/**
 * Long press on a browse-history row of MemberBrowseRecordActivity: asks whether to remove that
 * entry (BrowseRecordRemoveClickListener) or leave it (BrowseRecordDismissListener).
 */
class BrowseRecordHandler implements AdapterView.OnItemLongClickListener {
	final MemberBrowseRecordActivity HOST;

	BrowseRecordHandler(MemberBrowseRecordActivity host) {
		this.HOST = host;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ToastUtil.showDialog(HOST.getContext(), "提示", "确定删除这条浏览记录吗？",
				new ToastUtil.DialogButton("确定", new BrowseRecordRemoveClickListener(this, position)),
				new ToastUtil.DialogButton("取消", new BrowseRecordDismissListener(this)));
		return true;
	}
}
