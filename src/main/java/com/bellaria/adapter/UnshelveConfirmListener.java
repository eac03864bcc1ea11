package com.bellaria.adapter;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.bean.AgentProductListBean;

/**
 * 下架 (pushType "0", the pubshType the row then
 * shows). The 151 answer, tagged with the article id, flips the row in ShopGoodsManagerActivity.
 */
class UnshelveConfirmListener implements DialogInterface.OnClickListener {
	final ShopGoodsSelfAdapter adapter;
	final AgentProductListBean.AgentProductInfoBean bean;

	UnshelveConfirmListener(ShopGoodsSelfAdapter adapter, AgentProductListBean.AgentProductInfoBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiClient.getInstance().pushArticle(bean.articleId, "0", (App) adapter.context.getApplication());
	}
}
