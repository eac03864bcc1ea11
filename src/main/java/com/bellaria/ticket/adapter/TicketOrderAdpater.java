/*
 * Fills a list of air ticket orders, one recycled row per TicketOrderInfoBean, showing code,
 * route, times, flight, state and total. Each bind resets the airline image to a placeholder and
 * then asks the base adapter's showImage to load the image URL. A pay button appears only for
 * orders whose state text is "未支付". Tapping it opens ThirdPartyPaymentActivity with an Order_Info
 * built from the row.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.ticket.activity.TicketOrderActivity;
import com.bellaria.ticket.bean.TicketOrderInfoBean;

import java.util.List;

public class TicketOrderAdpater extends BaseAdapterExt<TicketOrderInfoBean> {

	TicketOrderActivity activity;

	/**
	 * The context must be a TicketOrderActivity, or the cast throws ClassCastException; the list
	 * view goes to the base adapter for image loading.
	 */
	public TicketOrderAdpater(List<TicketOrderInfoBean> datas, Activity context, ViewGroup listView) {
		super(datas, context, listView);
		activity = (TicketOrderActivity) context;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		OrderItemHolder holder = null;
		if (view == null) {
			// Inflating against the parent without attaching it keeps the row layout's own width
			// and height settings.
			view = LayoutInflater.from(context).inflate(R.layout.ticket_order_item, parent, false);
			holder = new OrderItemHolder();

			holder.codeView = (TextView) view.findViewById(R.id.ticket_orderitem_code);
			holder.createTimeView = (TextView) view.findViewById(R.id.ticket_orderitem_createTime);
			holder.flightView = (TextView) view.findViewById(R.id.ticket_orderitem_flight);
			holder.flightInfoView = (TextView) view.findViewById(R.id.ticket_orderitem_flightInfo);
			holder.departureView = (TextView) view.findViewById(R.id.ticket_orderitem_departure);
			holder.destinationView = (TextView) view.findViewById(R.id.ticket_orderitem_destination);
			holder.orderStateView = (TextView) view.findViewById(R.id.ticket_orderitem_orderstate);
			holder.needPayView = (TextView) view.findViewById(R.id.ticket_orderitem_needpay);
			holder.payButton = (TextView) view.findViewById(R.id.ticket_order_button);
			holder.airImageView = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		} else {
			holder = (OrderItemHolder) view.getTag();
		}

		final TicketOrderInfoBean item = getItem(i);
		String url = item.getAirImgUrl();
		// The URL is set as the tag, and the placeholder shown, before loading starts, so a
		// recycled row does not keep the previous order's image.
		holder.airImageView.setTag(url);
		holder.airImageView.setImageResource(R.drawable.pic_loading_150);
		showImage(url, holder.airImageView, getListView(), null);
		holder.codeView.setText("订单号： " + item.getAliasCode());
		holder.createTimeView.setText(item.getCreatetime());
		holder.flightView.setText(item.getDepcode() + "——" + item.getArrcode());
		holder.departureView.setText("起：" + item.getPDepDate() + " " + item.getDepPort());
		holder.destinationView.setText("降：" + item.getPArrDate() + " " + item.getArrPort());
		holder.flightInfoView.setText(item.getAirCompany() + item.getFlightno() + "        机型： " + item.getPlaneModel());
		holder.orderStateView.setText("订单状态：" + item.getStateid());
		holder.needPayView.setText("订单金额：¥" + item.getTotalprice());
		// The state is compared as display text, so only an exact match shows the button.
		if ("未支付".equals(item.getStateid())) {
			holder.payButton.setVisibility(View.VISIBLE);
		} else {
			holder.payButton.setVisibility(View.GONE);
		}
		// Set on every bind so the listener uses this row's item rather than the one the view
		// showed before.
		holder.payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Order_Info oinfo = new Order_Info();
				Intent intent = new Intent(activity, ThirdPartyPaymentActivity.class);
				oinfo.setAliasCode(item.getAliasCode());
				// The payment amount comes from getNeedPayAmt, not the total shown in the row, and
				// the alias code doubles as the payment serial number.
				oinfo.setNeedPay(item.getNeedPayAmt());
				oinfo.setPaySerialNumber(item.getAliasCode());
				intent.putExtra("orderInfo", oinfo);
				intent.putExtra("orderPrice", oinfo.getNeedPay());
				intent.putExtra("business", "AIR_TICKET");
				activity.startActivity(intent);
			}
		});
		return view;
	}

	private class OrderItemHolder {
		TextView codeView;
		TextView createTimeView;
		TextView flightView;
		TextView departureView;
		TextView destinationView;
		TextView flightInfoView;
		TextView orderStateView;
		TextView needPayView;
		TextView payButton;
		ImageView airImageView;
	}

}
