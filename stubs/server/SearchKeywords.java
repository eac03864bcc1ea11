// Part of the stand-in back end (see StandInServer): phone method 812 (ApiClient.searchUserKeyword,
// read by SearchHistoryHandler), the keywords that hold the typed "keyword": the seed's
// "hotKeywords" first, then the titles of the goods on sale, each once, under "keywords". A user
// ("userId") that is not known or an empty keyword is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.Set;

class SearchKeywords implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String keyword = request.param("keyword");
		if (keyword == null || keyword.trim().isEmpty() || !knownUser(request, request.param("userId"))) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		keyword = keyword.trim();
		Set<String> keywords = new LinkedHashSet<String>();
		JsonArray hot = request.state.seed.getAsJsonArray("hotKeywords");
		if (hot != null) {
			for (JsonElement word : hot) {
				if (word.getAsString().contains(keyword)) {
					keywords.add(word.getAsString());
				}
			}
		}
		for (JsonElement element : Goods.all(request)) {
			JsonObject goods = element.getAsJsonObject();
			if (Goods.onSale(goods) && Goods.text(goods, "articleTitle").contains(keyword)) {
				keywords.add(Goods.text(goods, "articleTitle"));
			}
		}
		JsonArray list = new JsonArray();
		for (String word : keywords) {
			list.add(new JsonPrimitive(word));
		}
		JsonObject answer = new JsonObject();
		answer.add("keywords", list);
		return Answer.ok(answer);
	}

	private static boolean knownUser(Request request, String userId) {
		for (State.User user : request.state.users.values()) {
			if (Goods.text(user.account, "userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}
}
