// Part of the stand-in back end (see StandInServer): after-sale applications, kept in the user's
// "afterServices" (made on first use).
//  - 706 (ApiClient.uploadJsonData, BillCheckCallback): checks the form in "data" (JSON: its
//    "orderAliasCode" must be an order of the user that is paid) and answers separateBill "1"
//    (the invoice need not be split).
//  - 716 (submitUserJson, SubmitResultCallback): files the application in "data" for that order;
//    the order's state text becomes 已售后 and it leaves after-sale.
//  - 708 (getTagData, UploadImgDeleteCallback): deletes uploaded picture "src"; echoes "tag".
// Unknown user, order, or bad data: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class AfterServiceApply implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject answer = new JsonObject();
		if ("708".equals(request.method)) {
			if (request.param("src") == null || request.param("tag") == null) {
				return Answer.error(Answer.RET_FAIL, "参数错误");
			}
			answer.addProperty("tag", request.param("tag"));
			return Answer.ok(answer);
		}
		JsonObject form;
		try {
			form = JsonParser.parseString(request.param("data")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Answer.error(Answer.RET_FAIL, "参数错误");
		}
		JsonObject order = Orders.find(user, Orders.stringOf(form, "orderAliasCode"));
		if (order == null || "101".equals(Orders.stringOf(order, "orderStateId"))) {
			return Answer.error(Answer.RET_FAIL, "订单不能申请售后");
		}
		if ("706".equals(request.method)) {
			answer.addProperty("separateBill", "1");
			return Answer.ok(answer);
		}
		JsonObject account = user.account;
		JsonArray list = account.has("afterServices") ? account.getAsJsonArray("afterServices") : new JsonArray();
		account.add("afterServices", list);
		form.addProperty("cusledgerdocid", String.valueOf(list.size() + 1));
		list.add(form);
		order.addProperty("order_states", "已售后");
		order.addProperty("customerServiceState", 0);
		return Answer.ok(answer);
	}
}
