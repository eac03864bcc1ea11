/*
 * Shows the logged-in user's level badge, fame value, current and next-level privileges and level
 * history, and prepares a share message for the title's share button. findViewById binds the
 * views, and processBiz fills them from the UserInfoBean held by LoginManager. Each of the three
 * lists gets its own ListAdapter over PrerogativeItem rows. The level history reuses the same row
 * type, with the date as title and the record as description. onClick passes the level-dependent
 * text and badge to the share screen.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.ArrayList;

public class MemberFameActivity extends BaseActivity {

	private ListView list1;
	private ListAdapter listAdapter1;
	private ListView list2;
	private ListAdapter listAdapter2;
	private ListView list3;
	private ListAdapter listAdapter3;
	private TextView textLevel;
	private TextView textIntro;
	private TextView textLevelUp;
	private TextView textLevel2;
	private TextView textLevel3;
	private TextView textLevel4;
	private ImageView imgLevel;
	private UserInfoBean userInfoBean;
	private String shareUrl = "http://www.shop.example/";
	private String content;
	/**
	 * Badge drawables are indexed by level id minus one, so ids 1 to 6 are the valid range.
	 */
	private int imgLevelId[] = { R.drawable.level_1, R.drawable.level_2, R.drawable.level_3, R.drawable.level_4,
			R.drawable.level_5, R.drawable.level_6 };

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_fame);
		super.findViewById();
		list1 = (ListView) findViewById(R.id.lv);
		list2 = (ListView) findViewById(R.id.lv2);
		list3 = (ListView) findViewById(R.id.lv3);
		imgLevel = (ImageView) findViewById(R.id.level);
		textLevel = (TextView) findViewById(R.id.textLevel);
		textLevel2 = (TextView) findViewById(R.id.level_title1);
		textLevel3 = (TextView) findViewById(R.id.level_title2);
		textLevel4 = (TextView) findViewById(R.id.level_title3);
		textIntro = (TextView) findViewById(R.id.textIntro);
		textLevelUp = (TextView) findViewById(R.id.textLevelUp);
	}

	@Override
	protected void processBiz() {
		// The right title button gets this activity as its listener, so its tap reaches onClick.
		setTitle(this.mBackTitle, new TitleButton(0,
				"我的等级",null), new TitleButton(0,
						"分享",this));

		userInfoBean = LoginManager.getInstance().getUserInfo();
		// A null or empty level id is treated as level 1 before it is parsed for the badge index
		// and the share text. Example: id "3" selects level_3 at index 2.
		if(userInfoBean.userLevelId == null || userInfoBean.userLevelId.length() == 0) userInfoBean.userLevelId = "1";
		imgLevel.setImageResource(imgLevelId[Integer.parseInt(userInfoBean.userLevelId) - 1]);
		textLevel.setText(userInfoBean.userLevel + "\n");
		textLevel2.setText(userInfoBean.userName + ",欢迎您");
		textLevel3.setText("您目前的名望值为" + userInfoBean.userFame);
		textLevel4.setText("再获得"+ userInfoBean.userNeedFame +"名望值可升级为" + userInfoBean.userNextLevel);
		
		SpannableStringBuilder style = new SpannableStringBuilder(textLevel3.getText().toString());
		//设置指定位置文字的颜色
		int indexStart = 8;
		int indexEnd = 8 + userInfoBean.userFame.length();
		style.setSpan(new ForegroundColorSpan(Color.RED), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textLevel3.setText(style);
		
		textIntro.setText(userInfoBean.userRecord);
		textLevelUp.setText(userInfoBean.userUpgrade);

		listAdapter1 = new ListAdapter(MemberFameActivity.this);
		listAdapter2 = new ListAdapter(MemberFameActivity.this);
		listAdapter3 = new ListAdapter(MemberFameActivity.this);

		ArrayList<PrerogativeItem> itemList1 = new ArrayList<PrerogativeItem>();
		ArrayList<PrerogativeItem> itemList2 = new ArrayList<PrerogativeItem>();
		ArrayList<PrerogativeItem> itemList3 = new ArrayList<PrerogativeItem>();

		// Privilege entries are copied into display rows, so the prerogatives and nextPrerogatives
		// lists must be non-null here.
		for (int i = 0; i < userInfoBean.prerogatives.size(); i++) {
			PrerogativeItem item = new PrerogativeItem();
			item.name = userInfoBean.prerogatives.get(i).name;
			item.description = userInfoBean.prerogatives.get(i).description;
			itemList1.add(item);
		}

		for (int i = 0; i < userInfoBean.nextPrerogatives.size(); i++) {
			PrerogativeItem item2 = new PrerogativeItem();
			item2.name = userInfoBean.nextPrerogatives.get(i).name;
			item2.description = userInfoBean.nextPrerogatives.get(i).description;
			itemList2.add(item2);
		}

		for (int i = 0; i < userInfoBean.levelDayBooks.size(); i++) {
			PrerogativeItem item3 = new PrerogativeItem();
			// History rows reuse the privilege row type: the date becomes the title and the record
			// becomes the description.
			item3.name = userInfoBean.levelDayBooks.get(i).createDate;
			item3.description = userInfoBean.levelDayBooks.get(i).levelRecord;
			itemList3.add(item3);
		}

		listAdapter1.setArrayList(itemList1);
		listAdapter2.setArrayList(itemList2);
		listAdapter3.setArrayList(itemList3);

		list1.setAdapter(listAdapter1);
		list2.setAdapter(listAdapter2);
		list3.setAdapter(listAdapter3);

		// Level 1 gets a plain invitation, levels 2 to 5 include the level name and fame, and
		// level 6 gets the top-level text. Any other id leaves content unchanged.
		switch(Integer.parseInt(userInfoBean.userLevelId))
		{
		case 1:
			content = "小伙伴们，我发现一个不错的购物网站，优选商城呦，购物可以返利，代理网站商品还可以返积分呦，我已经成为注册会员，你也来注册吧：【链接：http://www.shop.example】";
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			content = "小伙伴们，我已升级为优选商城的" + userInfoBean.userLevel + ",我的名望值已经达到" + userInfoBean.userFame + "我可以购物得返利，以后还能代理网站商品得返利呦，我正在努力升级为皇冠大使呢，你也来注册吧：【链接：http://www.shop.example】";
			break;
		case 6:
			content = "哇哇哇！！小伙伴们，我已升级为优选商城的皇冠大使，我的名望值已经达到" + userInfoBean.userFame + "我可以号令天下啦，你想跟我做朋友么：【链接：http://www.shop.example】";
			break;
			default:
				break;
		}
		
	}

	/**
	 * A plain title/description pair that ListAdapter renders for all three lists.
	 */
	public class PrerogativeItem {

		public String name;
		public String description;

	}

	/**
	 * Caches a row's two text views. The holder is stored in the row's tag so that recycled rows
	 * skip the view lookups.
	 */
	public final class FameViewHolder {
		public TextView titleView;
		public TextView contentView;
	}

	/**
	 * Adapter over a caller-supplied list. It keeps the reference passed to setArrayList, and
	 * reports zero rows while no list is set.
	 */
	public class ListAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<PrerogativeItem> array;

		public ListAdapter(Context context) {
			this.context = context;
		}

		public void setArrayList(ArrayList<PrerogativeItem> array) {
			this.array = array;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			FameViewHolder holder;
			View view;

			// A new row is inflated only when no recycled view is given; otherwise the holder is
			// taken back from the view's tag.
			if (convertView == null) {
				holder = new FameViewHolder();
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_fame, null);
				holder.titleView = (TextView) view.findViewById(R.id.textTitle);
				holder.contentView = (TextView) view.findViewById(R.id.textContent);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (FameViewHolder) view.getTag();
			}

			PrerogativeItem item = array.get(position);
			// Rows are numbered from 1: position 0 with the name "A" shows "1、A".
			holder.titleView.setText((position + 1) + "、" + item.name);
			holder.contentView.setText(item.description);

			// A single row and the last row get the closing background, and every other row gets
			// the middle one. With three rows the result is middle, middle, closing.
			if (getCount() == 1) {
				view.setBackgroundResource(R.drawable.lbs_photo_more_bg);
			} else if (position == 0) {
				view.setBackgroundResource(R.drawable.lbs_photo_middle_bg);
			} else if (position == getCount() - 1) {
				view.setBackgroundResource(R.drawable.lbs_photo_more_bg);
			} else {
				view.setBackgroundResource(R.drawable.lbs_photo_middle_bg);
			}

			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Share button: the same level text is sent as both title and content. The image extra is
		// the badge's drawable resource id, an int rather than a URL.
		case R.id.title_right_text:
			Intent intentPubGoods = new Intent();
			intentPubGoods.setClass(getContext(), ShareSendActivity.class);
			intentPubGoods.putExtra("title", content);
			intentPubGoods.putExtra("content", content);
			intentPubGoods.putExtra("shareUrl", shareUrl);
			// Repeats the level-1 default so that the badge index is valid here too.
			if(userInfoBean.userLevelId == null || userInfoBean.userLevelId.length() == 0) userInfoBean.userLevelId = "1";
			intentPubGoods.putExtra("imageUrl", imgLevelId[Integer.parseInt(userInfoBean.userLevelId) - 1]);
			intentPubGoods.putExtra("type", "1");
			intentPubGoods.putExtra("id", "");

			startActivity(intentPubGoods);
			break;
		}
	}

}
