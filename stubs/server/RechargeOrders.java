// Part of the stand-in back end (see StandInServer): recharge orders, kept in the account's
// "rechargeOrders" [{type, aliasCode, createTime, chargeContent, mobileNum, amount, stateId (0
// unpaid, 1 paid), stateDesc}]; type 1 is a phone recharge (PhoneRecharge's 141 records it), type
// 2 an E-wallet top-up or a gold-coin exchange.
//  - 143 (ApiClient.requestAmountRefund): E-wallet top-up of "amount" (whole yuan, 10-50000),
//    unpaid: aliasCode, needPay, prodprice, payState 300.
//  - 994 (exchangeMoney): "exchangeAmount" gold coins (whole, > 0; one yuan each) of "moneyType"
//    gold. "payType" 1: unpaid order as above. "payType" 0: paid from the E-wallet at once, with
//    "pay_pwd" the MD5 of the pay password and the balance covering it: payState 330, the
//    balance ("emoney") less and "gold" more by the amount.
//  - 152 (getPaymentRecords): the orders of "type", newest first, page "currentPage" of
//    "pageSize" as userOrders with currentPage and totalPages.
// Unknown user or bad input: refused with the reason.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class RechargeOrders implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject answer = new JsonObject();
		if ("152".equals(request.method)) {
			int page = Paging.number(request, "currentPage");
			int pageSize = Paging.number(request, "pageSize");
			if (page < 0 || pageSize < 0) {
				return Answer.error(Answer.RET_FAIL, "页码错误");
			}
			JsonArray list = new JsonArray();
			JsonArray orders = orders(user);
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (Orders.stringOf(orders.get(i).getAsJsonObject(), "type").equals(request.param("type"))) {
					list.add(orders.get(i));
				}
			}
			Paging.page(answer, "userOrders", list, page, pageSize);
			return Answer.ok(answer);
		}
		if ("143".equals(request.method)) {
			int amount = Paging.number(request, "amount");
			if (amount < 10 || amount > 50000) {
				return Answer.error(Answer.RET_FAIL, "充值金额只支持10-50000的整数");
			}
			return Answer.ok(record(user, 2, "E钱包充值", "", amount + "", false, answer));
		}
		// 994
		int amount = Paging.number(request, "exchangeAmount");
		if (amount < 0 || !"gold".equals(request.param("moneyType"))) {
			return Answer.error(Answer.RET_FAIL, "请您输入有效金币值");
		}
		if ("1".equals(request.param("payType"))) {
			return Answer.ok(record(user, 2, "金币兑换", "", amount + "", false, answer));
		}
		if (!"0".equals(request.param("payType"))) {
			return Answer.error(Answer.RET_FAIL, "请选择支付方式");
		}
		String payPassword = PhoneSecurity.payDigest(user);
		if (payPassword.isEmpty() || !payPassword.equals(request.param("pay_pwd"))) {
			return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
		}
		BigDecimal left = number(user.balances, "emoney").subtract(new BigDecimal(amount));
		if (left.signum() < 0) {
			return Answer.error(Answer.RET_FAIL, "E钱包金额不足");
		}
		user.balances.addProperty("emoney", left.setScale(2).toPlainString());
		user.balances.addProperty("gold", number(user.balances, "gold").add(new BigDecimal(amount)).toPlainString());
		return Answer.ok(record(user, 2, "金币兑换", "", amount + "", true, answer));
	}

	/** Adds an order of the type to the user's recharge orders and puts it into answer. */
	static JsonObject record(State.User user, int type, String content, String mobileNum, String amount, boolean paid,
			JsonObject answer) {
		String price = new BigDecimal(amount).setScale(2).toPlainString();
		String aliasCode = "R" + (System.nanoTime() % 1000000000L);
		JsonObject order = new JsonObject();
		order.addProperty("type", type + "");
		order.addProperty("aliasCode", aliasCode);
		order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.addProperty("chargeContent", content);
		order.addProperty("mobileNum", mobileNum);
		order.addProperty("amount", price);
		order.addProperty("stateId", paid ? 1 : 0);
		order.addProperty("stateDesc", paid ? "已支付" : "待支付");
		orders(user).add(order);
		answer.addProperty("aliasCode", aliasCode);
		answer.addProperty("needPay", paid ? "0.00" : price);
		answer.addProperty("prodprice", price);
		answer.addProperty("payState", paid ? "330" : "300");
		return answer;
	}

	private static JsonArray orders(State.User user) {
		if (!user.account.has("rechargeOrders")) {
			user.account.add("rechargeOrders", new JsonArray());
		}
		return user.account.getAsJsonArray("rechargeOrders");
	}

	private static BigDecimal number(JsonObject balances, String key) {
		String value = Orders.stringOf(balances, key);
		return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}
}
