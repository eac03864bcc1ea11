package com.bellaria.ticket.activity;

import android.os.AsyncTask;

import com.bellaria.bean.AreaListBean;
import com.util.framework.AssetReader;
import com.util.json.JsonParser2;

/**
 * Reads the province, city and area tree from the city.json asset off the UI thread and hands
 * it to the delivery address screen for its three pickers.
 */
class AreaLoadTask extends AsyncTask<Void, Void, AreaListBean> {
	final TicketInvoiceActivity activity;

	AreaLoadTask(TicketInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AreaListBean doInBackground(Void... params) {
		String area = new AssetReader().readAsset("city.json");
		return JsonParser2.parseObject(area, AreaListBean.class);
	}

	@Override
	protected void onPostExecute(AreaListBean result) {
		activity.listBean = result;
	}
}
