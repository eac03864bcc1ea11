// Part of the stand-in back end (see StandInServer): the member tab (MemberFragment) of the user
// named by "username", from the user's "account" and "balances", and the seed's "checkIn"
// (value: the fame one sign-in gives, rules: the text shown with it), "memberAdv" and
// "officialMessages".
//  - 240 (ApiClient.getUserStatus): the member's info under "userInfo": the account's plain
//    values except the passwords, with userMoney, userScore and goldAmount from the balances
//    ("emoney", "points", "gold"), and the level's lists "prerogatives", "nextPrerogatives" and
//    "levelDayBooks" when the account has them.
//  - 154 (getUserLevel): today's check-in state, its fields at the top level: isCheckIn "1" when
//    the account's "checkIns" (days, yyyy-MM-dd) hold today, else "0"; combodays (days in a row up
//    to today, or up to yesterday while today is not signed), checkInCount, todayCheckInValue,
//    userCheckInValue (count x value), appSignRules.
//  - 155 (getUserScore): signs in for today (adds the day and the value to the account's
//    userFame) and answers the new state with a msg; a second sign-in the same day is refused.
//  - 1016 (getBasicData, no user): the seed's "memberAdv" under "adv" (advUrl and shareUrl = the
//    page's path on this server); with no ad running the answer is refused.
//  - 1037 (getUserMessagesList): the newest official article (articleTitle, articleTime) and the
//    newest of the account's "messages" (memberTitle, memberTime), times in ms; none: left out.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class MemberCentre implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("1016".equals(request.method)) {
			JsonObject adv = request.state.seed.getAsJsonObject("memberAdv");
			if (adv == null) {
				return Answer.error(Answer.RET_FAIL, "暂无广告");
			}
			adv = adv.deepCopy();
			adv.addProperty("advUrl", request.origin + Orders.stringOf(adv, "advUrl"));
			adv.addProperty("shareUrl", request.origin + Orders.stringOf(adv, "shareUrl"));
			JsonObject answer = new JsonObject();
			answer.add("adv", adv);
			return Answer.ok(answer);
		}
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("240".equals(request.method)) {
			JsonObject answer = new JsonObject();
			answer.add("userInfo", userInfo(user));
			return Answer.ok(answer);
		}
		if ("1037".equals(request.method)) {
			JsonObject answer = new JsonObject();
			JsonObject article = newest(request.state.seed.getAsJsonArray("officialMessages"));
			if (article != null) {
				answer.add("articleTitle", article.get("title"));
				answer.add("articleTime", article.get("time"));
			}
			JsonObject message = newest(user.account.getAsJsonArray("messages"));
			if (message != null) {
				answer.add("memberTitle", message.get("title"));
				answer.add("memberTime", message.get("time"));
			}
			return Answer.ok(answer);
		}
		String today = LocalDate.now().toString();
		if ("155".equals(request.method)) {
			if (checkIns(user).contains(today)) {
				return Answer.error(Answer.RET_FAIL, "今日已签到");
			}
			if (!user.account.has("checkIns")) {
				user.account.add("checkIns", new JsonArray());
			}
			user.account.getAsJsonArray("checkIns").add(today);
			String fame = Orders.stringOf(user.account, "userFame");
			user.account.addProperty("userFame",
					new BigDecimal(fame.isEmpty() ? "0" : fame).add(new BigDecimal(value(request))).toString());
			JsonObject answer = state(request, user, today);
			answer.addProperty("msg", "签到成功，获得" + value(request) + "名望值");
			return Answer.ok(answer);
		}
		return Answer.ok(state(request, user, today));
	}

	/** The member's info as 240 gives it. */
	static JsonObject userInfo(State.User user) {
		JsonObject info = new JsonObject();
		for (Map.Entry<String, JsonElement> entry : user.account.entrySet()) {
			if (entry.getValue().isJsonPrimitive() && !"password".equals(entry.getKey())
					&& !"payPassword".equals(entry.getKey()) && !"passwordMd5".equals(entry.getKey())
					&& !"payPasswordMd5".equals(entry.getKey())) {
				info.add(entry.getKey(), entry.getValue());
			}
		}
		for (String list : new String[] { "prerogatives", "nextPrerogatives", "levelDayBooks" }) {
			if (user.account.has(list)) {
				info.add(list, user.account.get(list).deepCopy());
			}
		}
		info.addProperty("isSetPayPassword", String.valueOf(!PhoneSecurity.payDigest(user).isEmpty()));
		info.addProperty("userMoney", orZero(Orders.stringOf(user.balances, "emoney")));
		info.addProperty("userScore", orZero(Orders.stringOf(user.balances, "points")));
		info.addProperty("goldAmount", orZero(Orders.stringOf(user.balances, "gold")));
		return info;
	}

	private static String orZero(String value) {
		return value.isEmpty() ? "0" : value;
	}

	/** The fame one sign-in gives. */
	private static String value(Request request) {
		JsonObject checkIn = request.state.seed.getAsJsonObject("checkIn");
		return checkIn == null ? "0" : orZero(Orders.stringOf(checkIn, "value"));
	}

	private static Set<String> checkIns(State.User user) {
		Set<String> days = new HashSet<String>();
		if (user.account.has("checkIns")) {
			for (JsonElement day : user.account.getAsJsonArray("checkIns")) {
				days.add(day.getAsString());
			}
		}
		return days;
	}

	/** The check-in state (CheckInBean's fields) on the day today. */
	private static JsonObject state(Request request, State.User user, String today) {
		Set<String> days = checkIns(user);
		boolean signed = days.contains(today);
		int combo = 0;
		LocalDate day = LocalDate.parse(today);
		if (!signed) {
			day = day.minusDays(1);
		}
		while (days.contains(day.toString())) {
			combo++;
			day = day.minusDays(1);
		}
		JsonObject checkIn = request.state.seed.getAsJsonObject("checkIn");
		JsonObject answer = new JsonObject();
		answer.addProperty("isCheckIn", signed ? "1" : "0");
		answer.addProperty("combodays", String.valueOf(combo));
		answer.addProperty("checkInCount", String.valueOf(days.size()));
		answer.addProperty("todayCheckInValue", value(request));
		answer.addProperty("userCheckInValue",
				new BigDecimal(value(request)).multiply(new BigDecimal(days.size())).toString());
		answer.addProperty("appSignRules", checkIn == null ? "" : Orders.stringOf(checkIn, "rules"));
		return answer;
	}

	/** The item with the greatest "time", or null for none. */
	private static JsonObject newest(JsonArray items) {
		JsonObject newest = null;
		if (items != null) {
			for (JsonElement element : items) {
				JsonObject item = element.getAsJsonObject();
				if (newest == null || item.get("time").getAsLong() > newest.get("time").getAsLong()) {
					newest = item;
				}
			}
		}
		return newest;
	}
}
