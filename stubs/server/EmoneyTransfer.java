// Part of the stand-in back end (see StandInServer): e-money transfer to another member
// (EMoneyActivity, EMoneyValidateActivity), confirmed by an SMS code sent to the user's phone
// ("userPhone"; kept in the seed's "smsCodes" by phone as Accounts keeps them).
//  - 189 (ApiClient.transferToUser): checks payee "u2LoginId" (another member, by user name,
//    phone or nickname) and "amount" (a positive number not over the e-money balance), sends a
//    code and answers the phoneNumber it went to.
//  - 191 (withdrawToBank, EMoneyValidateActivity's "again"): sends a new code.
//  - 190 (transferWithCode): with the newest code sent as "code", checks as 189 and moves the
//    amount from the user's e-money to the payee's.
// Unknown user, payee or amount, no phone bound, or a wrong code: refused.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;

class EmoneyTransfer implements MethodHandler {

	@Override
	public synchronized Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String phone = Orders.stringOf(user.account, "userPhone");
		if (phone.isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "请先绑定手机");
		}
		if (!request.state.seed.has("smsCodes")) {
			request.state.seed.add("smsCodes", new JsonObject());
		}
		JsonObject codes = request.state.seed.getAsJsonObject("smsCodes");
		BigDecimal amount;
		try {
			amount = new BigDecimal(request.param("amount"));
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "请输入有效转出金额");
		}
		BigDecimal balance = new BigDecimal(Orders.stringOf(user.balances, "emoney").isEmpty() ? "0"
				: Orders.stringOf(user.balances, "emoney"));
		if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
			return Answer.error(Answer.RET_FAIL, "当前余额不够");
		}
		JsonObject answer = new JsonObject();
		if ("191".equals(request.method)) {
			codes.addProperty(phone, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
			return Answer.ok(answer);
		}
		State.User payee = Accounts.find(request.state, request.param("u2LoginId"));
		if (payee == null || payee == user) {
			return Answer.error(Answer.RET_FAIL, "收款人不存在");
		}
		if ("189".equals(request.method)) {
			codes.addProperty(phone, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
			answer.addProperty("phoneNumber", phone);
			return Answer.ok(answer);
		}
		String code = request.param("code");
		if (code == null || !code.equals(Orders.stringOf(codes, phone))) {
			return Answer.error(Answer.RET_FAIL, "验证码错误");
		}
		codes.remove(phone);
		user.balances.addProperty("emoney", balance.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		String payeeMoney = Orders.stringOf(payee.balances, "emoney");
		payee.balances.addProperty("emoney", new BigDecimal(payeeMoney.isEmpty() ? "0" : payeeMoney).add(amount)
				.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		return Answer.ok(answer);
	}
}
