/*
 * Builds the rows of an address list shown inside AddressMangerActivity and reuses inflated rows
 * through a holder stored in each view's tag. Each row compares its address id with the activity's
 * current address to draw a selected or unselected mark. Its edit area sends the row's address
 * back to the activity. The adapter both reads and rewrites the activity's address field, so that
 * field is state the two share.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.bean.AddressListBean;

import java.util.List;

/**
 * 地址列表item
 */
public class AddressAdapter extends BaseAdapterExt<AddressListBean.AddressBean> {

	AddressMangerActivity context;

	public AddressAdapter(List<AddressListBean.AddressBean> items,
			Activity context) {
		super(items, context);
		// The cast ties the adapter to AddressMangerActivity; passing any other Activity throws
		// ClassCastException here.
		this.context = (AddressMangerActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		AddressViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address, null);
			holder = new AddressViewHolder();
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.item_address_select);
			holder.namePhoneView = (TextView) convertView
					.findViewById(R.id.item_address_name_phone);
			holder.addressDetailView = (TextView) convertView
					.findViewById(R.id.item_address_address_detail);
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.item_address_edit);

			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// Reset to unselected first, because a recycled row may still show the mark of another
		// address.
		holder.selectIcon
				.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);

		final AddressListBean.AddressBean address = getItem(position);
		if (context.address != null) {
			// On a matching id, the activity's address is swapped for this row's object, so later
			// uses see the copy in the list.
			if (context.address.id == address.id) {
				context.address = address;
				holder.selectIcon
						.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
			} else {
				holder.selectIcon
						.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
			}
		}

		holder.editLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.toEditMemberAddress(address);
			}
		});

		// Shows the name and phone separated by two spaces, then the province, city, area and
		// detail joined with no separator.
		holder.namePhoneView.setText(address.acceptName + "  "
				+ address.getMobilePhone());

		holder.addressDetailView.setText(address.province
				+ address.city + address.area + address.address);

		return convertView;
	}

	public class AddressViewHolder {
		ImageView selectIcon;
		TextView namePhoneView;
		TextView addressDetailView;

		LinearLayout editLayout;
	}

}
