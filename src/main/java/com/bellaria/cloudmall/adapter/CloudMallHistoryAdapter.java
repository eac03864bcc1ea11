/*
 * Fills rows of a participation history, one CloudMallHistoryBean per row, switching each row
 * between an in-progress, an ended and a countdown layout according to the bean's state string.
 * The constructor keeps the host activity when it is a CloudMallMemberAcitivity or a
 * CloudMallAnnounceActivity. Each call to refreshData lowers every positive countdown by the given
 * time and asks the host to reload its current page when a countdown reaches zero. It then redraws
 * the list and reports whether any countdown is still running.
 */
package com.bellaria.cloudmall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.cloudmall.activity.CloudMallAnnounceActivity;
import com.bellaria.cloudmall.activity.CloudMallMemberAcitivity;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;
import com.util.date.TimeFormatUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CloudMallHistoryAdapter extends BaseAdapterExt<CloudMallHistoryBean> {

	/**
	 * At most one of these two is non-null; with any other host activity both stay null, and an
	 * expired countdown reloads nothing.
	 */
	private CloudMallMemberAcitivity cloudActivity;
	private CloudMallAnnounceActivity announceActivity;
	private class HistoryViewHolder {
		TextView          state;
		ImageView         image;
		TextView          title;
		ProgressBar       progressBar;
		TextView          joinNum;
		TextView          totalNum;
		TextView          remainNum;
		TextView          price;
		View              goingOnLayout;
		View              countdownLayout;
		TextView          countdownText;
		View              endLayout;
		TextView          winnerName;
		TextView          winTime;
		TextView          myJoinCount;
	}

	public CloudMallHistoryAdapter(List<CloudMallHistoryBean> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
		if(context instanceof CloudMallMemberAcitivity){
			cloudActivity = (CloudMallMemberAcitivity) context;
			announceActivity = null;
		}else if(context instanceof CloudMallAnnounceActivity){
			announceActivity = (CloudMallAnnounceActivity) context;
			cloudActivity = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cloudmall_member_history, parent, false);
			holder = new HistoryViewHolder();
			holder.state = (TextView) convertView.findViewById(R.id.cloud_member_item_state);
			holder.image = (ImageView) convertView.findViewById(R.id.cloud_member_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.cloud_member_item_title);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.cloud_member_item_progressbar);
			holder.joinNum = (TextView) convertView.findViewById(R.id.cloud_member_item_joininNum);
			holder.totalNum = (TextView) convertView.findViewById(R.id.cloud_member_item_totalNum);
			holder.remainNum = (TextView) convertView.findViewById(R.id.cloud_member_item_remainNum);
			holder.price = (TextView) convertView.findViewById(R.id.cloud_member_item_price);
			holder.endLayout = convertView.findViewById(R.id.cloud_member_item_end);
			holder.goingOnLayout = convertView.findViewById(R.id.cloud_member_item_goingon);
			holder.countdownLayout = convertView.findViewById(R.id.cloud_member_item_countdown);
			// Looked up with the same id as countdownLayout, so both fields hold one view, and the
			// visibility set through countdownLayout applies to this text.
			holder.countdownText = (TextView) convertView.findViewById(R.id.cloud_member_item_countdown);
			holder.winnerName = (TextView) convertView.findViewById(R.id.cloud_member_item_winor);
			holder.winTime = (TextView) convertView.findViewById(R.id.cloud_member_item_winorTime);
			holder.myJoinCount = (TextView) convertView.findViewById(R.id.cloud_member_item_me);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		CloudMallHistoryBean bean = getItem(position);
		if (bean.getPicPathThumb() != null) {
			showImage(bean.getPicPathThumb(), holder.image, getListView(), null);
		} else {
			showImage(bean.getPicPath(), holder.image, getListView(), null);
		}
		holder.title.setText(bean.getTitle());
		holder.price.setText("价值：¥" + bean.getPrice());
		holder.myJoinCount.setText("我参与" + bean.getBuyNum() + "人次");
		// A state string other than the three below leaves the layouts as the recycled row had
		// them and sets an empty label; a null state throws on equals.
		String state = "";
		if (bean.getState().equals("ing")) {
			holder.endLayout.setVisibility(View.GONE);
			holder.goingOnLayout.setVisibility(View.VISIBLE);
			holder.countdownLayout.setVisibility(View.GONE);
			// Joined plus remaining is the total: 30 and 70 give a bar of 30 out of 100, and the
			// ints are summed before the concatenation on the line that shows the total.
			holder.progressBar.setMax(bean.getJoinamount() + bean.getRemainingamount());
			holder.progressBar.setProgress(bean.getJoinamount());
			holder.joinNum.setText(bean.getJoinamount() + "");
			holder.totalNum.setText(bean.getJoinamount() + bean.getRemainingamount() + "");
			holder.remainNum.setText(bean.getRemainingamount() + "");
			holder.progressBar.setVisibility(View.VISIBLE);
			state = "正在进行";
		} else if (bean.getState().equals("complete")) {
			holder.endLayout.setVisibility(View.VISIBLE);
			holder.goingOnLayout.setVisibility(View.GONE);
			holder.countdownLayout.setVisibility(View.GONE);
			holder.winnerName.setText(bean.getUserName());
			holder.winTime.setText("揭晓时间：" + bean.getEnddatetime());
			holder.progressBar.setVisibility(View.GONE);
			state = "已结束";
		} else if (bean.getState().equals("countTime")) {
			state = "倒计时";
			holder.endLayout.setVisibility(View.GONE);
			holder.goingOnLayout.setVisibility(View.GONE);
			holder.countdownLayout.setVisibility(View.VISIBLE);
			// Formats the remaining countdown value held in the bean, which refreshData lowers on
			// each call.
			holder.countdownText.setText("揭晓倒计时：" + TimeFormatUtil.formatCountdown(bean.getCountTime()));
			holder.progressBar.setVisibility(View.GONE);
		}
		holder.state.setText(state);
		return convertView;
	}

	/**
	 * 将各条倒计时减去 time，倒计时结束时重新加载所在页面。
	 * @return 是否还有未结束的倒计时
	 */
	public boolean refreshData(long time) {
		List<CloudMallHistoryBean> datas = getItems();
		Iterator<CloudMallHistoryBean> iterator = datas.iterator();
		// Collects the beans whose countdown is still positive after this call; its size decides
		// the return value.
		Set<CloudMallHistoryBean> set = new HashSet<CloudMallHistoryBean>();
		while (iterator.hasNext()) {
			CloudMallHistoryBean bean = iterator.next();
			// Beans already at zero or below are skipped, so an expired countdown triggers its
			// reload only once.
			if (bean.getCountTime() <= 0) {
				if(set.contains(bean))
					set.remove(bean);
				continue;
			}
			// With countTime 800 and time 1000, mills is -200: the host reloads its current page
			// and the stored value becomes -200. With countTime 3000 it becomes 2000 and the bean
			// stays in the set. Every bean that expires in the same call triggers its own reload.
			long mills = bean.getCountTime() - time;
			if (mills <= 0 && bean.getCountTime() > 0) {
				if(cloudActivity != null)
					cloudActivity.getHistory(cloudActivity.historyPage);
				else if(announceActivity != null)
					announceActivity.getAnnouceGoods(announceActivity.currentPage);
			}else if(mills > 0){
				set.add(bean);
			}
			bean.setCountTime(mills);
		}
		// Redraws every row so the countdown texts show the lowered values.
		notifyDataSetChanged();
		return set.size()>0;
	}
}
