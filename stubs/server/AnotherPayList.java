// Part of the stand-in back end (see StandInServer): phone method 989 (ApiClient.getAccountRecords,
// OrderAnotherPayActivity): page "currentPage" of "pageSize" of the requests other members made
// for user "userId" to pay their orders, the user's "anotherPays" in the account (anotherId,
// aliasCode, applyName, needPay, createTime, payState 300 unpaid / 330 paid), as anotherPayList
// with currentPage and totalPages. Unknown user or bad page: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AnotherPayList implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = null;
		for (State.User one : request.state.users.values()) {
			if (Orders.stringOf(one.account, "userId").equals(request.param("userId"))) {
				user = one;
			}
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (user == null || page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray list = user.account.has("anotherPays") ? user.account.getAsJsonArray("anotherPays") : new JsonArray();
		JsonObject answer = new JsonObject();
		Paging.page(answer, "anotherPayList", list, page, pageSize);
		return Answer.ok(answer);
	}
}
