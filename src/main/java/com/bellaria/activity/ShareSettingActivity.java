/*
 * Share settings screen built from a single list whose rows all come from ShareSettingAdapter.
 * findViewById finds the list, and processBiz then titles the screen and attaches the adapter, so
 * it depends on that list already being set.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.ShareSettingAdapter;

// 分享设置
public class ShareSettingActivity extends BaseActivity
{


	private ListView	listView;

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.share_setting);
		super.findViewById();

		listView = (ListView) findViewById(R.id.list);

	
	}

	@Override
	protected void processBiz()
	{
		setCommonTitle("分享设置");
		listView.setAdapter(new ShareSettingAdapter(this));
	}

	@Override
	public void onClick(View v)
	{
	}

	
}
