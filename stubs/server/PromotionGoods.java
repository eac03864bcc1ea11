// Part of the stand-in back end (see StandInServer): phone method 820 (ApiClient.getPageList, read
// by MoreDetailActivity's MoreGoodsCallback), the goods of promotion "objId" page by page
// ("currentPage", "pageSize"). The seed's "promotions" keyed by objId give each promotion's title
// and "articleIds"; the goods come from "goods" (see Goods), answered under "proList" as
// moregoods GoodsBean (id, articleTitle, rulePrefix, ruleSuffix, price, mPrice, buyAmount,
// pubshType, picPath {pic150}) with currentPage and totalPages. An unknown promotion or a bad page
// is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PromotionGoods implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String objId = request.param("objId");
		JsonObject promotions = request.state.seed.getAsJsonObject("promotions");
		if (objId == null || promotions == null || !promotions.has(objId)) {
			return Answer.error(Answer.RET_FAIL, "活动不存在");
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "页码错误");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement id : promotions.getAsJsonObject(objId).getAsJsonArray("articleIds")) {
			JsonObject goods = Goods.byId(request, id.getAsString());
			if (goods != null) {
				JsonObject row = new JsonObject();
				row.addProperty("id", Goods.text(goods, "articleId"));
				row.addProperty("articleTitle", Goods.text(goods, "articleTitle"));
				row.addProperty("rulePrefix", Goods.text(goods, "rulePrefix"));
				row.addProperty("ruleSuffix", Goods.text(goods, "ruleSuffix"));
				row.addProperty("price", Goods.text(goods, "price"));
				row.addProperty("mPrice", Goods.text(goods, "marketPrice"));
				row.addProperty("buyAmount", Goods.text(goods, "buyAmount"));
				row.addProperty("pubshType", Goods.text(goods, "pubshType"));
				JsonObject picPath = new JsonObject();
				picPath.addProperty("pic150", Goods.text(goods, "imgPath"));
				row.add("picPath", picPath);
				rows.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "proList", rows, page, pageSize);
		return Answer.ok(answer);
	}
}
