// Part of the stand-in back end (see StandInServer): phone method 129 (ApiClient
// .getRecommendedItems, read by HomeTopicActivity's TopicGoodsMessageHandler), the goods on sale
// of the topic "objId" (the seed's "topics": topic id -> article ids), page "currentPage" of
// "pageSize", as proList [{articleId, articleTitle, rulePrefix, ruleSuffix, price, mPrice,
// commissionValue, picPath}] with currentPage and totalPages. An unknown topic is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TopicGoods implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject topics = request.state.seed.has("topics") ? request.state.seed.getAsJsonObject("topics") : new JsonObject();
		String objId = request.param("objId");
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (objId == null || !topics.has(objId) || page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "专题不存在");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement id : topics.getAsJsonArray(objId)) {
			JsonObject goods = Goods.byId(request, id.getAsString());
			if (goods == null || !Goods.onSale(goods)) {
				continue;
			}
			rows.add(Goods.listRow(request, goods));
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "proList", rows, page, pageSize);
		return Answer.ok(answer);
	}
}
