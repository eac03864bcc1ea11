/*
 * Binds each team member record to a list row. A row view is inflated only when none is recycled,
 * and its child views are cached in a ViewHolder kept as the view's tag. Each call then rewrites
 * those cached views from the item at that position: head image, display name, shop level or an
 * unopened-shop label, invitation code, and a temporary-referee marker.
 */
package com.bellaria.memberclub.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.memberclub.bean.TeamListBean;
import com.bellaria.util.StringUtil;
import com.util.image.ImageLoader;

import java.util.List;

public class TeamAdapter extends BaseAdapterExt<TeamListBean.TeamBean> {
	private Context	context;

	public TeamAdapter(List<TeamListBean.TeamBean> items,
			Activity context) {
		super(items, context);
		this.context = context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so one is built and its holder
		// attached. Otherwise the holder is read back from the tag, which works because every row
		// first passes through this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_activity_team, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_activity_team_head_image);
			holder.userName = (TextView) convertView
					.findViewById(R.id.item_activity_team_username);
			holder.userLevel = (TextView) convertView
					.findViewById(R.id.item_activity_team_userlevel);
			holder.invitationCode = (TextView) convertView
					.findViewById(R.id.item_activity_team_invitation_code);
			holder.temporaryReferee = (TextView) convertView
					.findViewById(R.id.item_activity_team_temporary_referee);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamListBean.TeamBean team = getItem(position);
		ImageLoader.display(context,team.getHeadImage(),holder.icon, coffee.lib.R.drawable.ic_launcher);
		// When the nickname is reported empty, the login id is shown instead, so the name line is
		// written on every call and never keeps a recycled row's old name.
		if(!StringUtil.isEmpty(team.getNickName())){
			holder.userName.setText(team.getNickName());
		}else{
			holder.userName.setText(team.getLoginId());
		}

		// Both branches set visibility as well as text because rows are recycled. A row that
		// showed a code for an earlier member must be hidden again for a member without one.
		if (StringUtil.isEmptyOrNullString(team.getShopInvitationCode())){
			//没有邀请码
			holder.invitationCode.setVisibility(View.GONE);
			holder.userLevel.setText("未开店");
		}else {
			holder.userLevel.setText(team.getShopLevel());
			holder.invitationCode.setVisibility(View.VISIBLE);
			holder.invitationCode.setText("邀请码： "+team.getShopInvitationCode());
		}

		if (team.isTemporaryReferee()){
			holder.temporaryReferee.setVisibility(View.VISIBLE);
		}else {
			holder.temporaryReferee.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder{
		ImageView icon;
		TextView userName,userLevel,invitationCode,temporaryReferee;
	}
}
