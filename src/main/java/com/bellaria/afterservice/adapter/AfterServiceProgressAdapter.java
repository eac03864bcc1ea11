/*
 * Lists the progress steps of one record in the order of the list it is handed. Only the first row
 * shows the record's code, taken from setAliasCode. Callers set the code and then hand over the
 * list through setMlist, which redraws.
 */
package com.bellaria.afterservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后进度: the steps of one after-sale record, newest first as given; the first row also names
 * the record (its alias code).
 */
public class AfterServiceProgressAdapter extends BaseAdapter {

	private final Context context;
	private String aliasCode;
	/**
	 * Starts empty so getCount works before any list arrives; setMlist may replace it with null,
	 * which counts as zero rows.
	 */
	private List<AfterServiceProgressBean> mList = new ArrayList<AfterServiceProgressBean>();

	public AfterServiceProgressAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not redraw by itself, so call it before setMlist, or the first row may show the old
	 * code until the next redraw.
	 */
	public void setAliasCode(String aliasCode) {
		this.aliasCode = aliasCode;
	}

	public void setMlist(List<AfterServiceProgressBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public AfterServiceProgressBean getItem(int position) {
		// No bounds check; the adapter only asks for positions below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_afterservice_progress, parent, false);
		}
		AfterServiceProgressBean item = getItem(position);
		TextView code = (TextView) convertView.findViewById(R.id.item_afterservice_progress_code);
		// Both branches set visibility because rows are recycled: a view first bound at position 0
		// must hide the code when reused lower down.
		if (position == 0) {
			code.setVisibility(View.VISIBLE);
			code.setText("售后单号:" + aliasCode);
		} else {
			code.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.item_afterservice_progress_content)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.item_afterservice_progress_time)).setText(item.getOperateTime());
		return convertView;
	}
}
