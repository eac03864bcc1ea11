/*
 * Adapter for a settings list of social accounts, where each row shows an icon, a name and a
 * switch image reflecting whether that platform is authorised. Clicking the switch revokes
 * authorisation through deleteOauth when authorised, or starts it through doOauth otherwise. The
 * callback listeners those calls create refresh this adapter so the switch is redrawn.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.utils.OauthHelper;

public class ShareSettingAdapter extends BaseAdapter {

	Context context;

	public ShareSettingAdapter(Context context) {
        this.context = context;
	}

	@Override
	public int getCount() {
		// A single row is listed, which getView binds to SINA as position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShareSettingViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_member_share_setting, null);
			vh = new ShareSettingViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			vh.switchImage = (ImageView) convertView
					.findViewById(R.id.imgSwitch);
			vh.socialName = (TextView) convertView
					.findViewById(R.id.textSocialName);
			convertView.setTag(vh);
		} else {
			vh = (ShareSettingViewHolder) convertView.getTag();
		}
		// Position 0 gets the first icon and name; any other position gets the second pair.
		vh.icon.setBackgroundResource(position == 0 ? R.drawable.icon_xwb
				: R.drawable.icon_twb);
		vh.socialName.setText(position == 0 ? "新浪微博" : "腾讯微博");
		// The switch reflects the platform's authorisation, read again on every bind. Positions
		// outside 0 to 2 keep whatever background the recycled view had.
		switch (position) {
		case 0:
			vh.switchImage
					.setBackgroundResource(OauthHelper.isAuthenticated(context,
							SHARE_MEDIA.SINA) ? R.drawable.toggle_button_on
							: R.drawable.toggle_button_off);
			break;
		case 1:
			vh.switchImage
					.setBackgroundResource(OauthHelper.isAuthenticated(context,
							SHARE_MEDIA.TENCENT) ? R.drawable.toggle_button_on
							: R.drawable.toggle_button_off);
			break;
		case 2:
			vh.switchImage
					.setBackgroundResource(OauthHelper.isAuthenticated(context,
							SHARE_MEDIA.QZONE) ? R.drawable.toggle_button_on
							: R.drawable.toggle_button_off);
			break;
		default:
			break;
		}
		// The listener is rebuilt on each bind so that it captures the current position.
		// Authorisation is checked again at click time rather than taken from the state drawn
		// earlier.
		vh.switchImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (position) {
				case 0:
					if (OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA)) {
						deleteOauth(SHARE_MEDIA.SINA);
					} else {
						doOauth(SHARE_MEDIA.SINA);
					}
					break;
				case 1:
					if (OauthHelper
							.isAuthenticated(context, SHARE_MEDIA.TENCENT)) {
						deleteOauth(SHARE_MEDIA.TENCENT);
					} else {
						doOauth(SHARE_MEDIA.TENCENT);
					}
					break;
				case 2:
					if (OauthHelper.isAuthenticated(context, SHARE_MEDIA.QZONE)) {
						deleteOauth(SHARE_MEDIA.QZONE);
					} else {
						doOauth(SHARE_MEDIA.QZONE);
					}
					break;
				default:
					break;
				}
			}
		});

		return convertView;
	}

	public class ShareSettingViewHolder {
		ImageView icon;
		ImageView switchImage;
		TextView socialName;
	}

	/**
	 * Revoking and authorising use the same social service descriptor. Their callback listeners
	 * hold this adapter so they can show toasts with its context and refresh it.
	 */
	final void deleteOauth(SHARE_MEDIA platform) {
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
				.deleteOauth(context, platform, new DeleteOauthListener(this));
	}
	
	void doOauth(SHARE_MEDIA platform){
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
		.doOauthVerify(context, platform, new OauthAuthListener(this));
	}
}
