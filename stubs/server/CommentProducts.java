// Part of the stand-in back end (see StandInServer): 晒单返现, from the account's
// "commentProducts" of the user named by "username" (articleId, articleTitle, price, picPath,
// remarkId "-1" while not commented, needValue, and once commented fameValue, state, experience,
// msg).
//  - 130 (ApiClient.getProductPage): page "currentPage" ("pageSize" rows) under "productList".
//  - 184 (postArticleComment): comments goods "articleId" with "content": it gets a remarkId,
//    the content as experience, state "0" and msg 审核中 (under review, fame not yet given).
//    Goods not on the list, already commented, or still needing points (needValue > 0), and an
//    empty content, are refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CommentProducts implements MethodHandler {
	private int nextRemarkId = 9001;

	@Override
	public synchronized Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray products = user.account.has("commentProducts") ? user.account.getAsJsonArray("commentProducts")
				: new JsonArray();
		if ("130".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			JsonObject answer = new JsonObject();
			Paging.page(answer, "productList", products, page, pageSize);
			return Answer.ok(answer);
		}
		String content = request.param("content");
		if (content == null || content.trim().isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "请输入晒单内容");
		}
		for (JsonElement element : products) {
			JsonObject product = element.getAsJsonObject();
			if (!Orders.stringOf(product, "articleId").equals(request.param("articleId"))) {
				continue;
			}
			if (!"-1".equals(Orders.stringOf(product, "remarkId"))) {
				return Answer.error(Answer.RET_FAIL, "该商品已晒单");
			}
			if (product.has("needValue") && product.get("needValue").getAsInt() > 0) {
				return Answer.error(Answer.RET_FAIL, "名望值不足，不能晒单");
			}
			product.addProperty("remarkId", String.valueOf(nextRemarkId++));
			product.addProperty("experience", content);
			product.addProperty("fameValue", "0");
			product.addProperty("state", "0");
			product.addProperty("msg", "晒单审核中");
			return Answer.ok(new JsonObject());
		}
		return Answer.error(Answer.RET_FAIL, "没有可晒单的商品");
	}
}
