// Part of the stand-in back end (see StandInServer): the invoice data of the user named by
// "username" (BillInfoActivity), kept in the user's account: "fapiaoCommons" (the saved titles of
// the normal invoice, [{fid, companyName}]) and "fapiaoQualification" (the certified value-added
// invoice data in the shape of BillQualificationBean; absent: not certified).
//  - 821 (getBillList): fapiaoQualification (when there is one) and fapiaoCommons.
//  - 822 (getBills): "bills" [{fid, companyName}] become the saved titles; fid 0 gets a new id.
//    Not a JSON array, or a blank companyName: refused.
//  - 823 (submitFapiao): "fapiaoQualificationId" must be the user's qualification (else refused);
//    the consignee name, phone and address given are kept in it.
// Unknown user: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Invoices implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonArray commons = user.account.has("fapiaoCommons") ? user.account.getAsJsonArray("fapiaoCommons") : new JsonArray();
		JsonObject qualification = user.account.has("fapiaoQualification")
				? user.account.getAsJsonObject("fapiaoQualification") : null;
		JsonObject answer = new JsonObject();
		if ("821".equals(request.method)) {
			if (qualification != null) {
				answer.add("fapiaoQualification", qualification.deepCopy());
			}
			answer.add("fapiaoCommons", commons.deepCopy());
		} else if ("822".equals(request.method)) {
			JsonElement bills;
			try {
				bills = JsonParser.parseString(String.valueOf(request.param("bills")));
			} catch (RuntimeException e) {
				return Answer.error(Answer.RET_FAIL, "发票抬头有误");
			}
			if (!bills.isJsonArray()) {
				return Answer.error(Answer.RET_FAIL, "发票抬头有误");
			}
			int next = 1;
			for (JsonElement element : commons) {
				next = Math.max(next, element.getAsJsonObject().get("fid").getAsInt() + 1);
			}
			JsonArray saved = new JsonArray();
			for (JsonElement element : bills.getAsJsonArray()) {
				JsonObject bill = element.getAsJsonObject();
				String name = Orders.stringOf(bill, "companyName").trim();
				if (name.isEmpty()) {
					return Answer.error(Answer.RET_FAIL, "发票抬头不能为空");
				}
				int fid = bill.has("fid") ? bill.get("fid").getAsInt() : 0;
				JsonObject title = new JsonObject();
				title.addProperty("fid", fid == 0 ? next++ : fid);
				title.addProperty("companyName", name);
				saved.add(title);
			}
			user.account.add("fapiaoCommons", saved);
		} else {
			if (qualification == null
					|| !Orders.stringOf(qualification, "fapiaoQualificationId").equals(request.param("fapiaoQualificationId"))) {
				return Answer.error(Answer.RET_FAIL, "增票资质未认证");
			}
			qualification.addProperty("fapiaoConsigneeName", request.param("fapiaoConsigneeName"));
			qualification.addProperty("fapiaoConsigneePhone", request.param("fapiaoConsigneePhone"));
			qualification.addProperty("fapiaoConsigneeAddress", request.param("fapiaoConsigneeAddress"));
		}
		return Answer.ok(answer);
	}
}
