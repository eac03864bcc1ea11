package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.AgentProductListBean;
import com.veldebex.activity.R;

/**
 * The shop's products of MemberAgentShopActivity. The request asks for the parsed bean
 * (parseResult), so obj is an AgentProductListBean, or null when the request failed.
 */
class AgentShopHandler extends Handler {
	final MemberAgentShopActivity activity;

	AgentShopHandler(MemberAgentShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.string.member_agent_product:
			activity.cancelLoadingBar();
			if (msg.obj != null) {
				activity.requestFinish((AgentProductListBean) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
