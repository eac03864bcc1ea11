// Part of the stand-in back end (see StandInServer): phone method 1010 (ApiClient
// .searchProductsFilter, read by SearchResultActivity's SearchResultCallback), the goods on sale
// whose title holds "keyword" (all of them when it is empty), of category "categoryId" when given,
// of one of the brands in "brandIds" and with every "name:value" of "attrs" (both comma
// separated), sorted by "sort" ("sales": most sold first, "price": cheapest first, else as in the
// seed), page "page" of "pageSize". Answer: "sid" (the search's id), "condition" {page},
// "filterAttrs" (the brands, key "brand", and each attribute with its values among the goods
// matching the keyword) and "products" (see Goods.searchRow); a page past the end is empty. A bad
// page is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SearchGoods implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		int page = Paging.number(request, "page");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "页码错误");
		}
		String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
		String categoryId = request.param("categoryId");
		Set<String> brands = split(request.param("brandIds"));
		Set<String> attrs = split(request.param("attrs"));

		List<JsonObject> byKeyword = new ArrayList<JsonObject>();
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (Goods.onSale(goods) && Goods.text(goods, "articleTitle").contains(keyword)
					&& (categoryId == null || categoryId.equals(Goods.text(goods, "catId")))) {
				byKeyword.add(goods);
			}
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject goods : byKeyword) {
			if ((brands.isEmpty() || brands.contains(Goods.text(goods, "brand"))) && hasAll(goods, attrs)) {
				found.add(goods);
			}
		}
		final String sort = request.param("sort");
		if ("sales".equals(sort)) {
			found.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
		} else if ("price".equals(sort)) {
			found.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()));
		}
		JsonArray rows = new JsonArray();
		for (JsonObject goods : found) {
			rows.add(Goods.searchRow(goods));
		}

		JsonObject answer = new JsonObject();
		answer.addProperty("sid", Integer.toHexString((keyword + "|" + brands + "|" + attrs + "|" + sort).hashCode()));
		JsonObject condition = new JsonObject();
		condition.addProperty("page", page);
		answer.add("condition", condition);
		answer.add("filterAttrs", filterAttrs(byKeyword, "key", "name", "values"));
		Paging.page(answer, "products", rows, page, pageSize);
		answer.remove("currentPage");
		answer.remove("totalPages");
		return Answer.ok(answer);
	}

	private static Set<String> split(String list) {
		Set<String> values = new LinkedHashSet<String>();
		if (list != null) {
			for (String value : list.split(",")) {
				if (!value.trim().isEmpty()) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	private static boolean hasAll(JsonObject goods, Set<String> attrs) {
		JsonObject own = goods.has("attrs") ? goods.getAsJsonObject("attrs") : new JsonObject();
		for (String attr : attrs) {
			int colon = attr.indexOf(':');
			String name = colon < 0 ? attr : attr.substring(0, colon);
			String value = colon < 0 ? "" : attr.substring(colon + 1);
			if (!own.has(name) || !own.get(name).getAsString().equals(value)) {
				return false;
			}
		}
		return true;
	}

	/** The brands (key "brand", name 品牌) and each attribute with its values, under the given field names. */
	static JsonArray filterAttrs(List<JsonObject> goodsList, String keyField, String nameField, String valuesField) {
		Map<String, Set<String>> values = new LinkedHashMap<String, Set<String>>();
		values.put("brand", new LinkedHashSet<String>());
		for (JsonObject goods : goodsList) {
			values.get("brand").add(Goods.text(goods, "brand"));
			if (goods.has("attrs")) {
				for (Map.Entry<String, JsonElement> attr : goods.getAsJsonObject("attrs").entrySet()) {
					if (!values.containsKey(attr.getKey())) {
						values.put(attr.getKey(), new LinkedHashSet<String>());
					}
					values.get(attr.getKey()).add(attr.getValue().getAsString());
				}
			}
		}
		JsonArray filterAttrs = new JsonArray();
		for (Map.Entry<String, Set<String>> entry : values.entrySet()) {
			if (entry.getValue().isEmpty()) {
				continue;
			}
			JsonObject filterAttr = new JsonObject();
			filterAttr.addProperty(keyField, entry.getKey());
			filterAttr.addProperty(nameField, "brand".equals(entry.getKey()) ? "品牌" : entry.getKey());
			JsonArray list = new JsonArray();
			for (String value : entry.getValue()) {
				list.add(new JsonPrimitive(value));
			}
			filterAttr.add(valuesField, list);
			filterAttrs.add(filterAttr);
		}
		return filterAttrs;
	}
}
