// Part of the stand-in back end (see StandInServer): 一元购, the one-yuan lottery, from the seed's
// "cloudMall": "categories" (target, outerName, imgUrl, targetId = column id), "hotList" (six
// adverts), and "movements", the rounds (movementId, objId = the goods, issue, columnId, title,
// price in yuan = number of one-yuan shares, picPath, state "ing" / "countTime" / "complete",
// countTime ms, enddatetime, luckCode, winner (user name), winnerImg, "buys" [{username, count,
// createDatetime}], and for a won round "status" (address sent) and its order: aliascode,
// orderState, orderCreateTime and the address).
//  - 601 (ApiClient.getYygHomeData): categoryList, hotList, and the first three rounds as
//    movementList {targetId, title, picPath, luckCode, countTime}.
//  - 602 (getColumnCommends): the open rounds of column "columnId", page "currentPage" (10) as
//    "list" with currentPage and totalPages.
//  - 603 (getMovementList): the rounds drawn or being drawn as "list" (buyNum: "username"'s).
//  - 604 (getMovementDetail): round "movementId", or the latest round of goods "objId": shares
//    joined and remaining, pictures, the winner (awardInfo) and the goods' previous round
//    (lastInfo).
//  - 605 (buyMovement): "amount" shares (1..remaining) of open round "movementId", paid by e-money
//    ("payMode" 1; 10 shares or more need "pay_pwd", the MD5 of the pay password) or points
//    ("payMode" 2), one yuan or one point a share; the balance must cover them. The buyer whose
//    share is drawn wins the round when its last share goes. Answers the movementId.
//  - 606 (getMovementState): "state" 0: the rounds the user bought into (buyNum); 1: the rounds
//    the user won.
//  - 607 (joinMovement): sends a won round ("movementId") to the user's address "conId".
// Unknown user, round, address or other bad input: refused with the reason.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class CloudMall implements MethodHandler {
	/** The first luck code of a round; share i (from 0) has code FIRST_CODE + i. */
	private static final int FIRST_CODE = 10000001;

	@Override
	public Answer handle(Request request) {
		JsonObject mall = request.state.seed.getAsJsonObject("cloudMall");
		JsonArray movements = mall.getAsJsonArray("movements");
		JsonObject answer = new JsonObject();
		switch (request.method) {
		case "601": {
			answer.add("categoryList", mall.get("categories").deepCopy());
			answer.add("hotList", mall.get("hotList").deepCopy());
			JsonArray adverts = new JsonArray();
			for (int i = 0; i < 3 && i < movements.size(); i++) {
				JsonObject round = movements.get(i).getAsJsonObject();
				JsonObject advert = new JsonObject();
				advert.add("targetId", round.get("movementId"));
				advert.add("title", round.get("title"));
				advert.add("picPath", round.get("picPath"));
				advert.addProperty("luckCode", Orders.stringOf(round, "luckCode"));
				advert.addProperty("countTime", countTime(round));
				adverts.add(advert);
			}
			answer.add("movementList", adverts);
			return Answer.ok(answer);
		}
		case "602": {
			int page = Paging.number(request, "currentPage");
			if (page < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			JsonArray list = new JsonArray();
			for (JsonElement element : movements) {
				JsonObject round = element.getAsJsonObject();
				if ("ing".equals(Orders.stringOf(round, "state"))
						&& Orders.stringOf(round, "columnId").equals(request.param("columnId"))) {
					JsonObject row = new JsonObject();
					row.add("title", round.get("title"));
					row.add("price", round.get("price"));
					row.add("objId", round.get("objId"));
					row.addProperty("movementId", Orders.stringOf(round, "movementId"));
					row.addProperty("joinamount", joined(round));
					row.addProperty("remainingamount", round.get("price").getAsInt() - joined(round));
					row.add("pic", round.get("picPath"));
					row.add("picThumb", round.get("picPath"));
					list.add(row);
				}
			}
			Paging.page(answer, "list", list, page, 10);
			return Answer.ok(answer);
		}
		case "603": {
			JsonArray list = new JsonArray();
			for (JsonElement element : movements) {
				JsonObject round = element.getAsJsonObject();
				if (!"ing".equals(Orders.stringOf(round, "state"))) {
					list.add(history(round, request.param("username")));
				}
			}
			answer.add("list", list);
			return Answer.ok(answer);
		}
		case "604": {
			JsonObject round = null;
			for (JsonElement element : movements) {
				JsonObject candidate = element.getAsJsonObject();
				if (Orders.stringOf(candidate, "movementId").equals(request.param("movementId"))
						|| request.param("movementId") == null
						&& Orders.stringOf(candidate, "objId").equals(request.param("objId"))
						&& (round == null || candidate.get("issue").getAsInt() > round.get("issue").getAsInt())) {
					round = candidate;
				}
			}
			if (round == null) {
				return Answer.error(Answer.RET_FAIL, "商品不存在");
			}
			return Answer.ok(details(round, movements));
		}
		default:
			break;
		}
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("606".equals(request.method)) {
			boolean won = "1".equals(request.param("state"));
			JsonArray list = new JsonArray();
			for (JsonElement element : movements) {
				JsonObject round = element.getAsJsonObject();
				if (won ? user.username.equals(Orders.stringOf(round, "winner")) : bought(round, user.username) > 0) {
					list.add(history(round, user.username));
				}
			}
			answer.add("list", list);
			return Answer.ok(answer);
		}
		JsonObject round = null;
		for (JsonElement element : movements) {
			if (Orders.stringOf(element.getAsJsonObject(), "movementId").equals(request.param("movementId"))) {
				round = element.getAsJsonObject();
			}
		}
		if (round == null) {
			return Answer.error(Answer.RET_FAIL, "活动不存在");
		}
		if ("607".equals(request.method)) {
			if (!user.username.equals(Orders.stringOf(round, "winner")) || round.has("status")) {
				return Answer.error(Answer.RET_FAIL, "该商品不能填写收货地址");
			}
			for (JsonElement element : user.addresses) {
				JsonObject address = element.getAsJsonObject();
				if (Orders.stringOf(address, "id").equals(request.param("conId"))) {
					round.addProperty("status", true);
					round.addProperty("orderId", round.get("movementId").getAsInt());
					round.addProperty("aliascode", "YYG" + round.get("movementId").getAsString());
					round.addProperty("orderState", "待发货");
					round.addProperty("orderCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					round.addProperty("orderUser", Orders.stringOf(address, "acceptName"));
					round.addProperty("orderMobiel", Orders.stringOf(address, "mobilePhone"));
					round.addProperty("orderAddress", Orders.stringOf(address, "province") + Orders.stringOf(address, "city")
							+ Orders.stringOf(address, "area") + Orders.stringOf(address, "address"));
					return Answer.ok(answer);
				}
			}
			return Answer.error(Answer.RET_FAIL, "收货地址不存在");
		}
		// 605
		int amount = Paging.number(request, "amount");
		int remaining = round.get("price").getAsInt() - joined(round);
		if (!"ing".equals(Orders.stringOf(round, "state"))) {
			return Answer.error(Answer.RET_FAIL, "本期已结束");
		}
		if (amount < 0 || amount > remaining) {
			return Answer.error(Answer.RET_FAIL, "购买数量错误");
		}
		String balance = "2".equals(request.param("payMode")) ? "points" : "1".equals(request.param("payMode")) ? "emoney" : null;
		if (balance == null) {
			return Answer.error(Answer.RET_FAIL, "请选择支付方式");
		}
		String have = Orders.stringOf(user.balances, balance);
		BigDecimal left = (have.isEmpty() ? BigDecimal.ZERO : new BigDecimal(have)).subtract(new BigDecimal(amount));
		if (left.signum() < 0) {
			return Answer.error(Answer.RET_FAIL, "emoney".equals(balance) ? "E钱包金额不足" : "积分不足");
		}
		if ("emoney".equals(balance) && amount >= 10) {
			String payPassword = PhoneSecurity.payDigest(user);
			if (payPassword.isEmpty() || !payPassword.equals(request.param("pay_pwd"))) {
				return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
			}
		}
		user.balances.addProperty(balance, left.toPlainString());
		JsonObject buy = new JsonObject();
		buy.addProperty("username", user.username);
		buy.addProperty("count", amount);
		buy.addProperty("createDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		round.getAsJsonArray("buys").add(buy);
		if (amount == remaining) {
			int drawn = round.get("movementId").getAsInt() * 7 % round.get("price").getAsInt();
			int share = 0;
			for (JsonElement element : round.getAsJsonArray("buys")) {
				share += element.getAsJsonObject().get("count").getAsInt();
				if (drawn < share) {
					round.add("winner", element.getAsJsonObject().get("username"));
					round.add("winnerBuyTime", element.getAsJsonObject().get("createDatetime"));
					break;
				}
			}
			round.addProperty("luckCode", FIRST_CODE + drawn);
			round.addProperty("state", "complete");
			round.addProperty("enddatetime", buy.get("createDatetime").getAsString());
		}
		answer.add("movementId", round.get("movementId"));
		return Answer.ok(answer);
	}

	private static long countTime(JsonObject round) {
		return "countTime".equals(Orders.stringOf(round, "state")) ? round.get("countTime").getAsLong() : 0;
	}

	private static int joined(JsonObject round) {
		return bought(round, null);
	}

	/** The shares username (null: anyone) bought of the round. */
	private static int bought(JsonObject round, String username) {
		int count = 0;
		for (JsonElement element : round.getAsJsonArray("buys")) {
			JsonObject buy = element.getAsJsonObject();
			if (username == null || username.equals(buy.get("username").getAsString())) {
				count += buy.get("count").getAsInt();
			}
		}
		return count;
	}

	/** A row of the announce and member lists (CloudMallHistoryBean); buyNum is username's. */
	private static JsonObject history(JsonObject round, String username) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "picPath", "title", "price", "state", "objId", "movementId", "issue", "enddatetime",
				"status", "orderAddress", "orderMobiel", "orderUser", "orderId", "aliascode", "orderState", "orderCreateTime" }) {
			if (round.has(key)) {
				row.add(key, round.get(key));
			}
		}
		row.add("picPathThumb", round.get("picPath"));
		row.addProperty("joinamount", joined(round));
		row.addProperty("remainingamount", round.get("price").getAsInt() - joined(round));
		row.addProperty("countTime", countTime(round));
		row.addProperty("userName", Orders.stringOf(round, "winner"));
		if (round.has("luckCode")) {
			row.add("luckCode", round.get("luckCode"));
		}
		if (username != null) {
			row.addProperty("buyNum", bought(round, username));
		}
		return row;
	}

	/** The details of a round (CloudGoodsDtailsBean). */
	private static JsonObject details(JsonObject round, JsonArray movements) {
		JsonObject answer = new JsonObject();
		for (String key : new String[] { "movementId", "objId", "issue", "title" }) {
			answer.add(key, round.get(key));
		}
		answer.addProperty("price", Orders.stringOf(round, "price"));
		answer.addProperty("joinamount", joined(round));
		answer.addProperty("remainingamount", round.get("price").getAsInt() - joined(round));
		answer.addProperty("countTime", countTime(round));
		JsonArray pics = new JsonArray();
		pics.add(round.get("picPath"));
		answer.add("pics", pics);
		answer.add("picsThumb", pics.deepCopy());
		if ("complete".equals(Orders.stringOf(round, "state"))) {
			answer.add("awardInfo", winner(round));
		}
		JsonObject last = null;
		for (JsonElement element : movements) {
			JsonObject other = element.getAsJsonObject();
			if (other.get("objId").equals(round.get("objId")) && "complete".equals(Orders.stringOf(other, "state"))
					&& other.get("issue").getAsInt() < round.get("issue").getAsInt()
					&& (last == null || other.get("issue").getAsInt() > last.get("issue").getAsInt())) {
				last = other;
			}
		}
		if (last != null) {
			JsonObject lastInfo = new JsonObject();
			lastInfo.add("luckCode", last.get("luckCode"));
			lastInfo.add("lastEndTime", last.get("enddatetime"));
			lastInfo.add("movementUserName", last.get("winner"));
			lastInfo.add("userImg", last.get("winnerImg"));
			lastInfo.addProperty("buyCount", bought(last, last.get("winner").getAsString()));
			answer.add("lastInfo", lastInfo);
		}
		return answer;
	}

	private static JsonObject winner(JsonObject round) {
		JsonObject award = new JsonObject();
		String winner = round.get("winner").getAsString();
		award.addProperty("userName", winner);
		award.addProperty("userImg", Orders.stringOf(round, "winnerImg"));
		award.addProperty("enddatetime", Orders.stringOf(round, "enddatetime"));
		award.add("luckCode", round.get("luckCode"));
		award.addProperty("buyCount", bought(round, winner));
		String buyTime = Orders.stringOf(round, "winnerBuyTime");
		for (JsonElement element : round.getAsJsonArray("buys")) {
			if (buyTime.isEmpty() && winner.equals(element.getAsJsonObject().get("username").getAsString())) {
				buyTime = element.getAsJsonObject().get("createDatetime").getAsString();
			}
		}
		award.addProperty("createDatetime", buyTime);
		return award;
	}
}
