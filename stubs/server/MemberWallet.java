// Part of the stand-in back end (see StandInServer): the member's e-money and points, from the
// user's "balances" ("emoney", "points"); each change is logged in the account's "emoneyLogs" /
// "pointLogs" (transactionId, applyTime, changeAmount, direction, transactionState). The user is
// named by "username" (its user name or, as the points screen sends it, its user id) or "userId".
//  - 107 (ApiClient.getUserInfoDetails): userMoney (the balance), freezeMoney ("emoneyFrozen",
//    else 0.00), shopMoney (the balance less the frozen part).
//  - 108 (EMoneyActivity, e-money out: "amount"), 986 (transferEmoney: "turnEmoney"): take the
//    amount from the e-money.
//  - 109 (getTransactionHistory): page "currentPage" of "pageSize" of the emoneyLogs as
//    emoneyLogList.
//  - 110 (getFirstPageOrders): userScore, and page "currentPage" of "pageSize" of the pointLogs as
//    pointLogList.
//  - 111 (withdrawAmount: "amount"), 985 (transferIntegral: "turnIntegral"): take the points;
//    183 (transferAmount: "amount" to the member "targetLoginId", who must exist and not be the
//    user) moves them to that member.
// An amount that is not a positive number, or more than the balance: refused. Unknown user:
// refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class MemberWallet implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = user(request.state, request.param("username") != null ? request.param("username") : request.param("userId"));
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject answer = new JsonObject();
		switch (request.method) {
		case "107": {
			BigDecimal money = balance(user, "emoney");
			BigDecimal frozen = new BigDecimal(orZero(Orders.stringOf(user.balances, "emoneyFrozen")));
			answer.addProperty("userMoney", money.setScale(2).toString());
			answer.addProperty("freezeMoney", frozen.setScale(2).toString());
			answer.addProperty("shopMoney", money.subtract(frozen).setScale(2).toString());
			return Answer.ok(answer);
		}
		case "110": {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			answer.addProperty("userScore", balance(user, "points").toString());
			Paging.page(answer, "pointLogList", logs(user, "pointLogs"), page, pageSize);
			return Answer.ok(answer);
		}
		case "109": {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			Paging.page(answer, "emoneyLogList", logs(user, "emoneyLogs"), page, pageSize);
			return Answer.ok(answer);
		}
		case "108":
		case "986":
			return take(user, "emoney", "emoneyLogs", request.param("986".equals(request.method) ? "turnEmoney" : "amount"));
		case "183": {
			State.User target = user(request.state, request.param("targetLoginId"));
			if (target == null || target == user) {
				return Answer.error(Answer.RET_FAIL, "推荐人不存在");
			}
			Answer taken = take(user, "points", "pointLogs", request.param("amount"));
			if (Answer.RET_OK.equals(taken.body.get("ret").getAsString())) {
				target.balances.addProperty("points", balance(target, "points").add(new BigDecimal(request.param("amount"))).toString());
			}
			return taken;
		}
		default:
			return take(user, "points", "pointLogs", request.param("985".equals(request.method) ? "turnIntegral" : "amount"));
		}
	}

	/** The account with this user name, user id or login name. */
	static State.User user(State state, String name) {
		if (name == null) {
			return null;
		}
		if (state.users.containsKey(name)) {
			return state.users.get(name);
		}
		for (State.User user : state.users.values()) {
			if (name.equals(Orders.stringOf(user.account, "userId"))) {
				return user;
			}
		}
		return null;
	}

	private static String orZero(String value) {
		return value.isEmpty() ? "0" : value;
	}

	private static BigDecimal balance(State.User user, String key) {
		return new BigDecimal(orZero(Orders.stringOf(user.balances, key)));
	}

	private static JsonArray logs(State.User user, String key) {
		if (!user.account.has(key)) {
			user.account.add(key, new JsonArray());
		}
		return user.account.getAsJsonArray(key);
	}

	/** Takes amount from the balance key and logs it under logKey. */
	private static Answer take(State.User user, String key, String logKey, String amount) {
		BigDecimal value;
		try {
			value = new BigDecimal(amount);
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "请输入有效数量");
		}
		BigDecimal balance = balance(user, key);
		if (value.signum() <= 0) {
			return Answer.error(Answer.RET_FAIL, "请输入有效数量");
		}
		if (value.compareTo(balance) > 0) {
			return Answer.error("1302", "余额不足");
		}
		BigDecimal left = balance.subtract(value);
		user.balances.addProperty(key, "emoney".equals(key) ? left.setScale(2, BigDecimal.ROUND_HALF_UP).toString() : left.toString());
		JsonArray logs = logs(user, logKey);
		JsonObject log = new JsonObject();
		log.addProperty("transactionId", String.valueOf(logs.size() + 1));
		log.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		log.addProperty("changeAmount", value.toString());
		log.addProperty("direction", "-");
		log.addProperty("transactionState", "1");
		logs.add(log);
		return Answer.ok(new JsonObject());
	}
}
