// Part of the stand-in back end (see StandInServer): 推荐有礼 (method 113, ApiClient.getFameList)
// of the user named by "username": "fameType" "1" pages the account's "recommends" (loginName,
// recommendDate, recommendStatus, recommendFames, recommendPoints) under "recommends", "0" its
// "shares" (shareContent, shareDate, shareStatus, shareFames, sharePoints) under "shares"; page
// "currentPage" of "pageSize" rows. Either way the answer carries the totals of both lists:
// recommendCount (the number of recommends), recommendFames / recommendPoints and shareFames /
// sharePoints (the sums of their rewards).
// Unknown user, a bad page or type: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RecommendRecords implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		String type = request.param("fameType");
		if (page < 0 || pageSize < 0 || !("0".equals(type) || "1".equals(type))) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray recommends = list(user, "recommends");
		JsonArray shares = list(user, "shares");
		JsonObject answer = new JsonObject();
		answer.addProperty("recommendCount", String.valueOf(recommends.size()));
		answer.addProperty("recommendFames", String.valueOf(sum(recommends, "recommendFames")));
		answer.addProperty("recommendPoints", String.valueOf(sum(recommends, "recommendPoints")));
		answer.addProperty("shareFames", String.valueOf(sum(shares, "shareFames")));
		answer.addProperty("sharePoints", String.valueOf(sum(shares, "sharePoints")));
		if ("1".equals(type)) {
			Paging.page(answer, "recommends", recommends, page, pageSize);
		} else {
			Paging.page(answer, "shares", shares, page, pageSize);
		}
		return Answer.ok(answer);
	}

	private static JsonArray list(State.User user, String key) {
		return user.account.has(key) ? user.account.getAsJsonArray(key) : new JsonArray();
	}

	private static int sum(JsonArray rows, String key) {
		int total = 0;
		for (JsonElement row : rows) {
			total += Integer.parseInt(Orders.stringOf(row.getAsJsonObject(), key));
		}
		return total;
	}
}
