/*
 * Shows the saved passengers as a checklist of rows, each with a name, a ticket-type label, a
 * partly masked ID number and tick, edit and delete controls. Selection state lives in the hosting
 * TicketPassengerActivity: every bind re-reads its selectMans list to decide the tick, and tick
 * clicks report back through setCount. The clicks are checked against the activity's canBuyChild
 * and canBuyCount fields, so those fields must be set before the user can tap. Edit and delete
 * both call the activity's deletePassenger with the row position, and edit then opens the
 * add/change screen with the bean.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.ticket.activity.TicketPassengerActivity;
import com.bellaria.ticket.activity.TicketPassengerAddAndChangeActivity;
import com.bellaria.ticket.bean.TicketPassengerBean;

import java.util.List;

public class TicketPassengerAdapter extends BaseAdapterExt<TicketPassengerBean> {

	/**
	 * The constructor casts its Activity argument to this type, so the adapter only works when
	 * hosted by TicketPassengerActivity.
	 */
	TicketPassengerActivity activity;
	
	public TicketPassengerAdapter(List<TicketPassengerBean> data, Activity activity, ViewGroup vg) {
		super(data, activity, vg);
		this.activity = (TicketPassengerActivity)activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final PassengerHolder holder;
		if(convertView == null){
			holder = new PassengerHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.ticket_passenger_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_passenger_username);
			holder.userTypeView = (TextView) convertView.findViewById(R.id.item_passenger_user_type);
			holder.credentialsView = (TextView) convertView.findViewById(R.id.item_ticket_credentials);
			holder.editImage = (ImageView) convertView.findViewById(R.id.item_passenger_edit);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.item_passenger_check);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tikcet_passenger_delete_img);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_passenger_relativelayout);
			convertView.setTag(holder);
		}else{
			holder = (PassengerHolder) convertView.getTag();
		}
		// The cast needs the row layout's parent to be a LinearLayout; the margin is reset to 0 on
		// every bind so a recycled row never keeps an earlier left offset.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
		params.leftMargin = 0;
		holder.itemLayout.setLayoutParams(params);
		
		final TicketPassengerBean bean = items.get(position);
		
		//selectMans集合保存所有选择乘机人的信息
		int i = 0;
		// The loop ends with i equal to the list size only when no pid matched, because a match
		// breaks out early; an empty selectMans therefore always shows the row unticked.
		while (i <activity.selectMans.size()) {
			if (activity.selectMans.get(i).getPid() == bean.getPid()) {
				holder.checkImage.setBackgroundResource(R.drawable.button_flight_used);
				// The bean's select flag is rewritten here on each bind, so the click handler
				// below reads state that matches the activity's list, not a stale value.
				bean.setSelect(1);//当前乘机人对象的selected值变为1
				break;
			}
			i++;
		}
		//未在已选集合中找到，显示未选中
		if(i == activity.selectMans.size()){
			holder.checkImage.setBackgroundResource(R.drawable.button_flight_unused);
			bean.setSelect(0);
		}
		
		//监听点击事件：选择乘机人
		holder.checkImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only ptype 2 is blocked, and only when canBuyChild is exactly "no"; a null or
				// other value lets child tickets through.
				if("no".equals(activity.canBuyChild) && bean.getPtype()==2){
					Toast.makeText(context, "该仓位不允许购买儿童票！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(bean.getSelect()==0){
					int defaultNumber;
					try{
						// A null or non-numeric canBuyCount makes parseInt throw, so the limit
						// falls back to 9.
						defaultNumber = Integer.parseInt(activity.canBuyCount);
					}catch(Exception e){
						defaultNumber = 9;
						e.printStackTrace();
					}
					// Example: with canBuyCount "9" and 9 already selected, click is 10, which is
					// above 9 and 9 is at least 9, so the max-9 toast shows; with "3" and 3
					// selected, click is 4 and the "only 3 left" toast shows; with "12", selection
					// is allowed up to 12.
					int click = activity.selectMans.size() + 1;
					//选中乘机人数目加1大于默认的最大数目
					if(click > defaultNumber && defaultNumber >= 9){
						Toast.makeText(context, "最多购买9张票！", Toast.LENGTH_SHORT).show();
					}else if(click > defaultNumber){
						Toast.makeText(context, "该舱位只剩余" + defaultNumber + "张票！", Toast.LENGTH_SHORT).show();
					}else{
						holder.checkImage.setBackgroundResource(R.drawable.button_flight_used);
						bean.setSelect(1);
						activity.setCount(1, position);
					}
				}else{
					bean.setSelect(0);
					holder.checkImage.setBackgroundResource(R.drawable.button_flight_unused);
					activity.setCount(0, position);
				}
			}
		});
		
		
		//监听点击事件：编辑
		holder.editImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//乘机人列表选中的乘机人在结算页面删除
				activity.deletePassenger(position);
				// The whole bean goes in as the "bean" extra, and "change" in the "activity" extra
				// opens the add/change screen in edit mode.
				Intent intent = new Intent();
				intent.setClass(activity, TicketPassengerAddAndChangeActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("activity", "change");
				context.startActivity(intent);
			}
		});
		
		//监听点击事件：删除乘机人
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.setTitle("删除联系人");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.deletePassenger(position);
					}
				});
				builder.show();
			}
		});
		
		//设置数据
		holder.nameView.setText(bean.getPname());
		
		String type = "";
		String CardNo = bean.getCardNo();
		// Any ptype other than 1 is labelled as a child ticket.
		if(bean.getPtype() == 1){
			holder.userTypeView.setText("成人票");
		}else{
			holder.userTypeView.setText("儿童票");
		}
		
		if(bean.getCardType() == 0){
			type = "身份证";
			// Example: an 18-character number keeps its first 4 and last 4 characters with 10
			// stars between, and a 15-character one keeps 4 and 4 with 7 stars, so the length
			// stays the same; other lengths and other card types are shown in full.
			if(CardNo.length() == 18){
				CardNo = bean.getCardNo().substring(0, 4)
						+ "**********"
						+ bean.getCardNo().substring(14);
			} else if (CardNo.length() == 15) {
				CardNo = bean.getCardNo().substring(0, 4)
						+ "*******"
						+ bean.getCardNo().substring(11);
			}
		}else if(bean.getCardType() == 1){
			type = "护照";
		}else if(bean.getCardType() == 2){
			type = "军人证";
		}else if(bean.getCardType() == 3){
			type = "台胞证";
		}
		
		// A card type outside 0–3 leaves type empty, so only the spaces and the number are shown.
		holder.credentialsView.setText(type + "  " + CardNo);
		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row is not searched again with findViewById.
	 */
	class PassengerHolder{
		TextView nameView;
		TextView userTypeView;
		TextView credentialsView;
		ImageView editImage;
		ImageView checkImage;
		TextView deleteView;
		RelativeLayout itemLayout;
	}
}
