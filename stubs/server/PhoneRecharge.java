// Part of the stand-in back end (see StandInServer): phone recharge (the phone server is this
// server too).
//  - 142 (ApiClient.getPhoneRechargeHistory): the numbers user "username" recharged before, the
//    account's "phoneRecharges" [{mobilenum, isptype}], as phoneList.
//  - 140 (rechargePhone): number "mobilenum" (11 digits starting 1) and "amount" (30, 50 or 100):
//    mobilenum, isptype (by the number's first three digits), price (the amount less 2%).
//  - 141 (payPhoneRecharge): makes the recharge order for the number and amount, unpaid: aliasCode,
//    needPay, prodprice, payState 300 (kept as RechargeOrders' type 1); the number joins the
//    user's phoneRecharges.
// Bad number or amount, unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class PhoneRecharge implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject answer = new JsonObject();
		if ("142".equals(request.method)) {
			State.User user = request.user();
			if (user == null) {
				return Answer.error(Answer.RET_FAIL, "用户不存在");
			}
			answer.add("phoneList", history(user).deepCopy());
			return Answer.ok(answer);
		}
		String number = request.param("mobilenum");
		String amount = request.param("amount");
		if (number == null || !number.matches("^1[3-9]\\d{9}$")
				|| !("30".equals(amount) || "50".equals(amount) || "100".equals(amount))) {
			return Answer.error(Answer.RET_FAIL, "手机号码或充值金额不正确");
		}
		String price = new BigDecimal(amount).multiply(new BigDecimal("0.98")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		if ("140".equals(request.method)) {
			answer.addProperty("mobilenum", number);
			answer.addProperty("isptype", isp(number));
			answer.addProperty("price", price);
			return Answer.ok(answer);
		}
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray history = history(user);
		boolean known = false;
		for (JsonElement element : history) {
			known |= Orders.stringOf(element.getAsJsonObject(), "mobilenum").equals(number);
		}
		if (!known) {
			JsonObject entry = new JsonObject();
			entry.addProperty("mobilenum", number);
			entry.addProperty("isptype", isp(number));
			history.add(entry);
		}
		return Answer.ok(RechargeOrders.record(user, 1, "话费充值" + amount + "元", number, price, false, answer));
	}

	private static JsonArray history(State.User user) {
		if (!user.account.has("phoneRecharges")) {
			user.account.add("phoneRecharges", new JsonArray());
		}
		return user.account.getAsJsonArray("phoneRecharges");
	}

	private static String isp(String number) {
		String head = number.substring(0, 3);
		if (head.matches("13[4-9]|15[012789]|18[2378]|147|178|198")) {
			return "中国移动";
		}
		if (head.matches("13[0-2]|15[56]|18[56]|145|166|176")) {
			return "中国联通";
		}
		return "中国电信";
	}
}
