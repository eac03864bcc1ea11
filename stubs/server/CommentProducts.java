// Part of the stand-in back end (see StandInServer): 晒单返现, from the account's
// "commentProducts" of the user named by "username" (articleId, articleTitle, price, picPath,
// remarkId "-1" while not commented, needValue, and once commented fameValue, state, experience,
// msg).
//  - 130 (ApiClient.getProductPage): page "currentPage" ("pageSize" rows) under "productList".
//  - 184 (postArticleComment): comments goods "articleId" with "content": it gets a remarkId,
//    the content as experience, state "0" and msg 审核中 (under review, fame not yet given).
//    Goods not on the list, already commented, or still needing points (needValue > 0), and an
//    empty content, are refused.
//  - 184 whose "username" is a user's id (the goods consult screen, GoodsConsultActivity, sends
//    the signed-in user's id there): a question on goods "articleId", kept with its "content" under
//    the account's "consults"; an empty question is refused.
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
		if (user == null && "184".equals(request.method)) {
			return consult(request);
		}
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

	/** 184 from the goods consult screen: "username" holds the user's id. */
	private static Answer consult(Request request) {
		for (State.User user : request.state.users.values()) {
			if (Orders.stringOf(user.account, "userId").equals(request.param("username"))) {
				if (request.param("content") == null || request.param("articleId") == null) {
					return Answer.error(Answer.RET_FAIL, "请输入要咨询的问题");
				}
				if (!user.account.has("consults")) {
					user.account.add("consults", new JsonArray());
				}
				JsonObject consult = new JsonObject();
				consult.addProperty("articleId", request.param("articleId"));
				consult.addProperty("content", request.param("content"));
				user.account.getAsJsonArray("consults").add(consult);
				JsonObject answer = new JsonObject();
				answer.addProperty("msg", "请等待客服回复");
				return Answer.ok(answer);
			}
		}
		return Answer.error(Answer.RET_FAIL, "用户不存在");
	}
}
