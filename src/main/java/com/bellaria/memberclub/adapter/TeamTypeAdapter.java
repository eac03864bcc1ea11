/*
 * Shows one text row per team tab type, reusing recycled row views through a cached ViewHolder and
 * writing only the tab name for each position.
 */
package com.bellaria.memberclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.memberclub.bean.TeamListBean;

import java.util.List;

public class TeamTypeAdapter extends BaseAdapterExt<TeamListBean.TeamTabType> {
	public TeamTypeAdapter(List<TeamListBean.TeamTabType> items, Activity activity) {
		super(items, activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Builds the row and caches its name view only when nothing is recycled; a recycled row's
		// tag already holds its holder.
		if (convertView == null) {
			// Uses the context field inherited from the base adapter, since this class keeps no
			// copy of its own.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_activity_team_type, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.item_activity_team_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamListBean.TeamTabType team = getItem(position);
		holder.name.setText(team.getName());
		return convertView;
	}

	class ViewHolder{
		TextView name;
	}
}
