/*
 * Shows a member's reward history in two tabs, one for recommended members and one for shares,
 * each with totals above a paged XListView. A tab click or the initial processBiz sets fameType to
 * 1 for recommend or 0 for share, then asks ApiClient.getFameList for page 1. A response bean is
 * applied in updateUserData, which fills the totals and the matching list's adapter. It also
 * rebuilds the share text that the title-right button sends to ShareSendActivity. One ListAdapter
 * class serves both lists and uses its isRecommend flag to pick which record list it reads.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberRecommendShareBean;
import com.bellaria.bean.MemberRecommendShareBean.RecommendInfo;
import com.bellaria.bean.MemberRecommendShareBean.ShareInfo;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.ArrayList;
import java.util.Collection;

@SuppressLint("HandlerLeak")
public class MemberRecommendGiftActivity extends BaseTabActivity {

	/**
	 * Recommend-tab totals. textPoint and textFame are bound to the textRPoint and textRFame
	 * views, not to the views with their own names.
	 */
	private TextView textCount;
	private TextView textPoint;
	private TextView textFame;

	/**
	 * Share-tab totals, bound to the textPoint and textFame views.
	 */
	private TextView textSPoint;
	private TextView textSFame;

	XListView listRecommend;
	XListView listShare;
	private ListAdapter adapterRecommend;
	private ListAdapter adapterShare;
	/**
	 * Holds one row's six text views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public final class ViewHolder{
		public TextView textStatus;
		public TextView textTime;
		public TextView textTitle1;
		public TextView textTitle2;
		public TextView textValue1;
		public TextView textValue2;
	}
	public class ListAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<RecommendInfo> recommendInfos;
		private ArrayList<ShareInfo> shareInfos;

		/**
		 * Fixed at construction; getCount and getView read only the list this flag selects.
		 */
		private boolean isRecommend;
		public ListAdapter(Context context,boolean isRecommend,ArrayList<RecommendInfo> recommendInfos,ArrayList<ShareInfo> shareInfos) {
			this.context = context;
			this.recommendInfos = recommendInfos;
			this.shareInfos = shareInfos;
			this.isRecommend = isRecommend;
		}
		/**
		 * The type argument, not isRecommend, picks which field is replaced. The list is kept by
		 * reference, and the unchecked cast means a list of the wrong element type fails only when
		 * a row reads it.
		 */
		public void setItems(ArrayList<?> datas,boolean type){
			if(type)
				recommendInfos = (ArrayList<RecommendInfo>) datas;
			else
				shareInfos = (ArrayList<ShareInfo>) datas;
			notifyDataSetChanged();
		}
		/**
		 * 追加数据
		 * @param datas
		 */
		public void appendItems(ArrayList<?> datas,boolean type){
			// Adds to the current list in place, so that list must already be set; a null list
			// makes addAll throw.
			if(type)
				recommendInfos.addAll((Collection<? extends RecommendInfo>) datas);
			else
				shareInfos.addAll((Collection<? extends ShareInfo>)datas);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Returns 0 while the selected list is null, so an adapter built with no rows shows an
			// empty list.
			if(isRecommend){
				if(recommendInfos!=null){
					return recommendInfos.size();
				}
			}else{
				if(shareInfos!=null){
					return shareInfos.size();
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position straight from the lists in getView, so no item or id
			// lookup is provided.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;  

			if (convertView == null) {
				holder=new ViewHolder();  
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_member_recommend_gift, null);
				holder.textStatus = (TextView) convertView.findViewById(R.id.textStatus);
				holder.textTime = (TextView) convertView.findViewById(R.id.textTime);
				holder.textTitle1 = (TextView) convertView.findViewById(R.id.textTitle1);
				holder.textTitle2 = (TextView) convertView.findViewById(R.id.textTitle2);
				holder.textValue1 = (TextView) convertView.findViewById(R.id.textValue1);
				holder.textValue2 = (TextView) convertView.findViewById(R.id.textValue2);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag(); 
			}
			if(isRecommend){
				String tempString = recommendInfos.get(position).recommendStatus;
				// Status text is cut at the first "(", for example "Done(3)" becomes "Done"; a
				// status with no "(" is shown whole. A null status would throw here.
				if(tempString.contains("(")){
					int index=tempString.indexOf("(");
					tempString=tempString.substring(0, index);
				}
				holder.textStatus.setText("状态:" + tempString);
			}else{
				String tempString = shareInfos.get(position).shareStatus;
				if(tempString.contains("(")){
					int index=tempString.indexOf("(");
					tempString=tempString.substring(0, index);
				}
				holder.textStatus.setText("状态:" + tempString);
			}
			// The other fields follow isRecommend: date, label, login name or share content, and a
			// reward line. For example, fames 5 and points 10 give "5名望值  10积分".
			holder.textTime.setText(isRecommend?recommendInfos.get(position).recommendDate:shareInfos.get(position).shareDate);
			holder.textTitle1.setText(isRecommend?"被推荐人:":"分享事项:");
			holder.textTitle2.setText("奖励情况:");
			holder.textValue1.setText(isRecommend?recommendInfos.get(position).loginName:shareInfos.get(position).shareContent);
			holder.textValue2.setText(isRecommend?
					recommendInfos.get(position).recommendFames + "名望值  " + recommendInfos.get(position).recommendPoints + "积分"
					:
					shareInfos.get(position).shareFames + "名望值  " + shareInfos.get(position).sharePoints + "积分"
					);
			return convertView;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before super.onCreate, so it is already set for anything the
		// base onCreate does with it.
		mHandler = new MemberRecommendHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be in place before the lookups below can find its views.
		setContentView(R.layout.member_recommend_gift);
		super.findViewById();
		// The first tab label is for recommend records and the second is for share records,
		// matching leftOnclick and rightOnclick.
		super.initTab("推荐会员情况","分享情况");

		textCount = (TextView) findViewById(R.id.textCount);
		textPoint = (TextView) findViewById(R.id.textRPoint);
		textFame = (TextView) findViewById(R.id.textRFame);

		textSPoint = (TextView) findViewById(R.id.textPoint);
		textSFame = (TextView) findViewById(R.id.textFame);
		listRecommend = (XListView) findViewById(R.id.list1);
		listShare = (XListView) findViewById(R.id.list2);
	}

	@Override
	protected void processBiz() {
		setTitle(mBackTitle,new BaseActivity.TitleButton(0, "推荐有礼", this),new BaseActivity.TitleButton(0, "", this));
		// Loads page 1 of the default tab, fameType 1, the recommend records.
		getRecommendData(fameType,1);
	}

	@Override
	protected void leftOnclick() {
		// Each tab switch reloads page 1. A share response makes updateUserData take the share
		// branch, and any other response takes the recommend branch.
		fameType = 1;
		getRecommendData(fameType,1);
	}

	@Override
	protected void rightOnclick() {
		fameType = 0;
		getRecommendData(fameType,1);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			Intent intent = new Intent();
			intent.setClass(getContext(), ShareSendActivity.class);
			// content is built only in updateUserData, so before the first response both title and
			// content are null.
			intent.putExtra("title", content);
			intent.putExtra("content", content);
			intent.putExtra("shareUrl", shareUrl);
			// This extra is an int drawable resource id, not a URL string.
			intent.putExtra("imageUrl", R.drawable.starlogo);
			intent.putExtra("type", "3");
			intent.putExtra("id", "");
			startActivity(intent);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	private String shareUrl = "http://www.mall.example/";
	private String content;
	/**
	 * Sent to getFameList as is: 1 asks for recommend records and 0 for share records.
	 */
	int fameType = 1; //默认显示推荐记录
	// 请求推荐或分享记录的指定页
	final void getRecommendData(int fameType,int page){
		App mApp = (App) getApplication();
		ApiClient.getInstance().getFameList(fameType, page, mApp);
		
	}

	/**
	 * The branch follows what the response contains: share records, else recommend records. The first response
	 * for a tab creates its adapter and header listener; every response sets the footer listener,
	 * so the footer loads the page after the latest one. After that, page 1 replaces the rows and later
	 * pages append.
	 */
	final void updateUserData(MemberRecommendShareBean mData){
		// A null bean is ignored, leaving totals, rows and share text as they were.
		if(mData != null){
			if (mData.shares != null) {// 分享
				textSPoint.setText(mData.sharePoints);
				textSFame.setText(mData.shareFames);

				if (adapterShare == null) {
					adapterShare = new ListAdapter(this, false, null, mData.shares);
					listShare.setAdapter(adapterShare);

					listShare.setHeaderListener(new ShareHeaderListener(this));
				} else {
					if (mData.currentPage == 1)
						adapterShare.setItems(mData.shares, false);
					else
						adapterShare.appendItems(mData.shares, false);
				}
				// A new footer listener is built for every response, so the one attached always
				// holds the latest page's bean.
				listShare.setFooterListener(new ShareFooterListener(this, mData));
				listShare.setMoreText(mData.currentPage, mData.totalPages);
			} else { // 推荐
				textCount.setText(mData.recommendCount);
				textPoint.setText(mData.recommendPoints);
				textFame.setText(mData.recommendFames);

				if (adapterRecommend == null) {
					adapterRecommend = new ListAdapter(this, true, mData.recommends, null);
					this.listRecommend.setAdapter(adapterRecommend);

					listRecommend.setHeaderListener(new RecommendHeaderListener(this));
				} else {
					if (mData.currentPage == 1)
						adapterRecommend.setItems(mData.recommends, true);
					else
						adapterRecommend.appendItems(mData.recommends, true);
				}
				listRecommend.setFooterListener(new RecommendFooterListener(this, mData));
				listRecommend.setMoreText(mData.currentPage, mData.totalPages);
			}

			// Always built from the recommend totals, whichever tab the response was for.
			content = "小伙伴们,我在优选商城已经成功推荐" + mData.recommendCount +"人,收益了" + mData.recommendFames +"名望，坚持每天分享坐等更多返利呦，大家可以来体验呀【链接：http://www.mall.example】";

		}
	}

}
