// Part of the stand-in back end (see StandInServer): method 186 (ApiClient.getArticleLikes,
// PerformanceListActivity / PerformanceListNewActivity), the performance log of the member whose
// user id (or user name) the "username" parameter carries: the account's "performances"
// (aliasCode, actionTime, amount, directionContent, stateContent), page "currentPage" of 10 under
// "saleAccountList" with totalPages. Unknown user or bad page: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Performances implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			String id = request.param("username");
			for (State.User other : request.state.users.values()) {
				if (id != null && id.equals(Orders.stringOf(other.account, "userId"))) {
					user = other;
				}
			}
		}
		int page = Paging.number(request, "currentPage");
		if (user == null || page < 0) {
			return Answer.error(Answer.RET_FAIL, user == null ? "用户不存在" : "参数错误");
		}
		JsonArray performances = user.account.has("performances")
				? user.account.getAsJsonArray("performances") : new JsonArray();
		JsonObject answer = new JsonObject();
		Paging.page(answer, "saleAccountList", performances, page, 10);
		return Answer.ok(answer);
	}
}
