// Part of the stand-in back end (see StandInServer): 售后进度 (method 703,
// ApiClient.updateTypeRecord) of the after-sale record "id" (cusledgerdocid) of typeId "typeId"
// in the user's account "afterServices" (see AfterServiceRecords): its steps under "list", oldest
// first (the client shows them newest first), each with content and operateTime: the filing
// (the record's stateName at its createTime), then the record's "progress" steps, if any; and the
// record's orderAliasCode as "aliasCode".
// Unknown user or record: refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AfterServiceProgress implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		JsonObject record = null;
		if (user.account.has("afterServices")) {
			for (JsonElement element : user.account.getAsJsonArray("afterServices")) {
				JsonObject candidate = element.getAsJsonObject();
				String typeId = Orders.stringOf(candidate, "typeId");
				if (Orders.stringOf(candidate, "cusledgerdocid").equals(request.param("id"))
						&& (typeId.isEmpty() ? "1" : typeId).equals(request.param("typeId"))) {
					record = candidate;
				}
			}
		}
		if (record == null) {
			return Answer.error(Answer.RET_FAIL, "售后单不存在");
		}
		JsonArray steps = new JsonArray();
		JsonObject filed = new JsonObject();
		filed.addProperty("content", Orders.stringOf(record, "stateName"));
		filed.addProperty("operateTime", Orders.stringOf(record, "createTime"));
		steps.add(filed);
		if (record.has("progress")) {
			steps.addAll(record.getAsJsonArray("progress"));
		}
		JsonObject answer = new JsonObject();
		answer.add("list", steps);
		answer.addProperty("aliasCode", Orders.stringOf(record, "orderAliasCode"));
		return Answer.ok(answer);
	}
}
