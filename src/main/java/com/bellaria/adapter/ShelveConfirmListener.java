package com.bellaria.adapter;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.bean.AgentProductListBean;

/**
 * 上架 (pushType "1", the pubshType the row then
 * shows). The 151 answer, tagged with the article id, flips the row in ShopGoodsManagerActivity.
 */
class ShelveConfirmListener implements DialogInterface.OnClickListener {
	final ShopGoodsSelfAdapter adapter;
	final AgentProductListBean.AgentProductInfoBean bean;

	ShelveConfirmListener(ShopGoodsSelfAdapter adapter, AgentProductListBean.AgentProductInfoBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiClient.getInstance().pushArticle(bean.articleId, "1", (App) adapter.context.getApplication());
	}
}
