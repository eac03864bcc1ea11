// Part of the stand-in back end (see StandInServer): the pay server, for goods orders of the
// users' "orders" named by "orderIds" (alias code). An unknown or already paid order is refused
// with the pay server's error answer.
//  - /getLinkProvider (ApiClient.getBusinessOrderInfo): the pay channels offered, the seed's
//    "payModes" as a bare array [{"provider": "ALI"}, ...].
//  - /pay with "provider" ALI (getProviderRefundInfo): the signed order text for the Alipay SDK
//    as "sign"; UNION (700, getProviderStatus): the UnionPay trade number "tn"; WEIXIN (226,
//    getProviderPayInfo): the WeChat pay request (appId, partnerId, prepayId, packages, nonceStr,
//    timeStamp, sign); MERGE / MERGEAUTH (996, getPersonCardInfo): the LianLian order for the pay
//    SDK; MERGEAUTH needs the payer's "personName" (Chinese) and "personId" (15 or 18 long),
//    sent or (none sent) those of the first card the user "userId" bound.
//    Other providers are refused.
//  - /getBankBinds (getUserByProvider): the cards the user "userId" bound through LianLian, the
//    account's "bankBinds" [{"presonName", "personId"}] as a bare array (none in the seed).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PayServer implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		JsonObject order = null;
		for (State.User user : request.state.users.values()) {
			JsonObject one = request.param("orderIds") == null ? null : Orders.find(user, request.param("orderIds"));
			if (one != null) {
				order = one;
			}
		}
		if (order == null || !"101".equals(Orders.stringOf(order, "orderStateId"))) {
			return Answer.payFail("订单不存在或已支付");
		}
		if ("/getLinkProvider".equals(request.method)) {
			JsonArray modes = request.state.seed.has("payModes") ? request.state.seed.getAsJsonArray("payModes") : new JsonArray();
			return Answer.list(modes.deepCopy());
		}
		String provider = request.param("provider");
		if ("/getBankBinds".equals(request.method)) {
			State.User user = request.user();
			if (user == null) {
				return Answer.payFail("用户不存在");
			}
			return Answer.list(user.account.has("bankBinds") ? user.account.getAsJsonArray("bankBinds").deepCopy() : new JsonArray());
		}
		String aliasCode = Orders.stringOf(order, "aliasCode");
		String totalPay = Orders.stringOf(order, "totalPay");
		if ("UNION".equals(provider)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("tn", "TN" + aliasCode);
			return Answer.ok(answer);
		}
		if ("WEIXIN".equals(provider)) {
			JsonObject answer = new JsonObject();
			answer.addProperty("appId", "YOUR_WECHAT_APP_ID");
			answer.addProperty("partnerId", "STANDIN");
			answer.addProperty("prepayId", "WX" + aliasCode);
			answer.addProperty("packages", "Sign=WXPay");
			answer.addProperty("nonceStr", Orders.md5(aliasCode));
			answer.addProperty("timeStamp", "0");
			answer.addProperty("sign", Orders.md5(aliasCode + totalPay));
			return Answer.ok(answer);
		}
		if ("MERGE".equals(provider) || "MERGEAUTH".equals(provider)) {
			String name = request.param("personName");
			String id = request.param("personId");
			State.User payer = request.userById();
			if ("MERGEAUTH".equals(provider) && name == null && id == null && payer != null && payer.account.has("bankBinds")
					&& payer.account.getAsJsonArray("bankBinds").size() > 0) {
				JsonObject card = payer.account.getAsJsonArray("bankBinds").get(0).getAsJsonObject();
				name = card.get("presonName").getAsString();
				id = card.get("personId").getAsString();
			}
			if ("MERGEAUTH".equals(provider) && (name == null || !name.matches("[\\u4e00-\\u9fa5]+")
					|| id == null || (id.length() != 15 && id.length() != 18))) {
				return Answer.payFail("身份信息有误");
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("user_id", request.param("userId"));
			answer.addProperty("no_order", aliasCode);
			answer.addProperty("money_order", totalPay);
			answer.addProperty("acct_name", name);
			answer.addProperty("id_no", id);
			return Answer.ok(answer);
		}
		if (!"ALI".equals(provider)) {
			return Answer.payFail("暂不支持该支付方式");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("sign", "out_trade_no=\"" + Orders.stringOf(order, "aliasCode") + "\"&total_fee=\""
				+ Orders.stringOf(order, "totalPay") + "\"");
		answer.addProperty("result", "success");
		return Answer.ok(answer);
	}
}
