// Part of the stand-in back end (see StandInServer): the scratch card (HomeGuaGuaActivity, read by
// GuaGuaHandler) of the user named by "username", from the seed's "guagua" (cost: the points one
// scratch takes, rule, prizes) and the user's "points" balance.
//  - 210 (ApiClient.getFeatureFlags): the page: userPoint, rule and prizeList (each a name).
//  - 211 (getRewardRecords): one scratch: takes the cost from the points and answers userPrize,
//    the prizes in turn (the user's scratch count picks one), and the userPoint left. Fewer points
//    than the cost: refused. A prize with a prizeType ("1" physical, "2" virtual) is kept in the
//    account's "awards" (historyId, objId, title, time, prizeType, status false: no address yet).
//  - 209 (getSignInRecords type "1", getInviteRecords type "2"): the user's awards of that
//    prizeType under "awardRecords", page "currentPage" of "limit", with totalCount.
//  - 212 (getConsumptionDetail): sends award "historyId" to the user's address "conId": the award
//    gets status true and the address's consignee (orderUser, orderMobiel, orderAddress) and
//    orderState. Unknown award or address: refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

class GuaGua implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject guagua = request.state.seed.getAsJsonObject("guagua");
		BigDecimal points = new BigDecimal(orZero(Orders.stringOf(user.balances, "points")));
		JsonObject answer = new JsonObject();
		if ("211".equals(request.method)) {
			BigDecimal cost = guagua.get("cost").getAsBigDecimal();
			if (points.compareTo(cost) < 0) {
				return Answer.error(Answer.RET_FAIL, "积分不足");
			}
			points = points.subtract(cost);
			user.balances.addProperty("points", points.toPlainString());
			int count = user.account.has("scratches") ? user.account.get("scratches").getAsInt() : 0;
			user.account.addProperty("scratches", count + 1);
			JsonArray prizes = guagua.getAsJsonArray("prizes");
			JsonObject prize = prizes.get(count % prizes.size()).getAsJsonObject();
			answer.add("userPrize", prize.get("name"));
			if (prize.has("prizeType")) {
				if (!user.account.has("awards")) {
					user.account.add("awards", new JsonArray());
				}
				JsonObject award = new JsonObject();
				award.addProperty("historyId", count + 1);
				award.addProperty("objId", prize.has("objId") ? prize.get("objId").getAsInt() : 0);
				award.add("title", prize.get("name"));
				award.addProperty("time", LocalDate.now().toString());
				award.add("prizeType", prize.get("prizeType"));
				award.addProperty("status", false);
				user.account.getAsJsonArray("awards").add(award);
			}
		} else if ("212".equals(request.method)) {
			JsonObject award = null;
			if (user.account.has("awards")) {
				for (JsonElement element : user.account.getAsJsonArray("awards")) {
					if (Orders.stringOf(element.getAsJsonObject(), "historyId").equals(request.param("historyId"))) {
						award = element.getAsJsonObject();
					}
				}
			}
			JsonObject address = null;
			for (JsonElement element : user.addresses) {
				if (Orders.stringOf(element.getAsJsonObject(), "id").equals(request.param("conId"))) {
					address = element.getAsJsonObject();
				}
			}
			if (award == null || address == null) {
				return Answer.error(Answer.RET_FAIL, "记录或地址不存在");
			}
			award.addProperty("status", true);
			award.add("orderUser", address.get("acceptName"));
			award.add("orderMobiel", address.get("mobilePhone"));
			award.addProperty("orderAddress", Orders.stringOf(address, "province") + Orders.stringOf(address, "city")
					+ Orders.stringOf(address, "area") + Orders.stringOf(address, "address"));
			award.addProperty("orderState", "待发货");
			return Answer.ok(answer);
		} else if ("209".equals(request.method)) {
			JsonArray awards = new JsonArray();
			if (user.account.has("awards")) {
				for (JsonElement award : user.account.getAsJsonArray("awards")) {
					if (Orders.stringOf(award.getAsJsonObject(), "prizeType").equals(request.param("type"))) {
						awards.add(award);
					}
				}
			}
			int page = Math.max(1, Paging.number(request, "currentPage"));
			Paging.page(answer, "awardRecords", awards, page, Math.max(1, Paging.number(request, "limit")));
			answer.addProperty("totalCount", awards.size());
			return Answer.ok(answer);
		} else {
			answer.add("rule", guagua.get("rule"));
			answer.add("prizeList", guagua.getAsJsonArray("prizes").deepCopy());
		}
		answer.addProperty("userPoint", points.toPlainString());
		return Answer.ok(answer);
	}

	private static String orZero(String value) {
		return value.isEmpty() ? "0" : value;
	}
}
