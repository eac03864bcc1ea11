// Part of the stand-in back end (see StandInServer): phone method 1011 (ApiClient.getBrowseHistory,
// read by SearchResultActivity's RecommendResultCallback when a search finds nothing), goods
// recommended from the goods the user browsed ("browseIds", comma separated article ids): the
// other goods on sale of the same categories, else (nothing browsed, or nothing beside it) the
// best sold goods on sale, at most PAGE_SIZE. Answered as a search page (see SearchGoods):
// "condition" {page 1} and "products".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RecommendGoods implements MethodHandler {
	static final int PAGE_SIZE = 10;

	@Override
	public Answer handle(Request request) {
		Set<String> browsed = new HashSet<String>();
		Set<String> categories = new HashSet<String>();
		String browseIds = request.param("browseIds");
		if (browseIds != null) {
			for (String id : browseIds.split(",")) {
				JsonObject goods = Goods.byId(request, id);
				if (goods != null) {
					browsed.add(Goods.text(goods, "articleId"));
					categories.add(Goods.text(goods, "catId"));
				}
			}
		}
		List<JsonObject> related = new ArrayList<JsonObject>();
		List<JsonObject> onSale = new ArrayList<JsonObject>();
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (!Goods.onSale(goods)) {
				continue;
			}
			onSale.add(goods);
			if (categories.contains(Goods.text(goods, "catId")) && !browsed.contains(Goods.text(goods, "articleId"))) {
				related.add(goods);
			}
		}
		List<JsonObject> chosen = related;
		if (chosen.isEmpty()) {
			onSale.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
			chosen = onSale;
		}
		JsonArray products = new JsonArray();
		for (int i = 0; i < chosen.size() && i < PAGE_SIZE; i++) {
			products.add(Goods.searchRow(chosen.get(i)));
		}
		JsonObject answer = new JsonObject();
		JsonObject condition = new JsonObject();
		condition.addProperty("page", 1);
		answer.add("condition", condition);
		answer.add("products", products);
		return Answer.ok(answer);
	}
}
