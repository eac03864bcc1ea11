// Part of the stand-in back end (see StandInServer): the micro shop home, its customers, today's
// tasks and the order of the agent goods. All take the owner's "userId"; an unknown owner is
// refused.
//  - 963 (ApiClient.getUserCard, MicroShopHomePageActivity): the owner's shop card from the
//    account (shopId, userLevelId, wxName, headImgUrl, the three amounts, ...) at the top level.
//  - 964 (ApiClient.getUserPage, CustomerListingActivity): the seed's "customers" of the owner,
//    sorted by "type" (0 last purchase time, 1 trade total) in "orderBy" (0 rising, 1 falling),
//    page "currentPage" of "pageSize" under "listInfos", with type and orderBy echoed.
//  - 965 (ApiClient.getCustomerPage, CustomerDetailActivity): the sale orders (seed "saleOrders")
//    of customer "customerId", paged under "list". Another owner's or an unknown customer is
//    refused.
//  - 955 (ApiClient.getUserRewardHistory, TodayTaskListActivity): the owner's activity tasks (seed
//    "activityRewards"), paged under "activityList".
//  - 961 (ApiClient.getUserInformation, MicroShopSortActivity): the owner's agent goods (seed
//    "agentGoods") in their saved order under "agentGoodList".
//  - 962 (ApiClient.getProductsByUser, MicroShopSortActivity): "products", a JSON array of
//    {"id","sort"}, saves the new order; it must name each of the owner's goods once.
//  - 1038 (ApiClient.getMessagePage, MemberMessageActivity): the account's "messages" of user
//    "username", newest first, paged under "messages".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MicroShop implements MethodHandler {
	private static final String[] CARD = { "shopId", "userLevelId", "headImgUrl", "wxName", "time", "taskTime",
			"canBeWithdrawalAmount", "transactionAmount", "withdrawalAmount", "suctionGoldGrade", "promotionText" };

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "请先登录");
		}
		String userId = request.param("userId");
		JsonObject answer = new JsonObject();
		int page = Paging.number(request, "currentPage");
		int pageSize = Paging.number(request, "pageSize");
		if ("1038".equals(request.method)) {
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			List<JsonObject> messages = new ArrayList<JsonObject>();
			if (user.account.has("messages")) {
				for (JsonElement message : user.account.getAsJsonArray("messages")) {
					messages.add(message.getAsJsonObject());
				}
			}
			Collections.sort(messages, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
				}
			});
			JsonArray list = new JsonArray();
			for (JsonObject message : messages) {
				list.add(message);
			}
			Paging.page(answer, "messages", list, page, pageSize);
			return Answer.ok(answer);
		}
		if ("963".equals(request.method)) {
			for (String key : CARD) {
				if (user.account.has(key)) {
					answer.add(key, user.account.get(key).deepCopy());
				}
			}
			return Answer.ok(answer);
		}
		if ("961".equals(request.method)) {
			answer.add("agentGoodList", ownerList(request, "agentGoods", userId).deepCopy());
			return Answer.ok(answer);
		}
		if ("962".equals(request.method)) {
			return saveOrder(request, userId);
		}
		if (page < 0 || pageSize < 0) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		if ("955".equals(request.method)) {
			Paging.page(answer, "activityList", ownerList(request, "activityRewards", userId), page, pageSize);
			return Answer.ok(answer);
		}
		if ("965".equals(request.method)) {
			JsonObject customer = null;
			for (JsonElement element : ownerList(request, "customers", userId)) {
				if (element.getAsJsonObject().get("id").getAsString().equals(request.param("customerId"))) {
					customer = element.getAsJsonObject();
				}
			}
			if (customer == null) {
				return Answer.error(Answer.RET_FAIL, "客户不存在");
			}
			JsonArray orders = new JsonArray();
			for (JsonElement code : customer.getAsJsonArray("orders")) {
				for (JsonElement order : request.state.seed.getAsJsonArray("saleOrders")) {
					if (order.getAsJsonObject().get("orderCode").equals(code)) {
						JsonObject copy = order.getAsJsonObject().deepCopy();
						copy.remove("userId");
						orders.add(copy);
					}
				}
			}
			Paging.page(answer, "list", orders, page, pageSize);
			return Answer.ok(answer);
		}
		// 964
		final int type;
		final int orderBy;
		try {
			type = Integer.parseInt(request.param("type"));
			orderBy = Integer.parseInt(request.param("orderBy"));
		} catch (NumberFormatException e) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		if ((type != 0 && type != 1) || (orderBy != 0 && orderBy != 1)) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		List<JsonObject> customers = new ArrayList<JsonObject>();
		for (JsonElement element : ownerList(request, "customers", userId)) {
			JsonObject copy = element.getAsJsonObject().deepCopy();
			copy.remove("orders");
			customers.add(copy);
		}
		Comparator<JsonObject> order = new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				String key = type == 0 ? "lastPurchaseTime" : "tradeTotalAmount";
				return Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
			}
		};
		Collections.sort(customers, orderBy == 0 ? order : Collections.reverseOrder(order));
		JsonArray list = new JsonArray();
		for (JsonObject customer : customers) {
			list.add(customer);
		}
		Paging.page(answer, "listInfos", list, page, pageSize);
		answer.addProperty("type", type);
		answer.addProperty("orderBy", orderBy);
		return Answer.ok(answer);
	}

	private static Answer saveOrder(Request request, String userId) {
		JsonArray goods = ownerList(request, "agentGoods", userId);
		JsonArray sorted = new JsonArray();
		try {
			JsonArray products = JsonParser.parseString(String.valueOf(request.param("products"))).getAsJsonArray();
			JsonObject[] slots = new JsonObject[goods.size()];
			for (JsonElement element : products) {
				JsonObject product = element.getAsJsonObject();
				int sort = product.get("sort").getAsInt();
				JsonObject good = null;
				for (JsonElement candidate : goods) {
					if (candidate.getAsJsonObject().get("id").getAsString().equals(product.get("id").getAsString())) {
						good = candidate.getAsJsonObject();
					}
				}
				if (good == null || sort < 0 || sort >= slots.length || slots[sort] != null) {
					return Answer.error(Answer.RET_FAIL, "排序有误");
				}
				slots[sort] = good;
			}
			for (JsonObject slot : slots) {
				if (slot == null) {
					return Answer.error(Answer.RET_FAIL, "排序有误");
				}
				sorted.add(slot);
			}
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "排序有误");
		}
		request.state.seed.getAsJsonObject("agentGoods").add(userId, sorted);
		return Answer.ok(new JsonObject());
	}

	/** The seed's per-owner list under key, empty when the owner has none. */
	private static JsonArray ownerList(Request request, String key, String userId) {
		JsonObject all = request.state.seed.getAsJsonObject(key);
		return all != null && all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
	}
}
