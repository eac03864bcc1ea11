// Part of the stand-in back end (see StandInServer): paying another member's goods order, the
// payer's "anotherPays" in the account (see AnotherPayList).
//  - 992 (ApiClient.getOrderBusinessInfo): whether the unpaid order "orderId" (alias code) may be
//    paid by another member: ret 1000, else refused.
//  - 988 (getAnotherPayParams): user "userId" asks member "anotherName" (user name or id, not
//    the user) to pay the user's unpaid order "orderIds"; the request joins the payer's
//    anotherPays (payState 300) under a new anotherId.
//  - 990 (verifyAnotherPay): user "userId" pays request "anotherId" from the E-wallet; "password"
//    must be the MD5 (upper-case hex) of the pay password and the balance must cover needPay.
//    The request becomes payState 330 and the order paid (orderStateId 100).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class AnotherPay implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		if ("992".equals(request.method)) {
			return unpaidOrder(request.state, request.param("orderId")) == null
					? Answer.error(Answer.RET_FAIL, "该订单不支持代付") : Answer.ok(new JsonObject());
		}
		State.User user = request.userById();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("988".equals(request.method)) {
			JsonObject order = request.param("orderIds") == null ? null : Orders.find(user, request.param("orderIds"));
			if (order == null || !"101".equals(Orders.stringOf(order, "orderStateId"))) {
				return Answer.error(Answer.RET_FAIL, "订单不存在或已支付");
			}
			State.User payer = MemberWallet.user(request.state, request.param("anotherName"));
			if (payer == null || payer == user) {
				return Answer.error(Answer.RET_FAIL, "代付人不存在");
			}
			JsonArray requests = anotherPays(payer);
			JsonObject one = new JsonObject();
			one.addProperty("anotherId", "AP" + (requests.size() + 1));
			one.addProperty("aliasCode", Orders.stringOf(order, "aliasCode"));
			one.addProperty("applyName", user.username);
			one.addProperty("needPay", Orders.stringOf(order, "totalPay"));
			one.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			one.addProperty("payState", "300");
			requests.add(one);
			return Answer.ok(new JsonObject());
		}
		JsonObject one = null;
		for (JsonElement element : anotherPays(user)) {
			if (Orders.stringOf(element.getAsJsonObject(), "anotherId").equals(request.param("anotherId"))
					&& "300".equals(Orders.stringOf(element.getAsJsonObject(), "payState"))) {
				one = element.getAsJsonObject();
			}
		}
		JsonObject order = one == null ? null : unpaidOrder(request.state, Orders.stringOf(one, "aliasCode"));
		if (order == null) {
			return Answer.error(Answer.RET_FAIL, "代付申请不存在或已支付");
		}
		String payPassword = PhoneSecurity.payDigest(user);
		if (payPassword.isEmpty() || !payPassword.equals(request.param("password"))) {
			return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
		}
		String emoney = Orders.stringOf(user.balances, "emoney");
		BigDecimal balance = new BigDecimal(emoney.isEmpty() ? "0" : emoney);
		BigDecimal needPay = new BigDecimal(Orders.stringOf(one, "needPay"));
		if (balance.compareTo(needPay) < 0) {
			return Answer.error(Answer.RET_FAIL, "E钱包余额不足");
		}
		user.balances.addProperty("emoney", balance.subtract(needPay).setScale(2).toPlainString());
		one.addProperty("payState", "330");
		order.addProperty("orderStateId", "100");
		order.addProperty("order_states", "待备货,已支付");
		return Answer.ok(new JsonObject());
	}

	private static JsonObject unpaidOrder(State state, String aliasCode) {
		for (State.User user : state.users.values()) {
			JsonObject order = aliasCode == null ? null : Orders.find(user, aliasCode);
			if (order != null && "101".equals(Orders.stringOf(order, "orderStateId"))) {
				return order;
			}
		}
		return null;
	}

	private static JsonArray anotherPays(State.User user) {
		if (!user.account.has("anotherPays")) {
			user.account.add("anotherPays", new JsonArray());
		}
		return user.account.getAsJsonArray("anotherPays");
	}
}
