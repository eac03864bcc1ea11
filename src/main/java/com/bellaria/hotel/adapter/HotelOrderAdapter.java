/*
 * Binds hotel orders into recycled rows showing state, total, hotel, stay dates, nights, rooms,
 * room type and guests, and a row tap opens HotelOrderInfoActivity by order id. A status-driven
 * button either cancels the order through ApiClient after a network check, a confirmation dialog
 * and a login check, or rebooks by opening HotelDetailsActivity for a one-night stay starting
 * today. A second button opens HotelCommentSubmitActivity when the remark state is -1 and is shown
 * disabled for other non-null states.
 */
package com.bellaria.hotel.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.activity.HotelCommentSubmitActivity;
import com.bellaria.hotel.activity.HotelDetailsActivity;
import com.bellaria.hotel.activity.HotelOrderActivity;
import com.bellaria.hotel.activity.HotelOrderInfoActivity;
import com.bellaria.hotel.bean.HotelOrderListBean.HotelOrderBean;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.date.TimeFormatUtil;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

import java.util.List;

public class HotelOrderAdapter extends BaseAdapterExt<HotelOrderBean> {
	public HotelOrderAdapter(List<HotelOrderBean> list, Activity activity) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_item, parent, false);
			holder = new ViewHolder();
			holder.state = (TextView) convertView.findViewById(R.id.hotel_order_item_state);
			holder.total = (TextView) convertView.findViewById(R.id.hotel_order_item_total);
			holder.name = (TextView) convertView.findViewById(R.id.hotel_order_item_name);
			holder.address = (TextView) convertView.findViewById(R.id.hotel_order_item_address);
			holder.time = (TextView) convertView.findViewById(R.id.hotel_order_item_time);
			holder.dayCount = (TextView) convertView.findViewById(R.id.hotel_order_item_day_count);
			holder.roomCount = (TextView) convertView.findViewById(R.id.hotel_order_item_room_count);
			holder.roomType = (TextView) convertView.findViewById(R.id.hotel_order_item_room_type);
			holder.inPeople = (TextView) convertView.findViewById(R.id.hotel_order_item_in_people);
			holder.cancelButton = (Button) convertView.findViewById(R.id.hotel_order_item_cancel_btn);
			holder.commentButton = (Button) convertView.findViewById(R.id.hotel_order_item_comment_btn);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HotelOrderBean item = getItem(position);
		// The click target is looked up on every bind rather than kept in the ViewHolder, and
		// rebinding keeps it pointed at this row's order id.
		convertView.findViewById(R.id.hotel_order_item_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HotelOrderInfoActivity.class);
				intent.putExtra("id", item.getId());
				context.startActivity(intent);
			}
		});
		
		holder.state.setText(item.getOrderState());
		holder.total.setText("¥" + item.getPrice());
		holder.name.setText(item.getHotelName());
		holder.address.setText(item.getHotelAddress());
		holder.time.setText(item.getArrivalDate() + "到" + item.getDepartureDate());
		holder.dayCount.setText(item.getDayCount() + "晚");
		holder.roomCount.setText(item.getRoomCount() + "间");
		holder.roomType.setText(item.getRoomDesc());
		holder.inPeople.setText(item.getPeople());
		// Visibility is reset first because a recycled row may have had the button hidden by an
		// earlier order.
		holder.cancelButton.setVisibility(View.VISIBLE);
		// Status 1 offers cancel, 0 or 100 offers rebook, and any other status hides the button.
		if(item.getStatus() == 1){
			holder.cancelButton.setText("取消订单");
		}else if(item.getStatus() == 0 || item.getStatus() == 100){
			holder.cancelButton.setText("再次预定");
		}else{
			holder.cancelButton.setVisibility(View.GONE);
		}
		holder.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status is read again at tap time, so after the local change to 0 below, a later
				// tap takes the rebook branch.
				if(item.getStatus() == 1){
					// Without a network only a toast is shown and no dialog opens.
					if(!NetReceiver.isNetworkAvailable()){
						ToastUtil.showToast("当前网络不可用！");
						return;
					}else{
						ToastUtil.showDialog(context, "点击确定取消订单", null, new ToastUtil.DialogButton[]{
								new ToastUtil.DialogButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// A failed login check leaves the order unchanged and
										// sends no request.
										if(!LoginChecker.checkLogin(context, UserPrefs.getUserInfo(context))){
											return;
										}
										// The status is changed locally before the request is
										// sent; the button text only changes when the row is bound
										// again.
										item.setStatus(0);
										((HotelOrderActivity)context).showLoadingBar();
										String userName = UserPrefs.getUserInfo(context).getUserName();
										App app = (App)context.getApplication();
										ApiClient.getInstance().cancelHotelOrder(item.getId(), userName, app);
									}
								}),
								new ToastUtil.DialogButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})});
						
					}
				}else if(item.getStatus() == 0 || item.getStatus() == 100){
					Intent intent = new Intent(context, HotelDetailsActivity.class);
					// Rebooking starts today and ends one day later, since 24*60*60*1000 is
					// 86,400,000 ms, matching the dayCount of 1.
					intent.putExtra("arrivalDate", TimeFormatUtil.formatDate(System.currentTimeMillis()));
					intent.putExtra("departureDate", TimeFormatUtil.formatDate(System.currentTimeMillis() + 24*60*60*1000));
					intent.putExtra("hotelId", item.getHotelId());
					intent.putExtra("dayCount", 1);
					context.startActivity(intent);
				}
			}
		});
		
		// A null remark state hides the comment button; -1 enables it for commenting, and any
		// other value shows it disabled.
		if(item.getRemarkState() == null){
			holder.commentButton.setVisibility(View.GONE);
		}else{
			holder.commentButton.setVisibility(View.VISIBLE);
			
			if (item.getRemarkState().equals("-1")) {
				holder.commentButton.setText("评论");
				holder.commentButton.setEnabled(true);
				// The listener is set only in this branch; other states disable the button, so a
				// listener kept from an earlier row cannot fire.
				holder.commentButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, HotelCommentSubmitActivity.class);
						intent.putExtra("orderId", item.getId());
						context.startActivity(intent);
					}
				});
			} else {
				holder.commentButton.setText("已评论");
				holder.commentButton.setEnabled(false);
			}
		}
		
		return convertView;
	}

	private class ViewHolder{
		private TextView state;
		private TextView total;
		private TextView name;
		private TextView address;
		private TextView time;
		private TextView dayCount;
		private TextView roomCount;
		private TextView roomType;
		private TextView inPeople;
		private Button cancelButton;
		private Button commentButton;
	}
}
