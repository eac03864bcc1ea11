/*
 * Binds flight search results to list rows showing times, flight number, airports, plane model and
 * lowest cabin price. Each bind also loads the airline logo from its URL through the base class's
 * showImage, tags the price area with the row's flight object and rewrites the title field. The
 * title and start date passed to the constructor are only stored.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.ticket.bean.TicketFlightListBean.AirFightInformation;
import com.bellaria.ticket.util.AirlineCodes;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/** 机票列表
 */
public class TicketResultAdapter extends BaseAdapterExt<AirFightInformation> {

	private String title;
	private String startDateStr;
	private Map<String, Integer> airlines;

	public TicketResultAdapter(List<AirFightInformation> data, Activity act, String title, String startDateStr) {
		super(data, act);
		this.title = title;
		this.startDateStr = startDateStr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AirFightInformation item = getItem(position);
		
		//判断航空公司
		airlines = new AirlineCodes().getAirlines();
		TicketResultHolder holder;
		if(convertView == null){
			holder = new TicketResultHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_flight_item, null);
			holder.departureTimeView = (TextView)convertView.findViewById(R.id.ticket_list_depaturetime);
			holder.arrivalTimeView = (TextView) convertView.findViewById(R.id.ticket_list_arrivaltime);
			holder.flightNumView = (TextView) convertView.findViewById(R.id.ticket_list_flightnum);
			holder.arrivalPortView = (TextView) convertView.findViewById(R.id.ticket_list_destinationport);
			holder.departurePortView = (TextView) convertView.findViewById(R.id.ticket_list_departureport);
			holder.planeTypeView = (TextView) convertView.findViewById(R.id.ticket_list_phanetype);
			holder.priceView = (TextView) convertView.findViewById(R.id.ticket_list_price);
			holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.ticket_price_layout);
			//添加航空公司图标控件
			holder.airlineIcon = (ImageView) convertView.findViewById(R.id.ticket_list_flightcomicon);
			convertView.setTag(holder);
		}else{
			holder = (TicketResultHolder) convertView.getTag();
		}
		
		//设置数据
		holder.departureTimeView.setText(item.getStartTime());
		holder.arrivalTimeView.setText(item.getEndTime());
		//判断航空公司名称是否超过四个，是则取前四个字
		String str = item.getAirCompany();
		// Example: a six-character airline name keeps its first 4 characters, which are then put
		// in front of the flight number.
		if (str.length()>4) {
			str = str.substring(0, 4);
		}
		
		//判断图片url是否为空，不为空时就加载，设置成loading图片			
		if (item.getAirImgUrl()!=null) {
			String url = item.getAirImgUrl();
			// The logo view is tagged with its URL and given the loading placeholder before
			// showImage is asked to fill it, so a recycled row never shows the previous flight's
			// logo while it loads.
			holder.airlineIcon.setTag(url);
			holder.airlineIcon.setImageResource(R.drawable.pic_loading_150);
			showImage(url, holder.airlineIcon, getListView(), null);
		}
		
		holder.flightNumView.setText(str + item.getFlightNo());
		
		//转换到达机场名称编码，结果未使用
		String j=item.getArrCompany();
		try {
		    String arrival = new String(j.getBytes("GBK"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		// The raw arrival code is shown, not the converted string above.
		holder.arrivalPortView.setText(item.getArrCompany());
		holder.departurePortView.setText(item.getDepCompany());
		holder.planeTypeView.setText("机型 ：" + item.getPlaneModel());
		holder.priceView.setText("￥" + item.getLowCabinPrice());
		// Overwritten on every bind, so title ends up describing whichever row was bound last, as
		// depName(depCode)arrName(arrCode).
		title = item.getDepName() + "(" + item.getDepCompany() + ")" + item.getArrName() + "(" + item.getArrCompany() + ")";
		
		// The price area carries the whole flight object as its tag, so anything reading it later
		// gets this row's data.
		holder.priceLayout.setTag(item);
		
		return convertView;
	}

	public class TicketResultHolder{
		public TextView departureTimeView;
		public TextView arrivalTimeView;
		public TextView arrivalPortView;
		public TextView planeTypeView;
		public TextView priceView;
		public TextView flightNumView;
		public TextView departurePortView;
		public RelativeLayout priceLayout;
		public ImageView airlineIcon;
	}
}
