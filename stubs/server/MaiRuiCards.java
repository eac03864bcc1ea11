// Part of the stand-in back end (see StandInServer): 麦瑞卡 (MaiRuiCardActivity,
// SelectMaiRuiCardActivity, MaiRuiCardBindActivity). The user's bound cards are the account's
// "mairuicards" (mairuicardID, mairuicardName, mairuicardTotalMoney, mairuicardCanUseMoney,
// mairuicardStartTime, mairuicardEndTime, mairuicardState "1" usable / "2" used up,
// mairuicardColor); cards not yet bound are the seed's "mairuicardStock" (the same fields plus
// "number", 8 characters, and "password", 16 characters).
//  - 926 (ApiClient.getSignList) and 927 (getSignDetails, usable cards only): page
//    "currentPage" of "pageSize" under "mairuicardList", with mairuicardCanUseCount and
//    mairuicardCanUseTotalMoney of the usable cards.
//  - 929 (getMairuicardBind, query) and 930 (getMairuicardUnbind, bind): card
//    "mairuicardNumber" with "mairuicardPassword" (MD5, upper-case hex, of the password grouped in
//    fours with spaces, as the bind screen's field holds it) and captcha "input" (see Accounts). 929 answers mairuicardTotalMoney and
//    mairuicardCanUseTime; 930 moves the card to the user's cards. Wrong captcha: ret 1006;
//    unknown card, wrong password or a card already bound: refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class MaiRuiCards implements MethodHandler {

	@Override
	public synchronized Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if (!user.account.has("mairuicards")) {
			user.account.add("mairuicards", new JsonArray());
		}
		JsonArray cards = user.account.getAsJsonArray("mairuicards");
		if ("926".equals(request.method) || "927".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			JsonArray usable = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement element : cards) {
				if ("1".equals(Orders.stringOf(element.getAsJsonObject(), "mairuicardState"))) {
					usable.add(element);
					total = total.add(new BigDecimal(Orders.stringOf(element.getAsJsonObject(), "mairuicardCanUseMoney")));
				}
			}
			JsonObject answer = new JsonObject();
			Paging.page(answer, "mairuicardList", "926".equals(request.method) ? cards : usable, page, pageSize);
			answer.addProperty("mairuicardCanUseCount", usable.size());
			answer.addProperty("mairuicardCanUseTotalMoney", total.setScale(2).toPlainString());
			return Answer.ok(answer);
		}
		String captcha = Orders.stringOf(request.state.seed, "captcha");
		if (captcha.isEmpty() || !captcha.equals(request.param("input"))) {
			return Answer.error(Accounts.RET_WRONG_CAPTCHA, "校验码错误");
		}
		JsonArray stock = request.state.seed.has("mairuicardStock") ? request.state.seed.getAsJsonArray("mairuicardStock")
				: new JsonArray();
		JsonObject card = null;
		for (JsonElement element : stock) {
			if (Orders.stringOf(element.getAsJsonObject(), "number").equals(request.param("mairuicardNumber"))) {
				card = element.getAsJsonObject();
			}
		}
		if (card == null) {
			return Answer.error(Answer.RET_FAIL, "卡号不存在或已绑定");
		}
		if (!Orders.md5(grouped(Orders.stringOf(card, "password"))).equals(request.param("mairuicardPassword"))) {
			return Answer.error(Answer.RET_FAIL, "卡密错误");
		}
		JsonObject answer = new JsonObject();
		if ("929".equals(request.method)) {
			answer.addProperty("mairuicardTotalMoney", Orders.stringOf(card, "mairuicardTotalMoney"));
			answer.addProperty("mairuicardCanUseTime", Orders.stringOf(card, "mairuicardEndTime"));
			return Answer.ok(answer);
		}
		stock.remove(card);
		JsonObject bound = card.deepCopy();
		bound.remove("number");
		bound.remove("password");
		cards.add(bound);
		return Answer.ok(answer);
	}

	/** "1234567890123456" as the bind screen shows it: "1234 5678 9012 3456". */
	private static String grouped(String password) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < password.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				text.append(' ');
			}
			text.append(password.charAt(i));
		}
		return text.toString();
	}
}
