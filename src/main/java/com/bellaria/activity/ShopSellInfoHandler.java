package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.bellaria.adapter.MemberAgentSellInfoAdapter;
import com.bellaria.bean.MemberAgentProductSaleBean;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import java.util.List;

/**
 * The two sales lists of ShopSellInfoActivity: member_agent_seller_info (method 116, JSON text)
 * fills the agent sales list1, 2147 (method 147 type 2) the self-run sales list2. Both answers
 * carry the products under "proList".
 */
class ShopSellInfoHandler extends Handler {
	final ShopSellInfoActivity activity;

	ShopSellInfoHandler(ShopSellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.string.member_agent_seller_info:
			showSales(activity.list1, msg.obj);
			break;
		case 2147:
			showSales(activity.list2, msg.obj);
			break;
		default:
			break;
		}
	}

	private void showSales(ListView list, Object json) {
		if (activity.isRetOK(json)) {
			List<MemberAgentProductSaleBean.ProductSaleBean> items = JsonParser2.parseList(json.toString(), "proList",
					MemberAgentProductSaleBean.ProductSaleBean.class);
			list.setAdapter(new MemberAgentSellInfoAdapter(items, activity, false, list));
		} else {
			activity.showErrorMsg(json, "msg");
		}
		// Replaces the loading bar the list showed as its empty view.
		activity.setEmptyView(list, null);
	}
}
