// Part of the stand-in back end (see StandInServer): the goods the member follows, the article
// ids in the user's account "follows" (made on first use).
//  - 138 (ApiClient.getCoupons, FollowListCallback): page "currentPage" of "pageSize" of the
//    followed goods of the seed's "goods" as proList (articleId, articleTitle, rulePrefix,
//    ruleSuffix, picPath, showPrice, point "0"), with currentPage and totalPages.
//  - 137 (setArticleVote, CancelFollowCallback): "type" "0" unfollows goods "articleId", "1"
//    follows it. Unknown goods, or unfollowing goods not followed: refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Follows implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if (!user.account.has("follows")) {
			user.account.add("follows", new JsonArray());
		}
		JsonArray follows = user.account.getAsJsonArray("follows");
		JsonObject answer = new JsonObject();
		if ("138".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			JsonArray rows = new JsonArray();
			for (JsonElement id : follows) {
				JsonObject goods = Goods.byId(request, id.getAsString());
				if (goods != null) {
					JsonObject row = new JsonObject();
					row.addProperty("articleId", Goods.text(goods, "articleId"));
					row.addProperty("articleTitle", Goods.text(goods, "articleTitle"));
					row.addProperty("rulePrefix", Goods.text(goods, "rulePrefix"));
					row.addProperty("ruleSuffix", Goods.text(goods, "ruleSuffix"));
					row.addProperty("picPath", Goods.text(goods, "imgPath"));
					row.addProperty("showPrice", Goods.text(goods, "price"));
					row.addProperty("point", "0");
					rows.add(row);
				}
			}
			Paging.page(answer, "proList", rows, page, pageSize);
			return Answer.ok(answer);
		}
		String articleId = request.param("articleId");
		if (Goods.byId(request, articleId) == null) {
			return Answer.error(Answer.RET_FAIL, "商品不存在");
		}
		for (int i = 0; i < follows.size(); i++) {
			if (follows.get(i).getAsString().equals(articleId)) {
				if ("1".equals(request.param("type"))) {
					return Answer.ok(answer);
				}
				follows.remove(i);
				return Answer.ok(answer);
			}
		}
		if (!"1".equals(request.param("type"))) {
			return Answer.error(Answer.RET_FAIL, "未关注该商品");
		}
		follows.add(articleId);
		return Answer.ok(answer);
	}
}
