// Part of the stand-in back end (see StandInServer): the community articles of the seed's
// "communityArticles" (id, tabId, type 1 = several pictures, title, content, createTime, images,
// goods, supportCount, commentCount, and "supporters": the user names that like it).
//  - phone method 1018 (ApiClient.getShopByLevel, read by CommunityListCallback): the articles of
//    tab "tabId", page "currentPage" of "pageSize", under "communityArticles" with currentPage and
//    totalPages; only the article itself (no goods, like or comment data). Unknown tab or bad page:
//    refused.
//  - phone method 1027 (ApiClient.getUsersByIds, read by CommunityGoodsCallback): for the article
//    ids in "ids" (comma separated) their id, goods, supportCount, commentCount and "support"
//    (whether "username" likes it), under "communityArticles".
//  - phone method 1028 (ApiClient.setSupport, read by SupportToggleCallback): user "username" likes
//    ("support" true) or stops liking article "id"; the count follows. Unknown user or article:
//    refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class CommunityArticles implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("1018".equals(request.method)) {
			return list(request);
		}
		if ("1027".equals(request.method)) {
			return info(request);
		}
		return support(request);
	}

	private static JsonArray articles(Request request) {
		return request.state.seed.getAsJsonArray("communityArticles");
	}

	private Answer list(Request request) {
		String tabId = request.param("tabId");
		boolean known = false;
		for (JsonElement tab : request.state.seed.getAsJsonArray("communityTabs")) {
			known |= tab.getAsJsonObject().get("id").getAsString().equals(tabId);
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (!known || page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray inTab = new JsonArray();
		for (JsonElement element : articles(request)) {
			JsonObject article = element.getAsJsonObject();
			if (article.get("tabId").getAsString().equals(tabId)) {
				JsonObject plain = new JsonObject();
				for (String key : new String[] { "id", "type", "title", "content", "createTime", "images" }) {
					if (article.has(key)) {
						plain.add(key, article.get(key).deepCopy());
					}
				}
				inTab.add(plain);
			}
		}
		JsonObject answer = new JsonObject();
		Paging.page(answer, "communityArticles", inTab, page, pageSize);
		return Answer.ok(answer);
	}

	private Answer info(Request request) {
		String ids = request.param("ids");
		String username = request.param("username");
		JsonArray found = new JsonArray();
		if (ids != null) {
			for (String id : ids.split(",")) {
				JsonObject article = find(request, id.trim());
				if (article == null) {
					continue;
				}
				JsonObject info = new JsonObject();
				info.add("id", article.get("id"));
				if (article.has("goods")) {
					info.add("goods", article.get("goods").deepCopy());
				}
				info.add("supportCount", article.get("supportCount"));
				info.add("commentCount", article.get("commentCount"));
				info.addProperty("support", username != null
						&& article.getAsJsonArray("supporters").contains(new JsonPrimitive(username)));
				found.add(info);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("communityArticles", found);
		return Answer.ok(answer);
	}

	private Answer support(Request request) {
		State.User user = request.user();
		JsonObject article = find(request, request.param("id"));
		if (user == null || article == null) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray supporters = article.getAsJsonArray("supporters");
		JsonPrimitive name = new JsonPrimitive(user.username);
		boolean support = "true".equals(request.param("support"));
		if (support && !supporters.contains(name)) {
			supporters.add(name);
		} else if (!support) {
			supporters.remove(name);
		}
		article.addProperty("supportCount", supporters.size());
		return Answer.ok(new JsonObject());
	}

	private static JsonObject find(Request request, String id) {
		if (id == null) {
			return null;
		}
		for (JsonElement element : articles(request)) {
			JsonObject article = element.getAsJsonObject();
			if (article.get("id").getAsString().equals(id)) {
				return article;
			}
		}
		return null;
	}
}
