package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.AgentProductListBean;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

/**
 * Answers of MemberAgentProductListActivity (JSON text): member_agent_product is the product list,
 * member_agent_product_manager the result of removing a product; the list is fetched again
 * after a removal.
 */
class AgentProductListHandler extends Handler {
	final MemberAgentProductListActivity activity;

	AgentProductListHandler(MemberAgentProductListActivity activity) {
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
		case R.string.member_agent_product_manager:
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
