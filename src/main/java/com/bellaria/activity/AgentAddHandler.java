package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.AgentProductListBean;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

/**
 * Answers of ShopGoodsAgentAddActivity (JSON text): member_agent_product is the product list,
 * member_agent_product_add the result of adding one product to the agency; a product added is
 * shown as added once the list is fetched again.
 */
class AgentAddHandler extends Handler {
	final ShopGoodsAgentAddActivity activity;

	AgentAddHandler(ShopGoodsAgentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.string.member_agent_product:
			if (activity.isRetOK(msg.obj)) {
				activity.requestFinish(JsonParser2.parseObject(msg.obj.toString(), AgentProductListBean.class));
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case R.string.member_agent_product_add:
			if (activity.isRetOK(msg.obj)) {
				activity.getProductList();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}
