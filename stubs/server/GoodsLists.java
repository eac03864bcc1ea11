// Part of the stand-in back end (see StandInServer): the goods lists of a category or a coupon rule.
// Phone method 124 (ApiClient.searchProductsByCategory, read by CategoryGoodsListActivity's
// CategoryGoodsListHandler and SearchActivity's SearchResultHandler): the goods on sale of category
// "catId" when given (not "0") whose title holds "keyword" when given; method 825 (ApiClient
// .getRuleList, read by CouponGoodsListActivity's CouponHandler): the goods on sale that the coupon
// rule "ruleId" covers (the seed's "couponRules": rule id -> category ids). The values picked on
// GoodsFiltrationActivity come in the address before "app/phone" ("&names=k1,k2,&k1=v1&k2=v2&",
// see Dispatcher): key "brand" the goods' brand, any other key an attribute of its "attrs"; "不限"
// picks any. Most sold first when "order" is "sellCount:desc", page "currentPage" of "pageSize",
// as proList (Goods.listRow) with currentPage and totalPages. An unknown rule is refused.
//  - 123 (ApiClient.requestFiltration, read by GoodsFiltrationActivity's FiltrationHandler): what
//    can be picked among the goods that "catId", "keyword" or "ruleId" select, as 124 and 825 do:
//    type 0 and categories [{categoryId ("brand" or the attribute), categoryName (品牌 or the
//    attribute), categoryValues}].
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
		if (!"123".equals(request.method) && (page < 0 || pageSize < 0)) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray catIds = null;
		String keyword = request.param("keyword");
		String ruleId = request.param("ruleId");
		if ("825".equals(request.method) || ruleId != null) {
			JsonObject rules = request.state.seed.has("couponRules") ? request.state.seed.getAsJsonObject("couponRules") : new JsonObject();
			if (ruleId == null || !rules.has(ruleId)) {
				return Answer.error(Answer.RET_FAIL, "优惠券不存在");
			}
			catIds = rules.getAsJsonArray(ruleId);
		} else if (request.param("catId") != null && !"0".equals(request.param("catId"))) {
			catIds = new JsonArray();
			catIds.add(request.param("catId"));
		}
		List<JsonObject> covered = new ArrayList<JsonObject>();
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (Goods.onSale(goods) && (catIds == null || catIds.contains(goods.get("catId")))
					&& (keyword == null || Goods.text(goods, "articleTitle").contains(keyword))
					&& ("123".equals(request.method) || picked(request, goods))) {
				covered.add(goods);
			}
		}
		JsonObject answer = new JsonObject();
		if ("123".equals(request.method)) {
			answer.addProperty("type", 0);
			answer.add("categories", SearchGoods.filterAttrs(covered, "categoryId", "categoryName", "categoryValues"));
			return Answer.ok(answer);
		}
		if ("sellCount:desc".equals(request.param("order"))) {
			covered.sort(Comparator.comparingInt((JsonObject goods) -> goods.get("sales").getAsInt()).reversed());
		}
		JsonArray rows = new JsonArray();
		for (JsonObject goods : covered) {
			rows.add(Goods.listRow(request, goods));
		}
		Paging.page(answer, "proList", rows, page, pageSize);
		return Answer.ok(answer);
	}

	/** Does the goods have every value picked under "names"? */
	private static boolean picked(Request request, JsonObject goods) {
		String names = request.param("names");
		JsonObject attrs = goods.has("attrs") ? goods.getAsJsonObject("attrs") : new JsonObject();
		for (String name : names == null ? new String[0] : names.split(",")) {
			String value = request.param(name);
			String own = "brand".equals(name) ? Goods.text(goods, "brand") : Goods.text(attrs, name);
			if (value != null && !"不限".equals(value) && !value.equals(own)) {
				return false;
			}
		}
		return true;
	}
}
