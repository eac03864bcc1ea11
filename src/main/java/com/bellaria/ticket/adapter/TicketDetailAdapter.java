/*
 * Lists the cabin classes of one flight with their price, discount, remaining seats and booking
 * rules, and lets the user book one. The owning activity must set the flight bean and the cabin
 * info bean before any booking click, because the book button sends both to TicketFormActivity
 * together with the tapped cabin. Tapping the remark opens showDialog with the cabin's policy
 * text. Booking first sends users who are not logged in to MemberLoginActivity instead.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.user.LoginManager;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.ticket.activity.TicketDetailAcitivity;
import com.bellaria.ticket.activity.TicketFormActivity;
import com.bellaria.ticket.bean.TicketFlightListBean;
import com.bellaria.ticket.bean.TicketSpaceFlightInformationBean;

import java.util.List;

public class TicketDetailAdapter extends BaseAdapterExt<TicketSpaceFlightInformationBean.Cabins> {

	private TicketDetailAcitivity mAcitivity;
	TicketSpaceFlightInformationBean cabinsInfoBean;

	public TicketFlightListBean.AirFightInformation getFlightBean() {
		return flightBean;
	}

	public void setFlightBean(TicketFlightListBean.AirFightInformation flightBean) {
		this.flightBean = flightBean;
	}

	TicketFlightListBean.AirFightInformation flightBean;

	public void setCabinsInfoBean(TicketSpaceFlightInformationBean cabinsInfoBean) {
		this.cabinsInfoBean = cabinsInfoBean;
	}

	public TicketDetailAdapter(List<TicketSpaceFlightInformationBean.Cabins> list,
			Activity con, ViewGroup pinnedParent) {
		super(list, con, pinnedParent);
		// The cast ties this adapter to TicketDetailAcitivity; any other host throws
		// ClassCastException.
		mAcitivity = (TicketDetailAcitivity) con;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		// Recycled rows reuse the holder from the tag, so every text, state and listener below is
		// set again for each row.
		if (convertView == null) {
			holder = this.new DetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_detail_seatitem, parent, false);
			holder.priceNameView = (TextView) convertView.findViewById(R.id.ticket_detail_priceName);
			holder.priceNumView = (TextView) convertView.findViewById(R.id.ticket_detail_priceNum);
			holder.bookButton = (TextView) convertView.findViewById(R.id.ticket_detail_book);
			holder.discountView = (TextView) convertView.findViewById(R.id.ticket_detail_discount);
			holder.remarkView = (TextView) convertView.findViewById(R.id.ticket_detail_remark);
			holder.balanceView = (TextView) convertView.findViewById(R.id.ticket_detail_balance);
			holder.remarkIcon = (ImageView) convertView.findViewById(R.id.ticket_detail_remark_icon);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		
		TicketSpaceFlightInformationBean.Cabins item = getItem(position);
		
		holder.priceNameView.setText(item.getCabinName());
		holder.priceNumView.setText("\u00A5"+item.getCabinPrice());
		// The discount text must parse as a number, or parseFloat throws. Values below 10 show as
		// that many tenths (e.g. 8.5 shows 8.5折), exactly 10 means full price, and anything above
		// 10 shows nothing.
		if (Float.parseFloat(item.getCabinDisCount()) < 10.0f) {
			holder.discountView.setText(item.getCabinDisCount()+"折");
		}else if (Float.parseFloat(item.getCabinDisCount()) == 10.0f) {
			holder.discountView.setText("全价");
		} else {
			holder.discountView.setText("");
		}
		// Sales text 0 disables booking, an empty string means plenty of seats, and any other
		// value is shown as the remaining count with booking enabled.
		if ("0".equals(item.getCabinSales())) {
			holder.balanceView.setText("剩余票数：0");
			holder.bookButton.setEnabled(false);
			holder.bookButton.setBackgroundResource(R.drawable.btn_flight_booking_disable);
		} else if ("".equals(item.getCabinSales())) {
			holder.bookButton.setBackgroundResource(R.drawable.common_btn_red_bg);
			holder.balanceView.setText("余票充足  ");
			holder.bookButton.setEnabled(true);
		} else {
			holder.bookButton.setBackgroundResource(R.drawable.common_btn_red_bg);
			holder.balanceView.setText("剩余票数："+item.getCabinSales());
			holder.bookButton.setEnabled(true);
		}
		if ("".equals(item.getPolicy())) { //是否有预定说明
			holder.remarkView.setVisibility(View.GONE);
			holder.remarkIcon.setVisibility(View.GONE);
		}else {
			holder.remarkView.setVisibility(View.VISIBLE);
			holder.remarkIcon.setVisibility(View.VISIBLE);
		}
		/**
		 * 舱位规定
		 */
		holder.remarkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(item);
			}
		});
		
		/**
		 * 预定
		 */
		holder.bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!LoginManager.getInstance().isLoggedIn(context))
				{
					Intent login = new Intent(context, MemberLoginActivity.class);
					context.startActivity(login);
					return;
				}
				Intent intent = new Intent(context, TicketFormActivity.class);
				// The extras carry the tapped cabin plus whichever cabin info and flight were last
				// passed to the setters, which may be null if never set.
				intent.putExtra("Cabin", item);
				intent.putExtra("CabinInfo", cabinsInfoBean);
				intent.putExtra("flightBean", flightBean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	Dialog mDialog;
	
	/**
	 * Each call builds a new dialog and stores it in mDialog, which the confirm button cancels.
	 */
	final void showDialog(TicketSpaceFlightInformationBean.Cabins cabins){
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.ticket_remarking_dialog, null);
		mDialog = new AlertDialog.Builder(context).create();
		
		mDialog.show();
		// The custom layout replaces the content after show(), and the window is then sized to
		// three quarters of the display width and half its height; e.g. a 1080 by 1920 display
		// gives 810 by 960.
		mDialog.getWindow().setContentView(layout);
		mDialog.setCanceledOnTouchOutside(false);
		
		WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
		attributes.width = context.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() * 3 / 4;
		attributes.height = context.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight() * 1 / 2;
		mDialog.getWindow().setAttributes(attributes);
		
		TextView remark = (TextView) layout.findViewById(R.id.ticket_remarking_content);
		remark.setText(cabins.getPolicy());
		Button confirm = (Button) layout.findViewById(R.id.ticket_remarking_dialog_btn);
		
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
	}
	
	public class DetailViewHolder {
		public TextView priceNameView;
		public TextView priceNumView;
		public TextView bookButton;
		public String labelText;
		public TextView discountView;
		public TextView remarkView;
		public TextView balanceView;
		public ImageView remarkIcon;
	}
}
