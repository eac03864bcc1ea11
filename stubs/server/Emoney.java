// Part of the stand-in back end (see StandInServer): the member's E-wallet, from the user's
// "balances" ("emoney") and "account" (pay password: PhoneSecurity.payDigest, "" = none set).
//  - 218 (ApiClient.getAwardStatus): the balance as userMoney.
//  - 205 (getAccountStatus): set_pay_pwd 1 when a pay password is set, else 0; remind 0.
//  - 206 (verifyPayPassword): "pay_pwd" must be the MD5 (upper-case hex) of the pay password,
//    else refused.
// Unknown user: refused.
package server;

import com.google.gson.JsonObject;

class Emoney implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String payPassword = PhoneSecurity.payDigest(user);
		JsonObject answer = new JsonObject();
		if ("218".equals(request.method)) {
			String emoney = Orders.stringOf(user.balances, "emoney");
			answer.addProperty("userMoney", emoney.isEmpty() ? "0.00" : emoney);
		} else if ("205".equals(request.method)) {
			answer.addProperty("set_pay_pwd", payPassword.isEmpty() ? 0 : 1);
			answer.addProperty("remind", 0);
		} else if (payPassword.isEmpty() || !payPassword.equals(request.param("pay_pwd"))) {
			return Answer.error(Answer.RET_FAIL, "E钱包支付密码错误");
		}
		return Answer.ok(answer);
	}
}
