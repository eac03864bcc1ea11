/*
 * Binds each TicketPhoneManInfoBean to a two-text row, showing the contact's name and phone
 * number, and reuses recycled rows through a view holder kept in the row's tag.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.ticket.bean.TicketPhoneManInfoBean;

import java.util.List;

public class TicketPhonePassengerAdapter extends
		BaseAdapterExt<TicketPhoneManInfoBean> {

	public TicketPhonePassengerAdapter(List<TicketPhoneManInfoBean> data,
			Activity act, ViewGroup vg) {
		super(data, act, vg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhonePassengerHolder holder;
		if(convertView == null){
			holder = new PhonePassengerHolder();
			convertView = View.inflate(context, R.layout.ticket_phone_passenger_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.ticket_phone_passenger_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.ticket_phone_passenger_num);
			convertView.setTag(holder);
		}else{
			holder = (PhonePassengerHolder) convertView.getTag();
		}
		
		// Reads from the base class's items list at the given position, so the list must still
		// hold that many entries.
		TicketPhoneManInfoBean bean = items.get(position);
		holder.nameView.setText(bean.getName());
		holder.phoneView.setText(bean.getPhone());
		
		return convertView;
	}
	
	/**
	 * Caches both text views so a recycled row is filled without another findViewById.
	 */
	private class PhonePassengerHolder {
		TextView nameView;
		TextView phoneView;
	}

}
