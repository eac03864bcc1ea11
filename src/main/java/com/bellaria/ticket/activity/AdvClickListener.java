/*
 * Opens an advert's click URL in HomeWebviewActivity, passed under the extra key clickImageUrl,
 * using the handler's activity as both the context and the starter.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.view.View;

import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.ticket.bean.TicketSearchBean;

/**
 * 点击广告接口
 * 
 */

public class AdvClickListener implements View.OnClickListener {

	final TicketSearchHandler handler;
	final TicketSearchBean.advlist advert ;
	
	AdvClickListener(TicketSearchHandler handler, TicketSearchBean.advlist advert){
		this.handler = handler;
		this.advert = advert ;
	}
	
	@Override
	public void onClick(View arg0) {
			String url = null;
			// If the getter throws, the exception is only logged and url stays null, so the tap
			// does nothing.
			try {
				url = advert.getClickImageUrl();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (url != null) {
				Intent intent = new Intent(handler.activity.getContext(), HomeWebviewActivity.class);
				intent.putExtra("clickImageUrl", url + "");
				handler.activity.startActivity(intent);
			}
		
	}

}
