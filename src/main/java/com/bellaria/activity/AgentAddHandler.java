package com.bellaria.activity;

import com.bellaria.bean.AgentProductListBean;
import com.veldebex.activity.R;

/**
 * Answers of ShopGoodsAgentAddActivity (JSON text), read as AgentProductListHandler reads them:
 * member_agent_product is the product list, member_agent_product_add the result of adding one
 * product to the agency; a product added is shown as added once the list is fetched again.
 */
class AgentAddHandler extends AgentProductListHandler {

	AgentAddHandler(ShopGoodsAgentAddActivity activity) {
		super(activity, R.string.member_agent_product_add);
	}

	@Override
	void show(AgentProductListBean list) {
		((ShopGoodsAgentAddActivity) activity).requestFinish(list);
	}

	@Override
	void reload() {
		((ShopGoodsAgentAddActivity) activity).getProductList();
	}
}
