/*
 * Shows the logged-in user's member level: a level badge, current and needed fame, a progress bar,
 * record and upgrade texts, and three lists. processBiz reads the user info bean from LoginManager
 * and copies current privileges, next-level privileges and level record entries into RankItem
 * rows. One ListAdapter class renders all three lists. processBiz also builds a share message that
 * depends on the level, and onClick sends it to ShareSendActivity. A missing level id falls back
 * to "1", which picks the first of the six badge drawables.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.ArrayList;

public class MemberFameRankActivity extends BaseActivity {

	private ListView list1;
	private ListView list2;
	private ListView list3;
	private ListAdapter listAdapter1;
	private ListAdapter listAdapter2;
	private ListAdapter listAdapter3;
	
	private ImageView imgLevel;
	private TextView textLevelNeed;
	private TextView textLevelNow;
	private TextView textIntro;
	private ProgressBar mProgressBar;
	private TextView textLevelUp;
	
	/**
	 * Indexed by level id minus one, so level ids 1 to 6 map to entries 0 to 5.
	 */
	private int[] imgLevelId = {R.drawable.level_1,R.drawable.level_2,R.drawable.level_3,R.drawable.level_4,R.drawable.level_5,R.drawable.level_6};
	private UserInfoBean userInfoBean;
	
	/**
	 * Filled by the level switch in processBiz and sent as both the share title and the share
	 * content.
	 */
	private String content;
	private String shareUrl = "http://www.shop.example/";
	
	@Override
	protected void findViewById() {
		// The content view must be set before super.findViewById and the lookups below, because
		// they search this layout.
		setContentView(R.layout.activity_member_rank);
		super.findViewById();
		list1 = (ListView)findViewById(R.id.lv);
		list2 = (ListView)findViewById(R.id.lv2);
		list3 = (ListView)findViewById(R.id.lv3);
		imgLevel = (ImageView)findViewById(R.id.member_rank_image);
		textLevelNeed = (TextView)findViewById(R.id.member_rank_need_amount);
		textLevelNow = (TextView)findViewById(R.id.member_rank_now_amount);
		mProgressBar = (ProgressBar)findViewById(R.id.member_rank_progress);
		textIntro = (TextView)findViewById(R.id.textIntro);
		textLevelUp = (TextView)findViewById(R.id.textLevelUp);
	}

	@Override
	protected void processBiz() {
		// The right title button gets this activity as its listener.
		initTitle(mBackTitle, new TitleButton(0, "我的等级", null), new TitleButton(0, "分享  ", this));
		userInfoBean = LoginManager.getInstance().getUserInfo();
		// A null or empty level id becomes "1" so the parse and the array index below have a
		// value; onClick applies the same default.
		if(userInfoBean.userLevelId == null || userInfoBean.userLevelId.length() == 0){
			userInfoBean.userLevelId = "1";
		}
		imgLevel.setImageResource(imgLevelId[Integer.parseInt(userInfoBean.userLevelId) - 1]);
		textLevelNeed.setText(userInfoBean.userNeedFame);
		textLevelNow.setText(userInfoBean.userFame);
		// The bar shows fame as a share of fame plus needed fame, or stays full at 100 when
		// nothing more is needed. For example, fame 30 and need 70 give 30*100/100 = 30.
		int i = 100;
		if(userInfoBean.userNeedFame != null && !userInfoBean.userNeedFame.equals("")){
			i = Integer.parseInt(userInfoBean.userFame)*100/(Integer.parseInt(userInfoBean.userFame)+Integer.parseInt(userInfoBean.userNeedFame));
		}
		mProgressBar.setProgress(i);
		textIntro.setText(userInfoBean.userRecord);
		textLevelUp.setText(userInfoBean.userUpgrade);
		listAdapter1 = new ListAdapter(this);
		listAdapter2 = new ListAdapter(this);
		listAdapter3 = new ListAdapter(this);
		ArrayList<RankItem> array1 = new ArrayList<MemberFameRankActivity.RankItem>();
		ArrayList<RankItem> array2 = new ArrayList<MemberFameRankActivity.RankItem>();
		ArrayList<RankItem> array3 = new ArrayList<MemberFameRankActivity.RankItem>();
		// Each loop copies one source list into RankItem rows: privilege name and description,
		// next-level privilege name and description, and record date and text.
		for (int m = 0; m < userInfoBean.prerogatives.size(); m++) {
			RankItem item = new RankItem();
			item.title = userInfoBean.prerogatives.get(m).name;
			item.text = userInfoBean.prerogatives.get(m).description;
			array1.add(item);
		}
		for (int m = 0; m < userInfoBean.nextPrerogatives.size(); m++) {
			RankItem item = new RankItem();
			item.title = userInfoBean.nextPrerogatives.get(m).name;
			item.text = userInfoBean.nextPrerogatives.get(m).description;
			array2.add(item);
		}
		for (int m = 0; m < userInfoBean.levelDayBooks.size(); m++) {
			RankItem item = new RankItem();
			item.title = userInfoBean.levelDayBooks.get(m).createDate;
			item.text = userInfoBean.levelDayBooks.get(m).levelRecord;
			array3.add(item);
		}
		// Lists are handed to the adapters before the adapters are attached, so the first layout
		// already has rows.
		listAdapter1.setArrayList(array1);
		listAdapter2.setArrayList(array2);
		listAdapter3.setArrayList(array3);
		list1.setAdapter(listAdapter1);
		list2.setAdapter(listAdapter2);
		list3.setAdapter(listAdapter3);
		// Level 1 gets an invite text, levels 2 to 5 mention the level name and fame, and level 6
		// gets the top-level text. Any other id leaves content unchanged.
		switch (Integer.parseInt(userInfoBean.userLevelId)) {
		case 1:
			content = "小伙伴们，我发现一个不错的购物网站，好物商城呦，购物可以返利，代理网站商品还可以返积分呦，我已经成为注册会员，你也来注册吧：【链接：http://www.shop.example】";
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			content = "小伙伴们，我已升级为好物商城的" + userInfoBean.userLevel
					+ ",我的名望值已经达到" + userInfoBean.userFame
					+ "我可以购物得返利，以后还能代理网站商品得返利呦，我正在努力升级为皇冠大使呢，你也来注册吧：【链接：http://www.shop.example】";
			break;
		case 6:
			content = "哇哇哇！！小伙伴们，我已升级为好物商城的皇冠大使，我的名望值已经达到"
					+ userInfoBean.userFame
					+ "我可以号令天下啦，你想跟我做朋友么：【链接：http://www.shop.example】";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Used for all three lists; each row inflates item_fame and shows a numbered title over a
	 * text.
	 */
	public class ListAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<RankItem> array;

		public ListAdapter(Context c) {
			this.context = c;
		}

		public void setArrayList(ArrayList<RankItem> array) {
			this.array = array;
		}

		@Override
		public int getCount() {
			// A list that was never set counts as zero rows, so an adapter attached before
			// setArrayList shows nothing.
			return array == null ? 0 : array.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows store their TextViews in a ViewHolder tag, and recycled rows reuse it,
			// which saves repeated lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_fame, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
				holder.contentView = (TextView) convertView.findViewById(R.id.textContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RankItem item = array.get(position);
			// The title is prefixed with a 1-based number, so position 0 shows "1、" before its
			// title.
			holder.titleView.setText((position + 1 + "、" + item.title));
			holder.contentView.setText(item.text);
			// A single row and the last row get the more_bg background, and every other row gets
			// middle_bg. With three rows the result is middle, middle, more.
			if (getCount() == 1) {
				convertView.setBackgroundResource(R.drawable.lbs_photo_more_bg);
			} else if (position == 0) {
				convertView.setBackgroundResource(R.drawable.lbs_photo_middle_bg);
			} else if (position == getCount() - 1) {
				convertView.setBackgroundResource(R.drawable.lbs_photo_more_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.lbs_photo_middle_bg);
			}
			return convertView;
		}
	}
	
	public class RankItem {
		public String title;
		public String text;
	}

	public final class ViewHolder {
		public TextView titleView;
		public TextView contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			Intent intent = new Intent();
			intent.setClass(getContext(), ShareSendActivity.class);
			intent.putExtra("title", content);
			intent.putExtra("content", content);
			intent.putExtra("shareUrl", shareUrl);
			// Same default as processBiz, so the badge index is valid even if the level id was
			// cleared in between.
			if(userInfoBean.userLevelId == null || userInfoBean.userLevelId.length() == 0){
				userInfoBean.userLevelId = "1";
			}
			// This "imageUrl" extra carries the badge's drawable resource id as an int.
			intent.putExtra("imageUrl",imgLevelId[Integer.parseInt(userInfoBean.userLevelId) - 1]);
			intent.putExtra("type", "1");
			intent.putExtra("id", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
