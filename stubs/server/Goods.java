// Part of the stand-in back end (see StandInServer): the shop's goods, the seed's "goods" array
// (articleId, articleTitle, price, marketPrice, imgPath, catId, brand, attrs {name: value}, sales,
// buyAmount = stock, pubshType "1" on sale / "0" taken off the shelf, rulePrefix, ruleSuffix), and
// the shapes the goods lists of the app read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Goods {
	private Goods() {
	}

	static JsonArray all(Request request) {
		JsonArray goods = request.state.seed.getAsJsonArray("goods");
		return goods == null ? new JsonArray() : goods;
	}

	/** The goods with that article id, or null. */
	static JsonObject byId(Request request, String articleId) {
		if (articleId == null) {
			return null;
		}
		for (JsonElement element : all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (goods.get("articleId").getAsString().equals(articleId.trim())) {
				return goods;
			}
		}
		return null;
	}

	static boolean onSale(JsonObject goods) {
		return "1".equals(text(goods, "pubshType"));
	}

	static String text(JsonObject goods, String key) {
		return goods.has(key) && !goods.get(key).isJsonNull() ? goods.get(key).getAsString() : "";
	}

	/**
	 * A goods row of the goods lists (GoodsListBean's proList): articleId, articleTitle, rule
	 * prefix and suffix, price, mPrice, commissionValue and picPath (on the server's address).
	 */
	static JsonObject listRow(Request request, JsonObject goods) {
		JsonObject row = new JsonObject();
		row.addProperty("articleId", text(goods, "articleId"));
		row.addProperty("articleTitle", text(goods, "articleTitle"));
		row.addProperty("rulePrefix", text(goods, "rulePrefix"));
		row.addProperty("ruleSuffix", text(goods, "ruleSuffix"));
		row.addProperty("price", text(goods, "price"));
		row.addProperty("mPrice", text(goods, "marketPrice"));
		row.addProperty("commissionValue", text(goods, "commission"));
		row.addProperty("picPath", request.origin + text(goods, "imgPath"));
		return row;
	}

	/**
	 * A goods row of the search lists (SearchResultBean.SearchGoodBean): articleId, title, rule
	 * prefix and suffix, imgPath, rightIcon, marketPrice and price {name, value, commissionValue}.
	 */
	static JsonObject searchRow(JsonObject goods) {
		JsonObject row = new JsonObject();
		row.addProperty("articleId", goods.get("articleId").getAsInt());
		row.addProperty("title", text(goods, "articleTitle"));
		row.addProperty("rulePrefix", text(goods, "rulePrefix"));
		row.addProperty("ruleSuffix", text(goods, "ruleSuffix"));
		row.addProperty("imgPath", text(goods, "imgPath"));
		row.addProperty("rightIcon", "");
		row.addProperty("marketPrice", text(goods, "marketPrice"));
		JsonObject price = new JsonObject();
		price.addProperty("name", "售价");
		price.addProperty("value", text(goods, "price"));
		price.addProperty("commissionValue", text(goods, "commission"));
		row.add("price", price);
		return row;
	}
}
