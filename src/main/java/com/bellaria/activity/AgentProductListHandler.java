package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AgentProductListBean;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

/**
 * Answers of MemberAgentProductListActivity (JSON text): member_agent_product is the product list,
 * member_agent_product_manager the result of removing a product; the list is fetched again
 * after a removal. AgentAddHandler reads ShopGoodsAgentAddActivity's answers the same way.
 */
class AgentProductListHandler extends Handler {
	final BaseActivity activity;
	/** The answer to a change of the list (a product removed or added). */
	private final int changed;

	AgentProductListHandler(MemberAgentProductListActivity activity) {
		this(activity, R.string.member_agent_product_manager);
	}

	AgentProductListHandler(BaseActivity activity, int changed) {
		this.activity = activity;
		this.changed = changed;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != R.string.member_agent_product && msg.what != changed) {
			return;
		}
		if (!activity.isRetOK(msg.obj)) {
			activity.showErrorMsg(msg.obj, "msg");
		} else if (msg.what == changed) {
			reload();
		} else {
			show(JsonParser2.parseObject(msg.obj.toString(), AgentProductListBean.class));
		}
	}

	void show(AgentProductListBean list) {
		((MemberAgentProductListActivity) activity).requestFinish(list);
	}

	void reload() {
		((MemberAgentProductListActivity) activity).getProductList();
	}
}
