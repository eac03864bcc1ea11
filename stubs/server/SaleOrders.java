// Part of the stand-in back end (see StandInServer): the micro shop's sale orders, the seed's
// "saleOrders" array (orderCode, userId = the shop owner, activityCode = the activity task it
// counts for, orderState, createTime, wxName = the buyer, totalAmount, reward, rewardState
// "1" while the reward is still in transaction, goodsList with goodsImgUrl, describe, price,
// amount), and the seed's "activityRewards" (userId -> activity tasks with activityCode,
// activityDescribe, activityTime, activityReward, finishCount). All take the owner's "userId";
// an unknown owner is refused.
//  - 950 (ApiClient.getUserOrderList, SaleOrderCallback): the owner's orders, page "currentPage"
//    of "pageSize", under "saleOrders"; "orderType" 0 is all orders, any other value the orders
//    whose orderStateType equals it.
//  - 951 (ApiClient.getAliasCodeInfo, SaleOrderDetailCallback): the owner's order "aliasCode", its
//    fields at the top level. Another owner's or an unknown code is refused.
//  - 953 (ApiClient.getUserRewardPage, SaleRewardFragment): the owner's orders whose reward is in
//    transaction, paged under "saleOrders".
//  - 954 (ApiClient.getUserRewardDetails, SaleRewardFragment): the owner's activity rewards, paged
//    under "activityList".
//  - 956 (ApiClient.getActivityUserPage, SaleActivityOrderActivity): the owner's orders of activity
//    "activityId", paged under "saleOrders".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SaleOrders implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		String userId = request.param("userId");
		if (!knownUserId(request, userId)) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		if ("951".equals(request.method)) {
			String code = request.param("aliasCode");
			for (JsonObject order : orders(request, userId)) {
				if (order.get("orderCode").getAsString().equals(code)) {
					return Answer.ok(plain(order));
				}
			}
			return Answer.error(Answer.RET_FAIL, "订单不存在");
		}
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonObject answer = new JsonObject();
		if ("954".equals(request.method)) {
			JsonObject rewards = request.state.seed.getAsJsonObject("activityRewards");
			JsonArray list = rewards != null && rewards.has(userId) ? rewards.getAsJsonArray(userId) : new JsonArray();
			Paging.page(answer, "activityList", list, page, pageSize);
			return Answer.ok(answer);
		}
		String orderType = request.param("orderType");
		String activityId = request.param("activityId");
		if ("956".equals(request.method) && activityId == null) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonArray chosen = new JsonArray();
		for (JsonObject order : orders(request, userId)) {
			boolean keep;
			if ("950".equals(request.method)) {
				keep = orderType == null || "0".equals(orderType) || orderType.equals(text(order, "orderStateType"));
			} else if ("953".equals(request.method)) {
				keep = "1".equals(text(order, "rewardState"));
			} else {
				keep = activityId.equals(text(order, "activityCode"));
			}
			if (keep) {
				chosen.add(plain(order));
			}
		}
		Paging.page(answer, "saleOrders", chosen, page, pageSize);
		return Answer.ok(answer);
	}

	static boolean knownUserId(Request request, String userId) {
		if (userId == null) {
			return false;
		}
		for (State.User user : request.state.users.values()) {
			if (user.account.has("userId") && user.account.get("userId").getAsString().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static java.util.List<JsonObject> orders(Request request, String userId) {
		java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		JsonArray all = request.state.seed.getAsJsonArray("saleOrders");
		if (all != null) {
			for (JsonElement element : all) {
				JsonObject order = element.getAsJsonObject();
				if (userId.equals(text(order, "userId"))) {
					list.add(order);
				}
			}
		}
		return list;
	}

	/** The order as the app reads it, without the owner. */
	private static JsonObject plain(JsonObject order) {
		JsonObject copy = order.deepCopy();
		copy.remove("userId");
		return copy;
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}
}
