/*
 * Takes the server replies of the goods management screen, one reply per message with its answer
 * text in obj. It parses each answer and writes the result into the screen's lists, adapters and
 * item fields.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import coffee.frame.App;

import com.bellaria.adapter.ShopGoodsAgentAdapter;
import com.bellaria.adapter.ShopGoodsSelfAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AgentProductListBean;
import com.util.json.JsonParser2;

/**
 * Answers for goods management: 1117 the agent goods (articleType 1, left tab), 2117 the own
 * goods (articleType 2, right tab), 118 removing agent goods, 151 shelving or unshelving own
 * goods (arg1 = the article id).
 */
class ActivityHandler extends Handler {
	final ShopGoodsManagerActivity activity;

	ActivityHandler(ShopGoodsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what selects the reply; any other code falls to default and is ignored.
		switch (msg.what) {
		case 1117:
			// Closed before the result check, so a failed reply closes it too.
			activity.cancelLoadingBar();
			if (activity.isRetOK(msg.obj)) {
				AgentProductListBean bean = JsonParser2.parseObject(msg.obj.toString(), AgentProductListBean.class);
				// A null bean, a null list and an empty list all count as no goods.
				if (bean == null || bean.proList == null || bean.proList.size() == 0) {
					// agentItems is static, so this clears it for the class, not only for this
					// screen.
					ShopGoodsManagerActivity.agentItems = null;
					activity.listAgent.setAdapter(null);
					activity.setEmptyView(activity.listAgent, null);
				} else {
					ShopGoodsManagerActivity.agentItems = bean.proList;
					activity.agentAdapter = new ShopGoodsAgentAdapter(bean.proList, activity, true);
					activity.listAgent.setAdapter(activity.agentAdapter);
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 2117:
			activity.cancelLoadingBar();
			if (activity.isRetOK(msg.obj)) {
				AgentProductListBean bean = JsonParser2.parseObject(msg.obj.toString(), AgentProductListBean.class);
				if (bean == null || bean.proList == null || bean.proList.size() == 0) {
					// Unlike the agent case, an empty answer leaves selfItems and selfAdapter as
					// they were and only shows the empty view.
					activity.setEmptyView(activity.listSelf, null);
				} else {
					activity.selfItems = bean.proList;
					activity.selfAdapter = new ShopGoodsSelfAdapter(bean.proList, activity, activity.listSelf);
					activity.listSelf.setAdapter(activity.selfAdapter);
				}
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 118:
			// This reply closes the loading dialog, not the loading bar.
			activity.cancelLoadingDialog();
			if (activity.isRetOK(msg.obj)) {
				// Reloads the agent list without the removed goods.
				ApiClient.getInstance().getArticleList(Boolean.valueOf(true), (App) activity.getApplication());
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 151:
			// No loading indicator is closed for this reply.
			if (activity.isRetOK(msg.obj)) {
				activity.updateSelfData(msg.arg1);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}
