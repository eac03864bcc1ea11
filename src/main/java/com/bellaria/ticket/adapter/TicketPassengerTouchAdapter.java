/*
 * Lists the passengers on the order form, each row showing name, ticket type, ID, an insurance
 * badge and a delete control. A child row also shows a price line built from the strings given
 * through setmChiTicket and setmChiFul. A confirmed delete is passed to the mListener callback,
 * which the owner must assign. Tapping the badge opens TicketInsuranceDetailActivity with request
 * code 105, so the result goes back to the hosting TicketFormActivity.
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

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.ticket.activity.TicketFormActivity;
import com.bellaria.ticket.activity.TicketInsuranceDetailActivity;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.bellaria.view.TouchableListView;

import java.util.ArrayList;

public class TicketPassengerTouchAdapter extends BaseAdapterExt<TicketPassengerBean> {

	/**
	 * This field and items hide the base class's fields of the same names; the constructor sets
	 * both from its arguments, so the adapter needs a TicketFormActivity and a TouchableListView.
	 */
	TicketFormActivity context;
	ArrayList<TicketPassengerBean> items;
	TouchableListView mListView;
	private String mChiTicket;
	private String mChiFul;
	public TicketPassengerTouchAdapter(ArrayList<TicketPassengerBean> items, Activity act, ViewGroup vg) {
		super(items, act, vg);
		this.items = items;
		this.mListView = (TouchableListView)vg;
		context = (TicketFormActivity)act;
	}
	
	public void setmChiTicket(String mChiTicket) {
		this.mChiTicket = mChiTicket;
	}

	public void setmChiFul(String mChiFul) {
		this.mChiFul = mChiFul;
	}

	/**
	 * Implemented by the owner to remove the passenger at the given list position once the user
	 * confirms.
	 */
	public interface DeletePositionListener{
		public void deletePosition(int position);
	}
	
	/**
	 * Left null unless the owner sets it; a confirmed delete then only refreshes the list.
	 */
	public DeletePositionListener mListener = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TouchPassengerHolder holder;
		if(convertView == null){
			holder = new TouchPassengerHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_form_item, null);
			holder.insuranceIcon = (ImageView) convertView.findViewById(R.id.item_ticket_policy_insurance);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_ticket_username);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tikcet_delete_img);
			holder.userTypeView = (TextView) convertView.findViewById(R.id.item_ticket_user_type);
			holder.credentialsView = (TextView) convertView.findViewById(R.id.item_ticket_credentials);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_ticket_form_relativelayout);
			
			holder.childLayout = (LinearLayout)convertView.findViewById(R.id.ticket_form_item_child);
			holder.ticketPriceView = (TextView)convertView.findViewById(R.id.ticket_form_item_chiticket);
			holder.fuelPriceView = (TextView)convertView.findViewById(R.id.ticket_form_item_chiful);
			convertView.setTag(holder);
		}else{
			holder = (TouchPassengerHolder) convertView.getTag();
		}
		
		final TicketPassengerBean item = getItem(position);
		//设置名字
		holder.nameView.setText(item.getPname());
		// Reset to 0 on every bind so a recycled row never keeps an earlier left offset; the cast
		// needs the row's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
		params.leftMargin = 0;
		holder.itemLayout.setLayoutParams(params);
		
		if(item.getPtype() == 1) {
			holder.childLayout.setVisibility(View.GONE);
		}else {
			holder.childLayout.setVisibility(View.VISIBLE);
			// The price text is written only once both strings are set; before that the views keep
			// their layout or recycled text.
			if(mChiTicket != null && mChiFul != null) {
				holder.ticketPriceView.setText("票价：¥"+mChiTicket);
				holder.fuelPriceView.setText("基建+燃油：¥0+¥"+mChiFul);
			}
		}
		//设置乘客类型
		switch (item.getPtype()) {
			case 1:
				holder.userTypeView.setText("成人票");
				break;
			case 2:
				holder.userTypeView.setText("儿童票");
				break;
			// A ptype other than 1 or 2 leaves the label text as it was.
			default:
				break;
		}
		//判断证件类型
		switch (item.getCardType()) {
			case 0:
				holder.credentialsView.setText("身份证   " + item.getCardNo());
				break;
			case 1:
				holder.credentialsView.setText("护照   " + item.getCardNo());
				break;
			case 2:
				holder.credentialsView.setText("军人证   " + item.getCardNo());
				break;
			case 3:
				holder.credentialsView.setText("台胞证   " + item.getCardNo());
				break;
			default:
				break;
		}
		
		// The generic badge stays for any insurance amount outside 0–10; values 0–10 replace it
		// with the matching numbered badge.
		holder.insuranceIcon.setImageResource(R.drawable.ticket_insurance);
		
		switch (item.getInsuranceAmount()) {
			case 0:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_0);
				notifyDataSetChanged();
				break;
			case 1:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_1);
				notifyDataSetChanged();
				break;
			case 2:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_2);
				notifyDataSetChanged();
				break;	
			case 3:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_3);
				notifyDataSetChanged();
				break;
			case 4:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_4);
				notifyDataSetChanged();
				break;
			case 5:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_5);
				notifyDataSetChanged();
				break;
			case 6:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_6);
				notifyDataSetChanged();
				break;
			case 7:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_7);
				notifyDataSetChanged();
				break;
			case 8:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_8);
				notifyDataSetChanged();
				break;
			case 9:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_9);
				notifyDataSetChanged();
				break;	
			case 10:
				holder.insuranceIcon.setImageResource(R.drawable.icon_flight_insurance_10);
				notifyDataSetChanged();
				break;
			
			default:
				break;
		}
		
		holder.deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(context)
				.setTitle("确认删除乘机人吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						notifyDataSetChanged();
					}
				}).setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list is refreshed before the listener runs, and the position passed
						// is the one this row was last bound with.
						notifyDataSetChanged();
						if(mListener!=null){
							mListener.deletePosition(position);
						}
					}
				}).create().show();
			}
		});

		holder.insuranceIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TicketInsuranceDetailActivity.class);
				intent.putExtra("pid", item.getPid());
				intent.putExtra("insuranceAmount", item.getInsuranceAmount());
				// Sends pid and the current amount; the chosen amount returns through the
				// activity's result for request code 105.
				context.startActivityForResult(intent, 105);
			}
		});
		
		return convertView;
	}

	/**
	 * Holds each row's child views so recycled rows skip findViewById.
	 */
	private class TouchPassengerHolder{
		TextView nameView;
		TextView userTypeView;
		TextView credentialsView;
		TextView unusedText;
		ImageView unusedImage;
		ImageView insuranceIcon;
		TextView deleteView;
		RelativeLayout itemLayout;
		LinearLayout childLayout;
		TextView ticketPriceView;
		TextView fuelPriceView;
	}
}
