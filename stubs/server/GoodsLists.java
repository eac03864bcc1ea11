// Part of the stand-in back end (see StandInServer): the goods lists of a category or a coupon rule.
// Phone method 124 (ApiClient.searchProductsByCategory, read by CategoryGoodsListActivity's
// CategoryGoodsListHandler): the goods on sale of category "catId" whose title holds "keyword" when
// given; method 825 (ApiClient.getRuleList, read by CouponGoodsListActivity's CouponHandler): the
// goods on sale that the coupon rule "ruleId" covers (the seed's "couponRules": rule id -> category
// ids). Most sold first when "order" is "sellCount:desc", page "currentPage" of "pageSize", as
// proList in TopicGoods' row shape with currentPage and totalPages. An unknown rule is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GoodsLists implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray catIds = new JsonArray();
		String keyword = request.param("keyword");
		if ("825".equals(request.method)) {
			JsonObject rules = request.state.seed.has("couponRules") ? request.state.seed.getAsJsonObject("couponRules") : new JsonObject();
			String ruleId = request.param("ruleId");
			if (ruleId == null || !rules.has(ruleId)) {
				return Answer.error(Answer.RET_FAIL, "优惠券不存在");
			}
			catIds = rules.getAsJsonArray(ruleId);
		} else {
			catIds.add(String.valueOf(request.param("catId")));
		}
		List<JsonObject> covered = new ArrayList<JsonObject>();
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (Goods.onSale(goods) && catIds.contains(goods.get("catId"))
					&& (keyword == null || Goods.text(goods, "articleTitle").contains(keyword))) {
				covered.add(goods);
			}
		}
		if ("sellCount:desc".equals(request.param("order"))) {
			covered.sort(Comparator.comparingInt((JsonObject goods) -> goods.get("sales").getAsInt()).reversed());
		}
		JsonArray rows = new JsonArray();
		for (JsonObject goods : covered) {
			JsonObject row = new JsonObject();
			row.addProperty("articleId", Goods.text(goods, "articleId"));
			row.addProperty("articleTitle", Goods.text(goods, "articleTitle"));
			row.addProperty("rulePrefix", Goods.text(goods, "rulePrefix"));
			row.addProperty("ruleSuffix", Goods.text(goods, "ruleSuffix"));
			row.addProperty("price", Goods.text(goods, "price"));
			row.addProperty("mPrice", Goods.text(goods, "marketPrice"));
			row.addProperty("commissionValue", Goods.text(goods, "commission"));
			row.addProperty("picPath", request.origin + Goods.text(goods, "imgPath"));
			rows.add(row);
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "proList", rows, page, pageSize);
		return Answer.ok(answer);
	}
}
